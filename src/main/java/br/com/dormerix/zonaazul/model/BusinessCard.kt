package br.com.dormerix.zonaazul.model

/**
 * A place on the map (garage, gas station, electric charger): its id, name, address, phone,
 * opening hours and charging devices, where it is and how far, who runs it, whether it charges
 * electric cars and is enabled (not when the answer leaves it out), its gas station brand, and a garage's space board. Screens hand it on in bundles
 * ("gasStation"), parceled as its JSON.
 */
data class BusinessCard(
    val id: String? = null,
    val name: String? = null,
    val address: String? = null,
    val telephone: String? = null,
    val openingTime: String? = null,
    val devicesSummary: List<String>? = null,
    val provider: String? = null,
    val electricRecharging: Boolean? = null,
    val enabled: Boolean = false,
    val gasStationBrand: GasStationBrand? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val distance: Double? = null,
    /** A garage's space board (garages/phone answers it; ParkingGaragesActivity keeps the latest on the selected card). */
    var parkingSpaceBoard: ParkingSpaceBoard? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<BusinessCard>()
    }
}
