package br.com.dormerix.zonaazul.model

/**
 * A place the activation can be made at, as POST cad/activation/prepare or cad/activation/address
 * lists them: its id (sent as the activation's locationId), whether it is the one chosen, and its
 * zone types. Returned by the map search as "SELECTED_PREPARE_LOCATION_EXTRA", parceled as its
 * JSON.
 */
data class PrepareLocation(
    val id: Long? = null,
    val selected: Boolean? = null,
    val zoneTypes: List<ZoneType>? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<PrepareLocation>()
    }
}
