package db

import br.com.dormerix.zonaazul.model.FuelPrepare

/**
 * The answer to a PrepareRequest: what the user must do before fueling (the action, the preferred
 * payment method, an open session). checkStatus (set by the poster): with an open session the
 * dashboard switches to polling it (StatusRequest) instead of showing the prepare data.
 */
class FuelPrepareEvent(
    @JvmField val request: PrepareRequest?,
    @JvmField val fuelPrepare: FuelPrepare?,
    @JvmField val checkStatus: Boolean,
)
