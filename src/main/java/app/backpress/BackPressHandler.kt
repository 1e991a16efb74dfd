/*
 * Runs one shared back-press callback whose branch is chosen by the integer kind fixed at
 * construction. Each kind belongs to one screen class: the branch casts the activity to that class
 * and applies that screen's back rule. Many screens spend a first press closing an open sheet,
 * collapsed view or dialog-like layer and leave only on a later press. Leaving means finishing,
 * finishing with a result, or starting another screen. Every leaving path calls
 * applyBackTransition on the screen. Callers must pair each kind with its matching activity class,
 * or the cast throws.
 */
package app.backpress

import android.content.Intent
import android.util.Log

import androidx.activity.OnBackPressedCallback

import app.dispatch.AnalyticsTracker
import app.base.BaseActivity2
import app.session.FuelingCodeStep

import br.com.dormerix.zonaazul.activity.MainPlusActivity
import br.com.dormerix.zonaazul.activity.clube.ClubeDetailsActivity
import br.com.dormerix.zonaazul.activity.clube.ClubeThankYouActivity
import br.com.dormerix.zonaazul.activity.debits.CheckPriceActivity
import br.com.dormerix.zonaazul.activity.debits.VehicleIpvaReceiptActivity
import br.com.dormerix.zonaazul.activity.debits.VehicleNewIpvaActivity
import br.com.dormerix.zonaazul.activity.debits.VehicleTaxesBenefitsActivity
import br.com.dormerix.zonaazul.activity.FuelDashboardActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingCheckoutActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingHomeActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingReceiptActivity
import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessCheckoutActivity
import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessDashboardActivity
import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessStatementActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyBillingDayActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyCancellationActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyCancellationSuccessActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyCheckoutActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyCredentialDetailsActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyDashboardActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyEnterAddressActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyMigrationSuccessActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyOnboardingActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyPaymentHistoryActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyPaymentSuccessActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlySelectCarActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlySelectPlanActivity
import br.com.dormerix.zonaazul.activity.parking.onstreet.PurchaseConfirmationActivity
import br.com.dormerix.zonaazul.activity.parking.regularize.RegularizeActivity

import kotlinx.coroutines.launch

/** Shared back-press callback; [kind] selects which screen's back behaviour applies. */
class BackPressHandler(val activity: BaseActivity2, val kind: Int) :
    OnBackPressedCallback(true) {
    /**
     * Because the callback is built enabled, the dispatcher hands back presses here instead of to
     * the default behaviour, so every branch that should leave must call finish or start another
     * screen itself.
     */
    override fun handleOnBackPressed() {
        when (kind) {
            0 -> {
                // The as cast throws ClassCastException when the activity is not a
                // ClubeDetailsActivity, so kind 0 is only valid for that screen.
                val screen = activity as ClubeDetailsActivity
                screen.finish()
                screen.applyBackTransition()
            }
            1 -> {
                val screen = activity as ClubeThankYouActivity
                screen.finish()
                screen.applyBackTransition()
            }
            2 -> {
                val screen = activity as ParkingAccessCheckoutActivity
                // Copies the current vehicleType value into the screen's own starting intent and
                // returns that intent as the result, so the calling screen receives the chosen
                // vehicle type under the vehicleType key.
                screen.intent.putExtra("vehicleType", screen.vehicleType.value)
                screen.setResult(-1, screen.intent)
                screen.finish()
                screen.applyBackTransition()
            }
            3 -> {
                val screen = activity as ParkingAccessDashboardActivity
                screen.finish()
                screen.applyBackTransition()
            }
            4 -> {
                val screen = activity as ParkingAccessStatementActivity
                screen.finish()
                screen.applyBackTransition()
            }
            5 -> {
                val screen = activity as CheckPriceActivity
                screen.finish()
                screen.applyBackTransition()
            }
            6 -> {
                val screen = activity as VehicleIpvaReceiptActivity
                val sheet = screen.vehicleBottomSheetLegacy
                // While the legacy vehicle sheet is open, back only closes it and the screen
                // stays. A second press finds it closed and leaves with result -1.
                if (sheet.open) {
                    sheet.close()
                } else {
                    screen.setResult(-1, screen.intent)
                    screen.finish()
                    screen.applyBackTransition()
                }
            }
            // Kind 7 (the Compose licensing screen's back) is created by no file: that screen is not in the tree.
            8 -> {
                val screen = activity as VehicleNewIpvaActivity
                // Tracking runs before the sheet check, so every back press on this screen is
                // logged with screenName, productCode, click and back, including one that only
                // closes a sheet.
                val tracker = AnalyticsTracker.getInstance(screen)
                tracker.trackEvent(screen.screenName, screen.productCode, "click", "back", null, false)
                // The IPVA screen has no odometer sheet: a sheet it closes keeps the screen (the
                // same rule as the licensing screen), and with none open the back press leaves.
                if (!screen.closeOpenBottomSheet()) {
                    screen.setResult(-1, screen.intent)
                    screen.finish()
                    screen.applyBackTransition()
                }
            }
            9 -> {
                val screen = activity as VehicleTaxesBenefitsActivity
                screen.finish()
                screen.applyBackTransition()
            }
            10 -> {
                val screen = activity as ParkingMonthlyBillingDayActivity
                screen.finish()
                screen.applyBackTransition()
            }
            11 -> {
                val screen = activity as ParkingMonthlyCancellationActivity
                // ModalBottomSheetState.hide is a suspend call, so it is launched in the screen's
                // coroutineScope. The handler returns at once while the sheet animates away, and
                // the screen stays open.
                if (screen.modalBottomSheetState.isVisible) {
                    screen.coroutineScope.launch { screen.modalBottomSheetState.hide() }
                } else {
                    screen.finish()
                    screen.applyBackTransition()
                }
            }
            12 -> {
                val screen = activity as ParkingMonthlyCancellationSuccessActivity
                screen.finish()
                screen.applyBackTransition()
            }
            13 -> {
                val screen = activity as ParkingMonthlyCheckoutActivity
                // Same two-step rule as kind 11, but the hide call runs in the screen's scope
                // property rather than coroutineScope.
                if (screen.modalBottomSheetState.isVisible) {
                    screen.scope.launch { screen.modalBottomSheetState.hide() }
                } else {
                    screen.finish()
                    screen.applyBackTransition()
                }
            }
            14 -> {
                val screen = activity as ParkingMonthlyCredentialDetailsActivity
                // A visible modal sheet is hidden first. Only a press with no sheet showing
                // finishes the credential details screen.
                if (screen.modalBottomSheetState.isVisible) {
                    screen.scope.launch { screen.modalBottomSheetState.hide() }
                } else {
                    screen.finish()
                    screen.applyBackTransition()
                }
            }
            15 -> {
                val screen = activity as ParkingMonthlyDashboardActivity
                screen.finish()
                screen.applyBackTransition()
            }
            16 -> {
                val screen = activity as ParkingMonthlyEnterAddressActivity
                screen.finish()
                screen.applyBackTransition()
            }
            17 -> {
                val screen = activity as ParkingMonthlyMigrationSuccessActivity
                // Unlike the other monthly-parking screens, this branch does not call finish. It
                // starts ParkingMonthlyDashboardActivity with the flag value set below, and what
                // happens to the success screen depends on those flags.
                val intent = Intent(screen, ParkingMonthlyDashboardActivity::class.java)
                intent.setFlags(335544320)
                screen.startActivity(intent)
                screen.applyBackTransition()
            }
            18 -> {
                val screen = activity as ParkingMonthlyOnboardingActivity
                screen.finish()
                screen.applyBackTransition()
            }
            19 -> {
                val screen = activity as ParkingMonthlyPaymentHistoryActivity
                screen.finish()
                screen.applyBackTransition()
            }
            20 -> {
                val screen = activity as ParkingMonthlyPaymentSuccessActivity
                screen.finish()
                screen.applyBackTransition()
            }
            21 -> {
                val screen = activity as ParkingMonthlySelectCarActivity
                // A visible sheet is hidden in scope and the car list stays. Otherwise the screen
                // finishes.
                if (screen.modalBottomSheetState.isVisible) {
                    screen.scope.launch { screen.modalBottomSheetState.hide() }
                } else {
                    screen.finish()
                    screen.applyBackTransition()
                }
            }
            22 -> {
                val screen = activity as ParkingMonthlySelectPlanActivity
                // Uses coroutineScope, as kind 11 does, to hide the plan screen's visible sheet
                // before any press can finish it.
                if (screen.modalBottomSheetState.isVisible) {
                    screen.coroutineScope.launch { screen.modalBottomSheetState.hide() }
                } else {
                    screen.finish()
                    screen.applyBackTransition()
                }
            }
            23 -> {
                val screen = activity as FuelDashboardActivity
                val sheet = screen.selectVehicleBottomSheet
                // This sheet exposes isOpen rather than the open property the legacy sheets use.
                // An open vehicle selector is closed and the dashboard stays.
                if (sheet.isOpen) {
                    sheet.close()
                } else {
                    screen.finish()
                    screen.applyBackTransition()
                }
            }
            24 -> {
                val screen = activity as FuelingCheckoutActivity
                // Checkout does not return to its caller. It starts FuelDashboardActivity with a
                // fixed flag set, then calls finishAfterTransition instead of finish.
                val intent = Intent(screen, FuelDashboardActivity::class.java)
                intent.setFlags(67141632)
                screen.startActivity(intent)
                screen.applyBackTransition()
                screen.finishAfterTransition()
            }
            25 -> {
                val screen = activity as FuelingCodeActivity
                // Logs the current step before the branch decides, so the log shows which path the
                // press took.
                Log.i(
                    "ScreenApi>",
                    "handleOnBackPressed:FuelingCodeActivity ${screen.viewModel.uiState.value.currentStep}"
                )
                // At the Status step, back behaves like kind 24 and opens FuelDashboardActivity.
                // At any other step the screen finishes and returns to its caller.
                if (screen.viewModel.uiState.value.currentStep == FuelingCodeStep.Status) {
                    val intent = Intent(screen, FuelDashboardActivity::class.java)
                    intent.setFlags(67141632)
                    screen.startActivity(intent)
                    screen.applyBackTransition()
                    screen.finishAfterTransition()
                } else {
                    // The safe call skips hiding when keyboardController is null, and the screen
                    // still finishes.
                    screen.keyboardController?.hide()
                    screen.finish()
                    screen.applyBackTransition()
                }
            }
            26 -> {
                val screen = activity as FuelingHomeActivity
                screen.finish()
                screen.applyBackTransition()
            }
            27 -> {
                Log.i("ScreenApi>", "handleOnBackPressed: FuelingReceiptActivity")
                val screen = activity as FuelingReceiptActivity
                // Each press undoes one layer. For example, with the receipt expanded and the
                // payment sheet open, the first press collapses the receipt, the second dismisses
                // the sheet, and the third opens MainPlusActivity.
                if (screen.receiptView.isExpanded()) {
                    screen.receiptView.collapse()
                } else {
                    val sheet = screen.paymentView
                    if (sheet.open) {
                        sheet.dismiss()
                    } else {
                        // Leaving the receipt goes to MainPlusActivity rather than the fuel
                        // dashboard used by kinds 24 and 25.
                        val intent = Intent(screen, MainPlusActivity::class.java)
                        intent.setFlags(67141632)
                        screen.startActivity(intent)
                        screen.applyBackTransition()
                        screen.finishAfterTransition()
                    }
                }
            }
            28 -> {
                val screen = activity as PurchaseConfirmationActivity
                val sheet = screen.vehicleBottomSheetLegacy
                if (sheet.open) {
                    sheet.close()
                } else {
                    // createBackIntent supplies the destination. setFlags replaces every flag on
                    // the intent, so any flags createBackIntent set are dropped in favour of this
                    // single value.
                    val intent = screen.createBackIntent()
                    intent.setFlags(536870912)
                    // The new screen starts before finishAfterTransition, so the destination is
                    // launched while the confirmation screen is still finishing.
                    screen.startActivity(intent)
                    screen.applyBackTransition()
                    screen.finishAfterTransition()
                }
            }
            else -> {
                // Every kind without its own branch lands here and is cast to RegularizeActivity,
                // so such kinds are valid only with that screen.
                val screen = activity as RegularizeActivity
                screen.finish()
                screen.applyBackTransition()
            }
        }
    }
}
