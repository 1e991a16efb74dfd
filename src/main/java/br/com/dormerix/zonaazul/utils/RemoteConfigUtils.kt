package br.com.dormerix.zonaazul.utils

import org.json.JSONObject

/**
 * Remote config values by key (IPVA checkout, insurer quote): the same Firebase remote config
 * that AppUtils initialises and fetches. A missing key reads as false / "" / null.
 */
object RemoteConfigUtils {
    @JvmStatic
    fun getBoolean(key: String): Boolean = AppUtils.getBooleanConfig(key)

    @JvmStatic
    fun getString(key: String): String = AppUtils.getRemoteString(key) ?: ""

    /** The value as a JSON object; null when empty or not JSON (the IPVA service fee info). */
    @JvmStatic
    fun getJsonObject(key: String): JSONObject? = AppUtils.getRemoteJson(key)
}
