/*
 * Routes dashboard callbacks to the activity, with kind choosing one branch of invoke: vehicle
 * selection, vehicle model search, a content action, assistance checkout or hired assistance.
 * Vehicle selection updates the activity's view model and reloads the dashboard, while the other
 * branches open screens. Screens started through resultLauncher report back to the activity, but
 * the hired assistance screen is started without a result.
 */
package app.insurer

import android.content.Intent
import android.os.Bundle
import ui.ComposeSpacers
import app.dispatch.AnalyticsTracker
import app.insurance.DashboardViewState
import br.com.dormerix.zonaazul.activity.insurer.assistance.AssistanceCheckoutActivity
import br.com.dormerix.zonaazul.activity.insurer.assistance.HiredAssistanceActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerDashboardActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerFormActivity
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils

// kind selects which dashboard callback this instance handles
class InsurerDashboardHandler(
    val activity: InsurerDashboardActivity,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val selectedVehicle = input as Vehicle?
                val viewModel = activity.viewModel
                val refreshRequested = viewModel.refreshRequested
                // Comparing ids through safe calls means reselecting the same vehicle, or null
                // when none was selected, skips the reload.
                if (viewModel.selectedVehicle?.id != selectedVehicle?.id) {
                    viewModel.selectedVehicle = selectedVehicle
                    val uiState = viewModel.uiState
                    // Retry until the new state is stored atomically
                    while (true) {
                        // Each attempt rereads the current state, so a concurrent change survives
                        // and only the vehicle field is replaced; the cast fails if the flow holds
                        // anything other than DashboardViewState.
                        val value = uiState.value
                        if (uiState.compareAndSet(value, (value as DashboardViewState).copy(vehicle = selectedVehicle))) {
                            break
                        }
                    }
                    // The refresh flag is read before updateState(null, false) is called on it, so
                    // loadDashboard gets the value that was pending when the vehicle changed.
                    viewModel.loadDashboard(refreshRequested.value as Boolean?)
                    refreshRequested.updateState(null, false)
                }
                // Runs on every selection, changed or not, and passes a null id when the selection
                // is cleared.
                AppUtils.savePreference(activity, "VEHICLE_SELECTED_ID", selectedVehicle?.id)
            }
            1 -> {
                val code = input as String?
                activity.openVehicleModelSearch(code)
            }
            2 -> {
                val action = input as String?
                if (action != null) {
                    // Any other action string starts nothing and only reaches the log below.
                    when (action) {
                        "QUOTATION" -> activity.startQuotation()
                        "HAS_INSURER_POLICY" -> activity.openSavedInsurer()
                        "NEW_USER_INSURER" -> {
                            val bundle = Bundle()
                            val journeyVersion = activity.journeyVersion
                            // A missing journey version is sent as an empty string, so the
                            // analytics bundle always carries the key.
                            bundle.putString("journey_version", journeyVersion ?: "")
                            AnalyticsTracker.getInstance(activity).logEvent(bundle, "already_has_insurance")
                            val intent = Intent(activity, InsurerFormActivity::class.java)
                            intent.putExtra("REQUEST_CODE", 130)
                            activity.resultLauncher.launch(intent)
                            activity.animateForwardTransition()
                        }
                    }
                }
                ComposeSpacers.log("action: ", action, "CONTENT>>")
            }
            3 -> {
                val packageId = input as Long?
                val intent = Intent(activity, AssistanceCheckoutActivity::class.java)
                intent.putExtra("REQUEST_CODE", 321)
                intent.putExtra("packageId", packageId)
                activity.resultLauncher.launch(intent)
                activity.animateForwardTransition()
            }
            else -> {
                // Any kind other than 0 to 3 lands here and treats the input as a plate.
                val plate = input as String?
                val intent = Intent(activity, HiredAssistanceActivity::class.java)
                intent.putExtra("registrationPlate", plate)
                // startActivity is used rather than resultLauncher, so this screen returns no
                // result to the dashboard.
                activity.startActivity(intent)
                activity.animateForwardTransition()
            }
        }
    }
}
