package components

import androidx.compose.runtime.mutableStateOf
import br.com.dormerix.zonaazul.model.Vehicle

/** The vehicle of the insurance quote flow, as its header (HeaderVehicle) shows it. */
val currentVehicle = mutableStateOf<Vehicle?>(null)
