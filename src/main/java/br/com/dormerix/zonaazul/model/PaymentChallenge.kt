package br.com.dormerix.zonaazul.model

/** The 3DS2 challenge step of a card payment: the token the challenge screen starts from. */
data class PaymentChallenge(
    val challengeToken: String? = null,
)
