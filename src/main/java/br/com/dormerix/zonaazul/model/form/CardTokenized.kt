package br.com.dormerix.zonaazul.model.form

/**
 * The card vault's answer to CardTokenizerApi.card: the token that stands for the card in the
 * insurance form (the card number itself is never sent to the insurer).
 */
class CardTokenized {
    var token: String? = null
}
