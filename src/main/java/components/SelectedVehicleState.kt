package components

import androidx.compose.runtime.mutableStateOf
import br.com.dormerix.zonaazul.model.Vehicle

/** The vehicle the IPVA screens show: the screen sets it when a vehicle is picked or comes back. */
val selectedVehicleState = mutableStateOf<Vehicle?>(null)
