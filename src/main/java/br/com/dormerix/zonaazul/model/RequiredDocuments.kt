package br.com.dormerix.zonaazul.model

/**
 * The documents a request needs (tickets request answer; the insurer screen builds its own): the
 * sheet's title and text and the documents listed. The two flags travel with it unread by the
 * sheets. The debit screens open webValidation when it names both urls, and read the brand
 * ambassador and NPS review flags.
 */
data class RequiredDocuments @JvmOverloads constructor(
    val title: String? = null,
    val text: String? = null,
    val requiredDocuments: List<BasicOption>? = null,
    val uploadEnabled: Boolean = false,
    val requestEnabled: Boolean = false,
    val webValidation: WebValidation? = null,
    val showBrandAmbassador: Boolean? = null,
    val npsReview: Boolean? = null,
)
