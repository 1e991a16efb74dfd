package db

import br.com.dormerix.zonaazul.model.FuelSession

/** The fueling session the server opened for the request's code (null body: no session). */
class FuelCodeResponseEvent(
    @JvmField val request: FuelCodeCall?,
    @JvmField val response: FuelSession?,
)
