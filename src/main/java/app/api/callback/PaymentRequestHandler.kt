package app.api.callback

import api.RegularizationApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * api must be set before events arrive, because the handlers throw on a null api. Each request
 * passes a distinct number from 15 to 18, the handler, false and the event to ApiCallback4.
 */
class PaymentRequestHandler {
    var api: RegularizationApi? = null

    lateinit var bus: EventBus

    @Subscribe
    fun onEvent(event: AbstractToken) {
        throw NullPointerException()
    }

    /** A vehicle's regularizations, by its plate. */
    @Subscribe
    fun onEvent(event: MessageText) {
        api!!.searchRegularizations(
            event.message,
        ).enqueue(
            ApiCallback4(
                15,
                this,
                false,
                event,
            ),
        )
    }

    @Subscribe
    fun onEvent(event: RegularizationRequest) {
        api!!.createRegularizationOrder(
            event.request,
        ).enqueue(ApiCallback4(16, this, false, event))
    }

    /** A regularization order, by its id. */
    @Subscribe
    fun onEvent(event: TimestampValue) {
        api!!
            .getRegularizationOrder(
                event.timestamp,
            ).enqueue(ApiCallback4(17, this, false, event))
    }

    /** Cancels a regularization order, by its id. */
    @Subscribe
    fun onEvent(event: AmountHolder) {
        api!!
            .cancelRegularizationOrder(
                event.amount,
            ).enqueue(
                ApiCallback4(18, this, false, event),
            )
    }
}
