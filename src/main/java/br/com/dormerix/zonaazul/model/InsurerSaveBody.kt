package br.com.dormerix.zonaazul.model

/** Body of the insurer save (insurer/save): the vehicle's plate and the insurer chosen for it. */
data class InsurerSaveBody(
    val registrationPlate: String? = null,
    val insurerId: Long? = null,
)
