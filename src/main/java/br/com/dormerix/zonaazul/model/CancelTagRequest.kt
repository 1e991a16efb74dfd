package br.com.dormerix.zonaazul.model

/**
 * Cancels the toll tag of a vehicle (TollTagApi.cancelTag), with the reason the user chose, if
 * any.
 */
class CancelTagRequest(
    val reason: String?,
    val registrationPlate: String?
)
