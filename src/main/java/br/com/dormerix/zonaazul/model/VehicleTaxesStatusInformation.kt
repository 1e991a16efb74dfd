package br.com.dormerix.zonaazul.model

/**
 * The status alert of a tax checkout (e.g. documents sent, waiting for analysis): its title, its
 * text, an optional action (label and url), whether it tells of a success, and its icon and type.
 */
data class VehicleTaxesStatusInformation(
    val title: String? = null,
    val description: String? = null,
    val buttonText: String? = null,
    val url: String? = null,
    val success: Boolean? = null,
    val icon: String? = null,
    val type: String? = null,
)
