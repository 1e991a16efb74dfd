package br.com.dormerix.zonaazul.model.parking.monthly

/**
 * The notice the monthly-parking dashboard shows over the credentials (title, text, banner style),
 * with an optional call to action that opens the credential it is about.
 */
class Toast(
    var title: String? = null,
    var text: String? = null,
    var style: String? = null,
    var callToAction: String? = null,
    var credentialId: Long? = null
)
