package br.com.dormerix.zonaazul.model

/**
 * A brand's model with its model years (the car-valuation answer, BrandModelYearsEvent); the year
 * screen replaces empty years with calendar years and passes it on as the
 * "vehicleBrandModelYears" extra, parceled as its JSON.
 */
class VehicleBrandModelYears(
    var model: VehicleBrandModel? = null,
    var years: List<VehiclePriceYear>? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<VehicleBrandModelYears>()
    }
}
