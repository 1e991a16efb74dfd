package br.com.dormerix.zonaazul.model

/**
 * A fueling in the fuel control (FuelingService): when, at which station, the vehicle and fuel
 * type, the amount paid and the volume, and the receipt's photo (or its uploaded media). In the
 * dashboard's list it is a row, or (typeCel 0, only a date) its month's header. Passed to the
 * detail as "fueling", parceled as its JSON.
 */
data class Fueling(
    val id: Long? = null,
    val date: String? = null,
    val gasStation: BusinessCard? = null,
    val vehicleType: String? = null,
    val fuelType: String? = null,
    val value: Double? = null,
    val volume: Double? = null,
    val photoUrl: String? = null,
    val media: List<UploadImage>? = null,
) : Sticky, JsonParcelable {
    override var typeCel: Int = 1

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<Fueling>()
    }
}
