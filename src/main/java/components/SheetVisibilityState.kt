package components

import androidx.compose.runtime.mutableStateOf

/**
 * Whether the vehicle sheet of the MVP booking dashboard is open: the screen's back press closes it
 * first, and the sheet's dismiss sets it false.
 */
object SheetVisibilityState {
    val isVisible = mutableStateOf(false)
}
