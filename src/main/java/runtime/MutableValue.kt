package runtime

import androidx.compose.runtime.MutableState

/** A Compose MutableState under the name the Labs screens hold their state by (made by state.StateFactory). */
class MutableValue(private val state: MutableState<Any?>) : MutableState<Any?> by state
