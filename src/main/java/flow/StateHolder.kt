package flow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A value that a screen's content follows (a StateFlow): update replaces it. */
class StateHolder<T>(initial: T? = null) {
    private val flow = MutableStateFlow(initial)

    val state: StateFlow<T?> get() = flow

    val value: T? get() = flow.value

    fun update(value: T?) {
        flow.value = value
    }
}
