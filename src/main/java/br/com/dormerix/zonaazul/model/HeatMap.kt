package br.com.dormerix.zonaazul.model

/**
 * A street stretch of the parking heat map (GET cad/heat-map): its colour and its points as a
 * JSON array (coordinatesFormat), which the map screen parses into latLngList to draw the line.
 */
data class HeatMap(
    val color: String? = null,
    val coordinatesFormat: String? = null,
    var latLngList: List<CustomLatLng>? = null,
)
