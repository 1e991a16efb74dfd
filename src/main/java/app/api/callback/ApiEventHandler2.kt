/*
 * Turns each incoming EventBus event into one ChargebackApi call. A @Subscribe method per event
 * class reads the event's fields as call arguments and enqueues the call asynchronously with an
 * ApiCallback4. That callback is built from a kind number, this handler, false and the event
 * itself. Each handler uses a different kind, from 4 to 14.
 */
package app.api.callback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import api.ChargebackApi

class ApiEventHandler2 {
    /**
     * api must be assigned before the first event arrives; otherwise the handler throws
     * UninitializedPropertyAccessException.
     */
    lateinit var api: ChargebackApi
    lateinit var bus: EventBus

    /**
     * EventBus picks the onEvent overload by the posted event's class, and with the default thread
     * mode it runs on the posting thread. enqueue returns at once, so the network call does not
     * block the poster.
     */
    @Subscribe
    fun onEvent(event: NoOpMarker) {
        api.listChargebacks().enqueue(ApiCallback4(6, this, false, event))
    }

    @Subscribe
    fun onEvent(event: ReferenceWithAmount) {
        api.getChargebackReceipt(event.reference, event.total)
            .enqueue(ApiCallback4(7, this, false, event))
    }

    @Subscribe
    fun onEvent(event: ChargebackRequest) {
        api.createChargebackOrder(event.request).enqueue(ApiCallback4(8, this, false, event))
    }

    @Subscribe
    fun onEvent(event: UserIdHolder2) {
        api.getChargebackOrder(event.userId).enqueue(ApiCallback4(9, this, false, event))
    }

    @Subscribe
    fun onEvent(event: LongValueWrapper) {
        api.cancelChargebackOrder(event.value).enqueue(ApiCallback4(10, this, false, event))
    }

    @Subscribe
    fun onEvent(event: LongValueHolder) {
        api.resendChargebackInvoice(event.value).enqueue(ApiCallback4(11, this, false, event))
    }

    @Subscribe
    fun onEvent(event: TimedText) {
        api.getFingerprint(event.timestamp, event.message)
            .enqueue(ApiCallback4(12, this, false, event))
    }

    @Subscribe
    fun onEvent(event: PaymentFingerprintEvent2) {
        api.submitFingerprint(event.timestamp, event.token, event.fingerprintBody)
            .enqueue(ApiCallback4(13, this, false, event))
    }

    @Subscribe
    fun onEvent(event: TimedCode) {
        api.getChallenge(event.timestamp, event.code).enqueue(ApiCallback4(14, this, false, event))
    }

    @Subscribe
    fun onEvent(event: PaymentTransaction) {
        api.submitChallenge(event.transactionId, event.reference, event.transStatus)
            .enqueue(ApiCallback4(4, this, false, event))
    }

    @Subscribe
    fun onEvent(event: CardTokenData) {
        api.cancelAuthentication(event.expiryTime, event.cardToken, event.saveCard)
            .enqueue(ApiCallback4(5, this, false, event))
    }
}
