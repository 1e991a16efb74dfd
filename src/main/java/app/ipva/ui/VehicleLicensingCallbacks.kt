/*
 * Handles the licensing flow's one-argument callbacks, where the argument's type is fixed by the
 * action index. Depending on the index, it receives a visibility flag, a tax debit order, a
 * command string, a chosen payment option, a result code or a search-state map. Each branch casts
 * its argument and then updates the activity's observable state, navigates, or starts a request,
 * and two of them also send analytics.
 */
package app.ipva.ui

import android.os.Bundle
import analytics2.DashboardLauncher
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.activity.VehicleLicensingActivity
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.PaymentOption
import br.com.dormerix.zonaazul.model.TaxDebitOrder

class VehicleLicensingCallbacks(
    val activity: VehicleLicensingActivity,
    val action: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (action) {
            0, 5 -> {
                // Becoming visible binds the current fee info to the payment-options sheet, but
                // only if that info exists. Becoming hidden acts like back: an open sheet is
                // dismissed, and otherwise the nav stack pops.
                val visible = p1 as Boolean
                if (visible) {
                    val quoteSheet = activity.serviceFeeInfo.value
                    if (quoteSheet != null) {
                        activity.paymentOptionsInfoBottomSheet.bindPaymentInfo(quoteSheet)
                    }
                } else if (!activity.dismissOpenBottomSheet()) {
                    activity.navController.popBackStack()
                }
            }
            1 -> {
                // Every field is copied through a safe call, so a null order still produces an
                // Order whose copied fields are all null, and that Order is passed to showOrder.
                val orderDebits = p1 as TaxDebitOrder?
                val legacyOrder = Order().apply {
                    id = orderDebits?.id
                    qrCode = orderDebits?.qrCode
                    status = orderDebits?.status
                    category = orderDebits?.category
                    paymentType = orderDebits?.paymentType
                    paymentMethod = orderDebits?.paymentMethod
                    total = orderDebits?.total
                    documentNumber = orderDebits?.documentNumber
                    paymentUrl = orderDebits?.paymentUrl
                    dueDate = orderDebits?.dueDate
                    remainingTime = orderDebits?.remainingTime
                    transactionCost = orderDebits?.transactionCost
                }
                activity.showOrder(legacyOrder)
            }
            2 -> {
                // Any other string, or null, is ignored.
                val action = p1 as String?
                if (action == "validateDocuments") {
                    activity.requestTickets(true)
                }
            }
            3 -> {
                val paymentOption = p1 as PaymentOption
                activity.selectedPaymentOption.value = paymentOption
                val taxesCheckout = activity.taxesCheckout.value
                if (taxesCheckout != null && taxesCheckout.vehicleInformation != null) {
                    // When the checkout already holds vehicle information, the flow goes to Detail
                    // and removes everything up to and including VehicleSearch, so back cannot
                    // reach the search again. Without that information it returns to checkout.
                    activity.navController.navigate(LicensingStep.Detail.route) {
                        popUpTo(LicensingStep.VehicleSearch.route) {
                            inclusive = true
                        }
                    }
                } else {
                    activity.popToCheckout()
                }
                val params = Bundle()
                val pType = paymentOption.paymentType
                // A null payment type is logged as "credit".
                params.putString("event_parameter_1", pType ?: "credit")
                AnalyticsTracker.getInstance(activity).logEvent(params, "choose_payment_method")
            }
            4 -> {
                val code = p1 as Int
                val vehicleState = activity.selectedVehicle
                // Code 200 opens the CRLV dashboard. Code 409 opens editing for the selected
                // vehicle, passing a null id if none is selected. Code 417 logs the enter-renavam
                // click and resets the vehicle-number sheet for that vehicle. Any other code
                // requests the debits again.
                if (code == 200) {
                    DashboardLauncher(activity, "CRLV_DASHBOARD").launch(0)
                } else {
                    when (code) {
                        409 -> {
                            activity.openVehicleEdit(vehicleState.value?.id)
                        }
                        417 -> {
                            AnalyticsTracker.getInstance(activity).trackAction(
                                activity.analyticsCategory, activity.analyticsScreen, "click", "enter-renavam", null, false
                            )
                            activity.registerVehicleNumberBottomSheet.setVehicle(vehicleState.value)
                            activity.registerVehicleNumberBottomSheet.reset()
                        }
                        else -> {
                            activity.requestVehicleDebits(true)
                        }
                    }
                }
            }
            else -> {
                // The map is stored first and the debits are requested after it; an argument that
                // is not a HashMap throws ClassCastException.
                val state = p1 as HashMap<*, *>
                activity.vehicleSearchState.value = state
                activity.requestVehicleDebits(true)
            }
        }
    }
}
