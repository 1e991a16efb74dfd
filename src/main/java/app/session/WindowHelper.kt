package app.session

import android.view.Window
import androidx.core.view.WindowCompat

/**
 * Window helpers of the screens.
 */
object WindowHelper {
    // Dark status bar icons when light is true, light icons otherwise.
    @JvmStatic
    fun applyLightStatusBar(window: Window, light: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
    }
}
