package br.com.dormerix.zonaazul.model

/**
 * Request body of the vehicle tickets and required-documents calls: the vehicle (plate, RENAVAM,
 * owner's document, state), the tax or product category and order it is for, the provider whose
 * tickets are listed, and the reference of one ticket list.
 */
class TicketsRequestBody(
    val registrationPlate: String?,
    val renavam: String?,
    val document: String?,
    val state: String?,
    val category: String?,
    val orderId: Long?,
    val reference: String?,
) {
    var provider: String? = null

    constructor(registrationPlate: String?, renavam: String?, document: String?, state: String?, provider: String?, reference: String?) :
        this(registrationPlate, renavam, document, state, null, null, reference) {
        this.provider = provider
    }
}
