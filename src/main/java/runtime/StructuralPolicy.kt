package runtime

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.structuralEqualityPolicy

/** The Compose runtime's structural equality policy (a state changes when its value stops being equal). */
object StructuralPolicy : SnapshotMutationPolicy<Any?> by structuralEqualityPolicy()
