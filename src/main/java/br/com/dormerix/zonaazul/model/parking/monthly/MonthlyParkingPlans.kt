package br.com.dormerix.zonaazul.model.parking.monthly

import br.com.dormerix.zonaazul.model.JsonParcelable
import br.com.dormerix.zonaazul.model.SimpleText
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.jsonParcelCreator

/**
 * A garage's monthly plans (GET garage/{id}/plans): the garage, its plans, the vehicles that can't
 * be put on a plan and how many a plan takes, the info cards, the subscription the user already
 * has (which opens a reminder sheet), and whether this is the migration of an old contract.
 * Handed along the hiring screens as "MONTHLY_PARK", parceled as its JSON.
 */
data class MonthlyParkingPlans(
    val garage: ParkingGarage? = null,
    val plans: List<ParkingGaragePlans>? = null,
    val blockedVehicles: List<Vehicle>? = null,
    val maximumNumberOfVehicles: Int? = null,
    val infoCards: List<SimpleText>? = null,
    val planSubscriptionInfo: SimpleText? = null,
    val isMigrateFlow: Boolean? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<MonthlyParkingPlans>()
    }
}
