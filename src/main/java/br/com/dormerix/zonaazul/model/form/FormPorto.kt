package br.com.dormerix.zonaazul.model.form

import br.com.dormerix.zonaazul.model.JsonParcelable
import br.com.dormerix.zonaazul.model.SimpleText
import br.com.dormerix.zonaazul.model.jsonParcelCreator

/**
 * The new Porto card's form (GET insurance/checkout/pre-checkout/new-porto-card): the card's
 * selling points (bullets), its more-info link title, and the form's steps.
 */
data class FormPorto(
    val bullets: List<String>? = null,
    val moreInfo: SimpleText? = null,
    val form: List<FormQuote>? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<FormPorto>()
    }
}
