package br.com.dormerix.zonaazul.model

import com.google.gson.Gson

/**
 * The cities the city picker lists and the index of the current one; printJson writes a city as
 * JSON for the log.
 */
object CityRepo {
    var list: List<City>? = null
    var currentCity: Int = 0

    @JvmStatic
    fun printJson(city: City?): String = Gson().toJson(city)
}
