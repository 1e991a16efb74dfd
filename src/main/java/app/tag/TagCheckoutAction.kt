/*
 * Runs one of four checkout-screen actions, picked by kind, and returns Unit, or a view model
 * factory for kind 0. Kinds 1 and 2 route back navigation and open help. Every other kind ends the
 * tag request flow. It builds a ProductBuyRequest from the view model's current checkout totals
 * and the activity's checkout and order bodies, then starts the purchase with request code 235.
 */
package app.tag

import android.os.Bundle
import app.callbacks.ActivityViewModelFactory
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.activity.tag.TagCheckoutActivity
import br.com.dormerix.zonaazul.model.Message
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.Recharge
import br.com.dormerix.zonaazul.model.TagOrder
import br.com.dormerix.zonaazul.model.TaxCheckout
import db.AddressUiState
import db.BillingOrigin
import db.TagPaymentType

class TagCheckoutAction(private val kind: Int, private val activity: TagCheckoutActivity) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // Kind 0 returns a factory bound to this activity with the fixed argument 16, rather than
        // Unit.
        0 -> ActivityViewModelFactory(activity, 16)
        1 -> {
            // Goes through the dispatcher so the registered back callback decides what happens,
            // instead of finishing directly.
            activity.onBackPressedDispatcher.onBackPressed()
            Unit
        }
        2 -> {
            activity.openHelp("TAG_TOLL", null)
            activity.onHelpOpened()
            Unit
        }
        else -> {
            AnalyticsTracker.getInstance(activity).logEvent("finish_tag_request_flow")
            val state: AddressUiState = activity.viewModel.uiState.value
            val taxCheckout: TaxCheckout? = state.taxCheckout
            val method: PaymentMethod? = taxCheckout?.preferredPaymentMethod
            val message: Message? = taxCheckout?.preferredPaymentMethod?.message
            // A missing tax checkout gives zero total and fee, while subtotal, payment method and
            // message stay null.
            val total: Float = taxCheckout?.total ?: 0f
            val serviceFee: Float = taxCheckout?.serviceFee ?: 0f
            val request = ProductBuyRequest()
            request.paymentMethod = method
            request.message = message
            request.subtotal = taxCheckout?.subtotal
            request.marketPlaceValue = total
            val recharge: Recharge? = activity.checkoutBody?.recharge
            request.amount = recharge?.amount
            request.serviceFee = serviceFee
            request.origin = activity.checkoutBody?.origin
            // Requests started from the tag request flow are billed differently from manual ones
            request.paymentType = (if (activity.checkoutBody?.origin == BillingOrigin.TAG_REQUEST.value) {
                TagPaymentType.TAG_REQUEST
            } else {
                TagPaymentType.TAG_MANUAL
            }).value
            val bundle = Bundle()
            val order: TagOrder? = activity.orderBody?.tagOrder
            // The order travels as a Parcelable extra in a bundle attached to the request; a null
            // order is stored as null.
            bundle.putParcelable("tagOrder", order)
            request.bundleExtra = bundle
            activity.startPurchase(request, 235)
            Unit
        }
    }
}
