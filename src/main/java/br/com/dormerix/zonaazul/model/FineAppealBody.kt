package br.com.dormerix.zonaazul.model

/**
 * Request body that creates a fine appeal: the answers of the appeal form, the vehicle's plate and
 * "GOOGLEPAY" as the wallet when Google Pay is ready (FineAppealDocumentActivity's order).
 */
data class FineAppealBody(
    val answers: Map<String, String?>?,
    val registrationPlate: String?,
    val paymentMethodId: Long?,
    val wallet: String?
)
