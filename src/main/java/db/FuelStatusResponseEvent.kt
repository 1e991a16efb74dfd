package db

import br.com.dormerix.zonaazul.model.FuelSession

/** The current state of the request's fueling session. */
class FuelStatusResponseEvent(
    @JvmField val request: FuelStatusCall?,
    @JvmField val response: FuelSession?,
)
