package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import br.com.dormerix.zonaazul.model.Vehicle

/** The vehicle the valet screens show, set from the session's selected vehicle when they open. */
object SessionStateHolder {
    @JvmField
    val state: MutableState<Vehicle?> = mutableStateOf(null)
}
