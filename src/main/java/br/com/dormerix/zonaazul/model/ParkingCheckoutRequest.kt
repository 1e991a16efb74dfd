package br.com.dormerix.zonaazul.model

/**
 * Request body of the parking ticket checkout: the barcode read from the garage ticket and the
 * plate of the car.
 */
class ParkingCheckoutRequest(val barcode: String?, val registrationPlate: String?)
