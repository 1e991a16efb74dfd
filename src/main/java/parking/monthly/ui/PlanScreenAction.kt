/*
 * PlanScreenAction is a no-argument callback whose kind picks its action: 0 goes back through the
 * back-press dispatcher, 1 opens help, and any other value moves on to car selection. That path
 * reads the plan state once, packs it with the activity's choices into an Intent, launches a
 * suspend action on the activity scope, then starts the next screen.
 */
package parking.monthly.ui

import android.content.Intent
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlySelectCarActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlySelectPlanActivity
import kotlinx.coroutines.launch

class PlanScreenAction(
    private val activity: ParkingMonthlySelectPlanActivity,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> activity.openHelp("MONTHLY_PARKING", null)
            else -> {
                val state = activity.monthlyParkingPlans
                // selectedPlan is null when plans are absent or no planId matches, so VEHICLE_TYPE
                // is then sent as null.
                val selectedPlan = state.value?.plans?.find { it.planId == activity.planId }
                val intent =
                    Intent(activity, ParkingMonthlySelectCarActivity::class.java).apply {
                        putExtra("GARAGE_ID", state.value?.garage?.id)
                        putExtra("MONTHLY_PARK", state.value)
                        putExtra("PLAN_ID", activity.planId)
                        putExtra("BILLING_OK", activity.billingOk)
                        putParcelableArrayListExtra("SELECTED_VEHICLES", activity.selectedVehicles)
                        // Blocked vehicles go in as a fresh ArrayList, and an empty list replaces
                        // a missing one rather than null.
                        putParcelableArrayListExtra(
                            "BLOCKED_VEHICLES",
                            state.value?.blockedVehicles?.let { ArrayList(it) } ?: arrayListOf(),
                        )
                        putExtra("MAX_VEHICLES", state.value?.maximumNumberOfVehicles)
                        putExtra("VEHICLE_TYPE", selectedPlan?.vehicleType?.type)
                        putExtra("BILLING_DAY", activity.billingDay)
                        putExtra("ADDRESS", activity.address)
                        putExtra("IS_MIGRATE_FLOW", activity.isMigrateFlow)
                        putExtra("TRACKING_MIGRATION", activity.trackingMigration)
                    }
                // launch does not suspend, so startActivity runs without waiting for this
                // coroutine.
                activity.scope.launch(block = SelectPlanSuspendAction(activity, 0))
                activity.startActivity(intent)
                activity.applyNavigationTransition()
            }
        }
    }
}
