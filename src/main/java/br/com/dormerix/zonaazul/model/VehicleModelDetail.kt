package br.com.dormerix.zonaazul.model

/**
 * A FIPE model's detail (POST insurer/fipe/model/detail): the model years offered. Passed to the
 * model-detail screen as "vehicleModelDetail", parceled as its JSON.
 */
data class VehicleModelDetail(
    val years: List<VehicleModelYear>? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<VehicleModelDetail>()
    }
}
