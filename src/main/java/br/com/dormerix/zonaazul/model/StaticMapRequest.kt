package br.com.dormerix.zonaazul.model

/**
 * The size of the static map on a parking receipt, as the history request sends it: zoom level,
 * width and height in pixels, and the image scale (1 or 2).
 */
class StaticMapRequest(val zoom: Int, val width: Int, val height: Int, val scale: Int)
