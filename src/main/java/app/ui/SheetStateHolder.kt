package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * What the form screens' Compose parts share with their views: whether the keyboard is up (set from
 * the window insets), whether a bottom sheet is showing, and the text of the form button (the
 * field's button text, else the thank-you screen's, else "send"/"next").
 */
object SheetStateHolder {
    @JvmField
    val keyboardVisible: MutableState<Boolean> = mutableStateOf(false)

    @JvmField
    val sheetVisible: MutableState<Boolean> = mutableStateOf(false)

    @JvmField
    val buttonText: MutableState<String?> = mutableStateOf(null)
}
