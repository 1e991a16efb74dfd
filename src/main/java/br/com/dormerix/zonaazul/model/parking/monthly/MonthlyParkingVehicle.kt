package br.com.dormerix.zonaazul.model.parking.monthly

import br.com.dormerix.zonaazul.model.JsonParcelable
import br.com.dormerix.zonaazul.model.jsonParcelCreator

/**
 * A vehicle on a monthly parking contract: id and plate (what the hiring screens send), and as the
 * server shows it, its type and the vehicle's and brand's images.
 */
data class MonthlyParkingVehicle(
    val id: Long? = null,
    val registrationPlate: String? = null,
    val type: String? = null,
    val images: Map<String, String>? = null,
    val brand: Map<String, String>? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<MonthlyParkingVehicle>()
    }
}
