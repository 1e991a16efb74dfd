package br.com.dormerix.zonaazul.model.parking.monthly

/**
 * A notice of the monthly-parking dashboard (read with Gson): its title, text and banner style, and
 * an optional call to action; tapping it opens its credential.
 */
data class Toast(
    val title: String? = null,
    val text: String? = null,
    val style: String? = null,
    val callToAction: String? = null,
    val credentialId: Long? = null
)
