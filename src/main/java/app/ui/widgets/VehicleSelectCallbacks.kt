package app.ui.widgets

import app.session2.SessionManager2

/**
 * The vehicle sheet's listener that a compose screen builds from its lambdas (ScreenContentLambda
 * kind 0): a picked id goes to [onIdSelected] and the stored vehicle with that id to
 * [onVehicleSelected]; closing the sheet with no pick runs [onCancel].
 */
class VehicleSelectCallbacks(
    private val onCancel: Function0<*>,
    private val onIdSelected: Function1<*, *>,
    private val onVehicleSelected: Function1<*, *>,
    @Suppress("unused") private val flag: Boolean,
    @Suppress("unused") private val kind: Int,
) : VehicleSelectListener {

    @Suppress("UNCHECKED_CAST")
    override fun onIdSelected(id: Long?) {
        (onIdSelected as (Any?) -> Any?)(id)
        (onVehicleSelected as (Any?) -> Any?)(SessionManager2.findVehicle(id, "id"))
    }

    override fun onCancel() {
        onCancel.invoke()
    }
}
