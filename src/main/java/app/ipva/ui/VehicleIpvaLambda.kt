/*
 * Runs one of the IPVA screen's callbacks, picked by kind, on the argument passed to invoke; each
 * branch casts that argument to the type it expects and returns Unit. The branches cover the
 * payment sheet toggle, installment choice, pending orders, document validation, the receipt,
 * payment option choice, error codes and the checkout list. They drive the flow by moving
 * navController between IpvaStep routes and report steps through AnalyticsTracker.
 */
package app.ipva.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.lazy.LazyListScope
import app.dispatch.AnalyticsTracker
import app.booking.compose.BookingLambdaDispatcher1
import app.dispatch5.DispatchRunnable
import br.com.dormerix.zonaazul.activity.debits.VehicleIpvaReceiptActivity
import br.com.dormerix.zonaazul.activity.debits.VehicleNewIpvaActivity
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.PaymentOption
import br.com.dormerix.zonaazul.model.TaxDebitOrder
import br.com.dormerix.zonaazul.model.VehicleTaxes
import br.com.jalravo.R

/**
 * Callbacks of [VehicleNewIpvaActivity]; [kind] selects which one runs.
 */
class VehicleIpvaLambda(
    val activity: VehicleNewIpvaActivity,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        val ui = activity
        when (kind) {
            0 -> {
                val show = p as Boolean
                // false first tries to close an open bottom sheet and pops the back stack only if
                // none was closed; true binds the current service fee, when present, into the
                // payment info sheet.
                if (!show) { if (!ui.closeOpenBottomSheet()) ui.navController.popBackStack() }
                else ui.serviceFeeSheet.value?.let { ui.paymentOptionsInfoBottomSheet.bindPaymentInfo(it) }
                return Unit
            }
            1 -> {
                ui.selectedInstallment = p as VehicleTaxes?
                ui.hasTotalDebits = ui.selectedInstallment != null && ui.selectedInstallment?.installment == 0
                ui.navController.navigate(IpvaStep.PaymentOption.route, BookingLambdaDispatcher1(28))
                Bundle().apply { putString("event_parameter_1", "total_debits: ${ui.hasTotalDebits}"); putString("event_parameter_2", "IPVA"); putString("event_parameter_3", ui.benefitsCampaignLabel) }
                    .let { AnalyticsTracker.getInstance(ui).logEvent(it, "start_payment_flow") }
                return Unit
            }
            2 -> {
                val order = p as TaxDebitOrder?
                ui.openPendingPayment(ui.run { Order().apply { id = order?.id; qrCode = order?.qrCode; status = order?.status; category = order?.category; paymentType = order?.paymentType; paymentMethod = order?.paymentMethod; total = order?.total; documentNumber = order?.documentNumber; paymentUrl = order?.paymentUrl; dueDate = order?.dueDate; remainingTime = order?.remainingTime } })
                return Unit
            }
            3 -> {
                val action = p as String?
                if (action == "validateDocuments") ui.requestRequiredDocuments()
                return Unit
            }
            4 -> {
                val orderId = p as Long?
                val receipt = Intent(ui, VehicleIpvaReceiptActivity::class.java).apply { putExtra("header", ui.vehicleTaxesCheckout.value?.header); putExtra("orderId", orderId) }
                ui.startActivity(receipt)
                ui.closeScreen()
                return Unit
            }
            5 -> {
                val option = p as PaymentOption
                ui.selectedPaymentOption.value = option
                // With vehicle information already in the checkout the flow moves to Detail;
                // otherwise a DispatchRunnable of kind 29 runs on the main thread 300 ms later
                // with the selected option.
                if (ui.vehicleTaxesCheckout.value?.vehicleInformation != null) { ui.navController.navigate(IpvaStep.Detail.route, BookingLambdaDispatcher1(29)) }
                else Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(29, ui.selectedPaymentOption.value, ui), 300L)
                // A null paymentType is reported as credit.
                Bundle().apply { putString("event_parameter_1", option.paymentType ?: "credit"); putString("event_parameter_2", ui.benefitsCampaignLabel) }
                    .let { AnalyticsTracker.getInstance(ui).logEvent(it, "choose_payment_method") }
                return Unit
            }
            6 -> {
                val code = p as Int
                // 409 opens editing for the current vehicle, 417 logs the enter-renavam click and
                // screen and then resets the registration sheet for this vehicle, and any other
                // code refetches debits.
                if (code == 409) ui.resolveVehicleAndEdit(ui.vehicle?.id)
                else if (code == 417) {
                    AnalyticsTracker.getInstance(ui).logInteraction(ui.screenName, ui.productCode, "click", "enter-renavam", null, false)
                    AnalyticsTracker.getInstance(ui).logScreen(ui, AnalyticsTracker.screenName(null, R.string.screen_renavam, ui))
                    ui.registerVehicleNumberBottomSheet.apply { setVehicle(ui.vehicle); reset() }
                } else ui.requestVehicleDebits(true)
                return Unit
            }
            else -> {
                val listScope = p as LazyListScope
                // DocumentsSent is added only when the route notification's externalwebvalidation
                // value is the string "true"; ActionConfirm and CheckoutFooter always follow, in
                // that order.
                if (ui.routeNotification?.getString("externalwebvalidation") == "true") listScope.item { VehicleIpvaComposables.DocumentsSent() }
                listScope.item { VehicleIpvaComposables.ActionConfirm(ui) }
                listScope.item { VehicleIpvaComposables.CheckoutFooter(ui) }
                return Unit
            }
        }
    }
}
