package br.com.dormerix.zonaazul.model

/**
 * A model year of a vehicle model in the valuation lookup (read with Gson): the year and the
 * versions sold that year. With no years from the server, the year screen lists calendar years
 * without versions.
 */
data class VehiclePriceYear @JvmOverloads constructor(
    val year: Int? = null,
    val versions: List<VehicleVersion>? = null,
)
