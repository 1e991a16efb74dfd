package br.com.dormerix.zonaazul.model.form

/** The Zul form (typeform) a BPO quote asks the user to fill (insurance/quote/bpo/form-info): its id and url. */
data class ZulFormInfo(
    val formId: String? = null,
    val url: String? = null,
)
