package br.com.dormerix.zonaazul.model

/** A point of a heat map's outline, read with Gson from its coordinates JSON. */
data class CustomLatLng(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
)
