package common

import android.content.Context
import org.json.JSONObject

/**
 * The cities' texts that remote config sends ("cities_strings"), as AccountActionHandler saves
 * them (prefs CITY_STRINGS, key citiesStringsRaw): reload reads the saved JSON again into
 * strings (null when none was saved or it is not JSON).
 */
object CityStringsLoader {
    @JvmStatic
    var strings: JSONObject? = null
        private set

    @JvmStatic
    fun reload(context: Context) {
        val raw = context.getSharedPreferences("CITY_STRINGS", Context.MODE_PRIVATE).getString("citiesStringsRaw", null)
        strings = raw?.let { runCatching { JSONObject(it) }.getOrNull() }
    }
}
