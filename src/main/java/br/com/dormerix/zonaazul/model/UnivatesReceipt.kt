package br.com.dormerix.zonaazul.model

/** The parking-access (credits) part of a receipt: its detail and the vehicle type. */
class UnivatesReceipt(val detail: String? = null, val vehicleTypeDescription: String? = null)
