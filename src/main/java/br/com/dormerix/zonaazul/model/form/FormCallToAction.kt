package br.com.dormerix.zonaazul.model.form

import br.com.dormerix.zonaazul.model.JsonParcelable
import br.com.dormerix.zonaazul.model.jsonParcelCreator

/**
 * The button that a quote's detail shows instead of the plain "continue" (passed to the detail as
 * "callToAction", parceled as its JSON): its title, the event logged when it is tapped and the
 * confirmation sheet shown before the form goes on.
 */
data class FormCallToAction(
    val title: String? = null,
    val metrics: FormMetrics? = null,
    val sheet: QuoteSheet? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<FormCallToAction>()
    }
}
