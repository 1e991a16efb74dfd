package app.sheet

/** The listener of VehicleCancelSheet (VehicleListActivity's VehicleListListener): reloads the vehicles. */
interface VehicleListener {
    fun onRefresh()
}
