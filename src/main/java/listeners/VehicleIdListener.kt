package listeners

/** Told which vehicle (by id) the selector chose. */
fun interface VehicleIdListener {
    fun onIdSelected(id: Long?)
}
