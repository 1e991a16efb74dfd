package db

import br.com.dormerix.zonaazul.model.FuelCodeRequest

/**
 * FuelingCodeActivity's request to start fueling with the pump code the user typed (POST
 * fueling/start): the code, the last known position (null when no fix yet) and the plate.
 */
class FuelCodeCall(@JvmField val request: FuelCodeRequest)
