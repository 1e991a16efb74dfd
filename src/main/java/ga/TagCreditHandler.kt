package ga

import api.TollTagApi
import events.PreCheckoutRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The toll tag credit's requests (TollTagAddCreditActivity) as toll tag API calls: the price of a credit
 * (PreCheckoutRequest), the credit order (CreditRequest) and its status (FetchOrderRequest). Each answer
 * carries the request it answers.
 */
class TagCreditHandler(private val api: TollTagApi, private val bus: EventBus) {

    init {
        bus.register(this)
    }

    @Subscribe
    fun onEvent(request: PreCheckoutRequest) = api.creditPreCheckout(request.body).enqueue(
        bus.answer({ TaxCheckoutEvent(request, it) }, { r, t -> OrderErrorEvent(request, r, t) }))

    @Subscribe
    fun onEvent(request: CreditRequest) = api.addCredit(request.body).enqueue(
        bus.answer({ TaxDebitOrderEvent(request, it) }, { r, t -> CreditPaymentError(request, r, t) }))

    @Subscribe
    fun onEvent(request: FetchOrderRequest) = api.getCreditOrder(request.id).enqueue(
        bus.answer({ TaxDebitStatusEvent(request, it) }, { r, t -> TaxDebitOrderError(request, r, t) }))
}
