package db

import br.com.dormerix.zonaazul.model.FuelSession

/** The answer to a StatusRequest: the fueling session, which the dashboard hands to the connect screen. */
class FuelSessionEvent(
    @JvmField val request: StatusRequest?,
    @JvmField val fuelSession: FuelSession?,
)
