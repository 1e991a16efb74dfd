package br.com.dormerix.zonaazul.model

/** A point a receipt was made at, with the accuracy of the fix. */
class Location(val lat: Float? = null, val lng: Float? = null, val accuracy: Float? = null)
