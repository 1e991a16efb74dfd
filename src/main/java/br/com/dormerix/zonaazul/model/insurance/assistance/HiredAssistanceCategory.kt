package br.com.dormerix.zonaazul.model.insurance.assistance

/**
 * A contact category of a hired assistance (HiredAssistance.categories): its label and how it is
 * reached ("PHONE" opens the dialer).
 */
data class HiredAssistanceCategory(
    val title: String? = null,
    val contactType: String? = null,
)
