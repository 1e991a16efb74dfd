package runtime

import androidx.compose.runtime.CompositionLocalMap

/** The composition locals in scope, as a node takes them. */
data class LocalsMap(@JvmField val map: CompositionLocalMap)
