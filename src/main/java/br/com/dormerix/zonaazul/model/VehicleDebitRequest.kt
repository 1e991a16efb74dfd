package br.com.dormerix.zonaazul.model

/**
 * Identifies a vehicle to the debits, taxes and insurance calls: plate, RENAVAM, the owner's
 * document and the state where it is registered. image, when set, is the document picture sent
 * along (the CRLV upload).
 */
class VehicleDebitRequest(
    val registrationPlate: String?,
    val renavam: String?,
    val ownersDocument: String?,
    val state: String?,
) {
    var image: String? = null
}
