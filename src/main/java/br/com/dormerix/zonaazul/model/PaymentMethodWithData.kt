package br.com.dormerix.zonaazul.model

/**
 * The error body of a refused card (read with Gson): its data carries the order that still needs
 * the card's verification.
 */
data class PaymentMethodWithData(val data: Data? = null) {
    /** The order the refusal refers to. */
    data class Data(val order: Order? = null)
}
