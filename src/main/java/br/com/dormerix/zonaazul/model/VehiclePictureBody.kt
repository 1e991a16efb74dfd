package br.com.dormerix.zonaazul.model

/**
 * Request body of a vehicle picture upload: which position of the car (the upload mask's) the
 * picture shows.
 */
class VehiclePictureBody(val position: String?)
