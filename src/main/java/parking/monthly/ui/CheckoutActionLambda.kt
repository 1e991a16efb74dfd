/*
 * Turns one of the monthly-parking checkout screen's user actions into a no-argument callback: the
 * action id given at construction picks a branch that works directly on the checkout activity's
 * members. Branches log an analytics event and then do one of three things: open an edit screen
 * through launchEditActivity, set bottomSheetType and launch a CheckoutTask with a numeric id on
 * the activity's scope, or navigate away. Several ids share behaviour: 0 and 11, 1 and 12, and 9
 * with any unlisted id. Ids 2 and 13 differ only in the task id they launch.
 */
package parking.monthly.ui

import android.content.Intent

import br.com.dormerix.zonaazul.activity.SelectPaymentMethodActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyCheckoutActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyDashboardActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyGaragesActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlySelectCarActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlySelectPlanActivity
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import app.dispatch.AnalyticsTracker
import kotlinx.coroutines.launch

// actionId selects which checkout action this callback performs
class CheckoutActionLambda(private val activity: ParkingMonthlyCheckoutActivity, private val actionId: Int) : () -> Unit {
    override fun invoke() {
        with(activity) {
            when (actionId) {
                // Ids 0 and 11 run the same steps; the Boolean passed to launchEditActivity is
                // false for garage and plan edits and true only for the vehicle edits.
                0, 11 -> Unit.also {
                    AnalyticsTracker.getInstance(this).logEvent("edit_garage")
                    launchEditActivity(ParkingMonthlyGaragesActivity::class.java, false)
                }
                1, 12 -> Unit.also {
                    AnalyticsTracker.getInstance(this).logEvent("edit_plan")
                    launchEditActivity(ParkingMonthlySelectPlanActivity::class.java, false)
                }
                2 -> Unit.also {
                    AnalyticsTracker.getInstance(this).logEvent("edit_billing_day")
                    // The sheet type is assigned before the task is launched, so EDIT_BILLING_DAY
                    // is already in place when task 7 starts.
                    bottomSheetType.value = "EDIT_BILLING_DAY"
                    scope.launch(block = CheckoutTask(this, null, 7))
                }
                // Going through the dispatcher lets any registered back callbacks handle the press
                // before the default behaviour.
                3 -> onBackPressedDispatcher.onBackPressed()
                4 -> Unit.also {
                    openHelp("MONTHLY_PARKING", null)
                    AnalyticsTracker.getInstance(this).logEvent("click_help_icon")
                }
                5 -> Unit.also {
                    // Only the analytics event depends on the migration flow; task 2 is launched
                    // in both flows.
                    if (migrateFlow) {
                        AnalyticsTracker.getInstance(this).logEvent("try_digitalization_again")
                    }
                    scope.launch(block = CheckoutTask(this, null, 2))
                }
                6 -> Unit.also {
                    AnalyticsTracker.getInstance(this).logEvent("go_back_to_begin")
                    // CLEAR_TOP removes activities above an existing dashboard in the task, so the
                    // user returns to the dashboard instead of stacking a new one over the
                    // checkout screens.
                    val intent = Intent(this, ParkingMonthlyDashboardActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    applyTransition()
                    // Finishing after starting the dashboard takes the checkout screen out of the
                    // back stack.
                    finishAfterTransition()
                }
                7 -> Unit.also {
                    // In the migration flow, tasks 3 and 4 are launched around the
                    // PAYMENT_METHOD_INFO sheet change. Otherwise buyProduct is called first and
                    // task 5 is launched after it.
                    if (migrateFlow) {
                        scope.launch(block = CheckoutTask(this, null, 3))

                        bottomSheetType.value = "PAYMENT_METHOD_INFO"

                        scope.launch(block = CheckoutTask(this, null, 4))
                    } else {
                        buyProduct()

                        scope.launch(block = CheckoutTask(this, null, 5))
                    }
                }
                8 -> Unit.also {
                    scope.launch(block = CheckoutTask(this, null, 6))
                    AnalyticsTracker.getInstance(this).logEvent("edit_payment_method")

                    // migrationId is null when migrateSummary has no value yet, and the request is
                    // still built and sent.
                    val productBuyRequest = ProductBuyRequest(migrationId = migrateSummary.value?.id)
                    // The extras mark this as a payment-form change for a migration. The result
                    // returns through resultLauncher, and REQUEST_CODE travels only as an extra.
                    val intent = Intent(this, SelectPaymentMethodActivity::class.java)
                        .putExtra("paymentType", "MONTHLY_PARKING_MIGRATION")
                        .putExtra("changePaymentForm", true)
                        .putExtra("REQUEST_CODE", 321)
                        .putExtra("productBuyRequest", productBuyRequest)
                    resultLauncher.launch(intent)
                    applyTransition()
                }
                9 -> Unit.also {
                    AnalyticsTracker.getInstance(this).logEvent("edit_vehicle")
                    launchEditActivity(ParkingMonthlySelectCarActivity::class.java, true)
                }
                10 -> Unit.also {
                    // A null anywhere in this chain counts as no invoice info, which skips the
                    // CNPJ contract sheet and buys straight away.
                    val invoiceInfo = preCheckoutResponse.value?.legalPerson?.invoiceInfo
                    if (invoiceInfo != null) {
                        bottomSheetType.value = "CNPJ_CONTRACT"
                        scope.launch(block = CheckoutTask(this, null, 8))
                    } else {
                        buyProduct()
                    }
                }
                13 -> Unit.also {
                    AnalyticsTracker.getInstance(this).logEvent("edit_billing_day")
                    bottomSheetType.value = "EDIT_BILLING_DAY"
                    scope.launch(block = CheckoutTask(this, null, 9))
                }
                else -> Unit.also {
                    AnalyticsTracker.getInstance(this).logEvent("edit_vehicle")
                    launchEditActivity(ParkingMonthlySelectCarActivity::class.java, true)
                }
            }
        }
    }
}
