package br.com.dormerix.zonaazul.model.form

import com.google.gson.Gson

/**
 * The card the insurance form sends to the card vault (CardTokenizerApi.card): holder, number and
 * expiry month and year. Its text is its JSON, which the form encrypts with the user's public key.
 */
data class CardToken(
    val holderName: String?,
    val number: String?,
    val expirationMonth: String?,
    val expirationYear: String?,
) {
    override fun toString(): String = Gson().toJson(this)
}
