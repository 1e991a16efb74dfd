package br.com.dormerix.zonaazul.model.form

import br.com.dormerix.zonaazul.model.SimpleText

/**
 * The new Porto card's form (GET insurance/checkout/pre-checkout/new-porto-card): the card's
 * selling points (bullets), its more-info link title, and the form's steps.
 */
data class FormPorto(
    val bullets: List<String>? = null,
    val moreInfo: SimpleText? = null,
    val form: List<FormQuote>? = null,
)
