package br.com.dormerix.zonaazul.model

/**
 * A brand and model found by the vehicle search: names and ids, the model's picture per locale
 * and the model years it was made in. Passed between the vehicle screens as
 * "VEHICLE_BRAND_EXTRA".
 */
data class VehicleBrand(
    val brand: String? = null,
    val model: String? = null,
    val brandId: String? = null,
    val modelId: String? = null,
    val image: Map<String, String>? = null,
    val years: List<Int>? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<VehicleBrand>()
    }
}
