package br.com.dormerix.zonaazul.model.form

import br.com.dormerix.zonaazul.model.JsonParcelable
import br.com.dormerix.zonaazul.model.jsonParcelCreator

/**
 * A form's progress as the server sends it (FormQuote.progress, the pre-checkout's progress and
 * payment timeline), drawn by formui.ProgressBarForm (its title over a bar at the step of steps)
 * and passed to the web payment page as "PRE_CHECKOUT_PROGRESS_EXTRA"; parceled as its JSON.
 */
class FormProgress(
    val title: String? = null,
    val step: Int? = null,
    val steps: Int? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<FormProgress>()
    }
}
