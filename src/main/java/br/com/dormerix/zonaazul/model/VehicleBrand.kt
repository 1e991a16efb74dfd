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

    /** A brand and model by name alone (the unknown-model screen's extra). */
    constructor(brand: String?, model: String?) : this(brand, model, null)

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<VehicleBrand>()
    }
}
