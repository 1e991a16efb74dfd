package br.com.dormerix.zonaazul.model.parking.monthly

/** A notice of the monthly-parking dashboard (read with Gson); tapping it opens its credential. */
data class Toast(val credentialId: Long? = null)
