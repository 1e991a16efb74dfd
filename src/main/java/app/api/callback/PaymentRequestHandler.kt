package app.api.callback

import api.RegularizationApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * api must be set before events arrive, because the handlers throw on a null api. Each request
 * passes a distinct number from 15 to 18, the handler, false and the event to FailureCallback.
 */
class PaymentRequestHandler {
    var api: RegularizationApi? = null

    var bus: EventBus? = null

    @Subscribe
    fun onEvent(event: AbstractToken) {
        throw NullPointerException()
    }

    @Subscribe
    fun onEvent(event: StringPairRequest) {
        api!!.getRegularization(
            event.first,
        ).enqueue(
            FailureCallback(
                15,
                this,
                false,
                event,
            ),
        )
    }

    @Subscribe
    fun onEvent(event: RegularizationRequest) {
        api!!.requestRegularization(
            event.request,
        ).enqueue(FailureCallback(16, this, false, event))
    }

    @Subscribe
    fun onEvent(event: TimestampValue) {
        api!!
            .getPayments(
                event.timestamp,
            ).enqueue(FailureCallback(17, this, false, event))
    }

    @Subscribe
    fun onEvent(event: AmountHolder) {
        api!!
            .simulatePayment(
                event.amount,
            ).enqueue(
                FailureCallback(18, this, false, event),
            )
    }
}
