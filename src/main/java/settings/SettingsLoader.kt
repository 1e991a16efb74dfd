package settings

import android.content.Context
import android.content.SharedPreferences
import br.com.dormerix.zonaazul.utils.AppUtils

/** The app's settings (the "PREFS_UTILS" preferences) that a Labs screen keeps while it shows. */
object SettingsLoader {
    @JvmStatic
    fun load(context: Context): SharedPreferences = AppUtils.getPreferences(context, "PREFS_UTILS")
}
