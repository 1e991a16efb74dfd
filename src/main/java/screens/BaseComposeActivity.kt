package screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The compose form screens' header: its title, subtitle and action, shared by the screens of one
 * flow (the thank-you screen clears them and shows the typeform's thank-you screen as title).
 */
object BaseComposeActivity {
    @JvmField
    val screenTitle: MutableState<Any?> = mutableStateOf(null)

    @JvmField
    val screenSubtitle: MutableState<Any?> = mutableStateOf(null)

    @JvmField
    val screenAction: MutableState<Any?> = mutableStateOf(null)
}
