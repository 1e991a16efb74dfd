package analytics2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Opens the screen of a dashboard item by its id (the ids the home, the deep links and the
 * submenus name), which the screen gets as its "REFERENCE" extra. [extras] reach the screen as its "routeNotification" bundle, [flags] are the
 * intent's flags. An id with no screen opens nothing.
 */
class DashboardLauncher(private val context: Context, private val id: String?) {

    @JvmField
    var extras: Bundle? = null

    @JvmField
    var flags: Int = 0

    /** -1 starts the screen without waiting for its result, whatever the request code. */
    @JvmField
    var launchMode: Int = 0

    /**
     * Starts the screen; with [requestCode] 0 or more (and a launching activity) for a result.
     */
    fun launch(requestCode: Int) {
        val screen = SCREENS[id] ?: return
        val intent = Intent().setClassName(context, "br.com.dormerix.zonaazul.activity.$screen")
        // The dashboard id itself goes as "REFERENCE" (the licensing screen tells LICENSING from CRLV by it).
        intent.putExtra("REFERENCE", id)
        if (extras != null) intent.putExtra("routeNotification", extras)
        if (flags != 0) intent.addFlags(flags)
        if (requestCode >= 0 && launchMode != -1 && context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    companion object {
        /** Dashboard id → screen class under br.com.dormerix.zonaazul.activity. */
        private val SCREENS = mapOf(
            "TOLL" to "TollPlannerActivity",
            "ESTAPAR" to "EstaparDashboardActivity",
            "QUATRO_RODAS" to "magazine.MagazineHomeActivity",
            "SUB_MENU_PAYMENT" to "SubMenuPaymentActivity",
            "SUB_MENU_PRODUCT" to "SubMenuProductActivity",
            "history" to "HistoryActivity",
            "USER_EDIT" to "UserEditActivity",
            "LICENSING" to "VehicleLicensingActivity",
            "CRLV_DASHBOARD" to "VehicleCRLVActivity",
            "IPVA" to "debits.VehicleNewIpvaActivity",
            "CHECKPRICE" to "debits.CheckPriceActivity",
            "FINES" to "VehicleFinesActivity",
            "FIND_ELECTRIC_RECHARGING" to "ElectricRechargingPointsActivity",
            "FIND_PARKING" to "ParkingGaragesActivity",
            "ESTAPAR_MONTHLY_PARKING" to "parking.monthly.ParkingMonthlyDashboardActivity",
            "ESTAPAR_MONTHLY_PARKING_ONBOARDING" to "parking.monthly.ParkingMonthlyOnboardingActivity",
            "ESTAPAR_BOOKING" to "booking.BookingDashboardActivity",
            "ESTAPAR_UNIVATES" to "parking.access.ParkingAccessDashboardActivity",
            "control" to "fuel.control.FuelControlDashboardActivity",
            "store-locator" to "fuel.control.FuelControlGasStationListActivity",
            "shellbox" to "fuel.FuelingHomeActivity",
            "FINE_APPEAL" to "FineAppealDashboardActivity",
            "DEALERSHIPS" to "DealershipsActivity",
            "MICRO_INSURANCE" to "MicroInsuranceActivity",
            "TRAFFIC_RESTRICTION" to "TrafficRestrictionActivity",
            "MAINTENANCE" to "MaintenanceDashboardActivity",
            "INSURANCE" to "insurer.insurance.InsurerDashboardActivity",
            "CAR_EQUITY" to "VehicleMarketValueActivity",
            "CONSORTIUM" to "insurer.consortium.ConsortiumFaqActivity",
            "CONFIG_ALERTS" to "ConfigurationAlertsActivity",
        )
    }
}
