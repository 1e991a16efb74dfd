package br.com.dormerix.zonaazul.model

/** A version of a vehicle model: its id, name, the version label and its fuel type. */
data class VehicleVersion(
    val id: String? = null,
    val name: String? = null,
    val version: String? = null,
    val fuelType: String? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<VehicleVersion>()
    }
}
