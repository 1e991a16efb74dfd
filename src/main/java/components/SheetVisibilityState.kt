package components

import androidx.compose.runtime.mutableStateOf

/**
 * Whether the vehicle sheet of the MVP booking dashboard is open: the screen's back press closes it
 * first, and the sheet's dismiss sets it false.
 */
object SheetVisibilityState {
    val isVisible = mutableStateOf(false)

    /** The vehicle the sheet acts on (handed to its edit/delete actions). */
    val vehicleId = mutableStateOf<Long?>(null)
}
