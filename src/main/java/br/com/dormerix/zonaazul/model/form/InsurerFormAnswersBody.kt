package br.com.dormerix.zonaazul.model.form

/**
 * Request body of the insurance form and checkout calls: the plate and model of the vehicle, the
 * answers of the form by field key and, for a card checkout, the tokenized card (token,
 * processor, last digits, holder, expiry) and the pre-checkout it completes.
 */
data class InsurerFormAnswersBody(
    val registrationPlate: String? = null,
    val vehicleModel: Any? = null,
    val answers: Map<String, Any?>? = null,
    val preCheckoutId: Int? = null,
    val formId: String? = null,
    val token: String? = null,
    val processor: String? = null,
    val lastDigits: String? = null,
    val cardholderName: String? = null,
    val expirationMonth: String? = null,
    val expirationYear: String? = null,
    val cardholderDocument: String? = null,
)
