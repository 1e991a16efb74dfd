package br.com.dormerix.zonaazul.model

/** The garage part of a parking receipt: where, when in and out, and what was paid. */
class ParkingReceipt(
    val name: String? = null,
    val address: String? = null,
    val entranceDate: String? = null,
    val exitDate: String? = null,
    val totalPaid: String? = null
)
