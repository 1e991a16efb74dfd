package br.com.dormerix.zonaazul.model

/**
 * A point of a heat-map area: HeatMapActivity reads each area's coordinatesFormat JSON array into
 * these (Gson), and HeatMapRunnable draws them as LatLng.
 */
class CustomLatLng(val latitude: Double = 0.0, val longitude: Double = 0.0)
