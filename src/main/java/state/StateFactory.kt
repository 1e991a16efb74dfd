package state

import androidx.compose.runtime.SnapshotMutationPolicy
import runtime.MutableValue

/** Compose's mutableStateOf for the Labs screens, as their MutableValue. */
object StateFactory {
    @JvmStatic
    fun mutableStateOf(value: Any?, policy: SnapshotMutationPolicy<Any?>): MutableValue = MutableValue(androidx.compose.runtime.mutableStateOf(value, policy))
}
