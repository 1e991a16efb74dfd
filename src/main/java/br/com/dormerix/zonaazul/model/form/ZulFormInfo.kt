package br.com.dormerix.zonaazul.model.form

import br.com.dormerix.zonaazul.model.JsonParcelable
import br.com.dormerix.zonaazul.model.KeyValue
import br.com.dormerix.zonaazul.model.jsonParcelCreator

/** The Zul form (typeform) a BPO quote asks the user to fill (insurance/quote/bpo/form-info): its id and url. */
data class ZulFormInfo(
    val formId: String? = null,
    val url: String? = null,
    /** The answers of a filled form, as it comes back from the form screen. */
    val info: List<KeyValue>? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<ZulFormInfo>()
    }
}
