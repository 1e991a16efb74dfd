package br.com.dormerix.zonaazul.model

/**
 * The body of the tag order's portability (moving plates from another issuer): the tag's code, the
 * plates, the chosen vehicles' ids and each plate's activation data. Passed to the portability
 * screen as "body", parceled as its JSON.
 */
data class TagPortabilityBody(
    val tagUuid: String? = null,
    val registrationPlates: List<*>? = null,
    val vehicleSelectedIds: List<*>? = null,
    val tagActivationData: List<*>? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<TagPortabilityBody>()
    }
}
