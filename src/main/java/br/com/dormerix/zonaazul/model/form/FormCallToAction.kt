package br.com.dormerix.zonaazul.model.form

import br.com.dormerix.zonaazul.model.JsonParcelable
import br.com.dormerix.zonaazul.model.jsonParcelCreator

/**
 * The button that a quote's detail shows instead of the plain "continue" (passed to the detail as
 * "callToAction", parceled as its JSON): its title.
 */
data class FormCallToAction(
    val title: String? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<FormCallToAction>()
    }
}
