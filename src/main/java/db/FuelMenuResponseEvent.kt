package db

import br.com.dormerix.zonaazul.model.SubmenuDashboard

/** The fuel menu of the request's vehicle: the entries the dashboard lists. */
class FuelMenuResponseEvent(
    @JvmField val request: FuelMenuCall?,
    @JvmField val response: List<SubmenuDashboard>?,
)
