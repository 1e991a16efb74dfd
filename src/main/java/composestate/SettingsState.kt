package composestate

import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf

/** The app's settings as the Labs screens' composition holds them. */
object SettingsState {
    @JvmField val current = mutableStateOf<SharedPreferences?>(null)
}
