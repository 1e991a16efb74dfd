package runtime

import androidx.compose.runtime.State

/** A Compose State read as its value. */
class ObservableValue(private val state: State<*>) {
    val value: Any? get() = state.value
}
