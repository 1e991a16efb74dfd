package br.com.dormerix.zonaazul.model

/**
 * A vehicle model from the FIPE table search (GET insurer/fipe/brand/models/search): the brand
 * (id, name), the model's name with its brand, and the ids of the model's versions, which the
 * model-detail request sends. Passed between the insurer screens as "VEHICLE_EXTRA" /
 * "vehicleModel", parceled as its JSON.
 */
data class FipeVehicleModel(
    val brandId: Long? = null,
    val brandName: String? = null,
    val brandModel: String? = null,
    val modelIds: List<Long>? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<FipeVehicleModel>()
    }
}
