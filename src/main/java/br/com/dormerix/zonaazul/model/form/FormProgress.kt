package br.com.dormerix.zonaazul.model.form

import br.com.dormerix.zonaazul.model.JsonParcelable
import br.com.dormerix.zonaazul.model.jsonParcelCreator

/**
 * A form's progress as the server sends it (FormQuote.progress, the pre-checkout's progress and
 * payment timeline), drawn by formui.ProgressBarForm and passed to the web payment page as
 * "PRE_CHECKOUT_PROGRESS_EXTRA". No code in the tree reads its fields (only the missing
 * ProgressBarForm does), so it declares none; parceled as its JSON.
 */
class FormProgress : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<FormProgress>()
    }
}
