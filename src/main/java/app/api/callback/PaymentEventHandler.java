/*
 * Subscribes to payment request events and forwards each as an asynchronous PaymentApi call; the
 * reply goes to an ApiCallback4 or ApiCallback6 built with a kind number, this handler and the
 * original event. Both fields are public and unset here, so paymentApi must be assigned before any
 * event is delivered.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.api.PaymentApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class PaymentEventHandler {

    public EventBus eventBus;
    public PaymentApi paymentApi;

    @Subscribe
    public void onEvent(FormData event) {
        // Literal true is the fourth argument; the other nineteen values come from FormData
        // positionally, so their order must match the checkout signature exactly.
        paymentApi
                .checkout(event.type, event.token, event.gateway, true, event.productId, event.productType, event.total, event.installments, event.orderId, event.cardNumberLength, event.holderName, event.document, event.cardReplaceNeeded, event.units, event.deviceData, event.sdkTransactionId, event.sdkAppId, event.sdkReferenceNumber, event.sdkEphemeralPublicKey, event.messageVersion)
                .enqueue(new ApiCallback6(28, this, event));
    }

    @Subscribe
    public void onEvent(NumberBox event) {
        paymentApi.applyCredit(event.number).enqueue(new ApiCallback6(29, this, event));
    }

    @Subscribe
    public void onEvent(final PaymentMethodHolder event) {
        // paymentMethod is a mutable field and must be set, or getId throws NullPointerException
        // on the posting thread.
        paymentApi.deletePaymentMethod(event.paymentMethod.getId()).enqueue(new ApiCallback4(0, this, event));
    }

    @Subscribe
    public void onEvent(final AmountRecord event) {
        // The wallet type is always the literal GOOGLEPAY; the other five values come from the
        // AmountRecord.
        paymentApi
                .createWalletPaymentMethod("GOOGLEPAY", event.id, event.name, event.rate, event.quantity, event.total)
                .enqueue(new ApiCallback4(1, this, event));
    }

    @Subscribe
    public void onEvent(PaymentMethodViewModel paymentMethodViewModel) {
        // A fixed 1 is passed as the fifth argument, between amount and units.
        paymentApi
                .confirmPayment(paymentMethodViewModel.paymentMethodId, paymentMethodViewModel.productId, paymentMethodViewModel.category, paymentMethodViewModel.amount, 1, paymentMethodViewModel.units, paymentMethodViewModel.serviceFee)
                .enqueue(new ApiCallback4(2, this, paymentMethodViewModel));
    }

    @Subscribe
    public void onEvent(final DraftHolder event) {
        paymentApi.payDraft(event.draftId, event.title, event.amount)
                .enqueue(new ApiCallback4(3, this, event));
    }

    /** The undo of a card's removal (PaymentMethodsEditActivity): ApiCallback6 kind 33 answers. */
    @Subscribe
    public void onEvent(final events.PaymentMethodRestoreRequest event) {
        paymentApi.restorePaymentMethod(event.paymentMethod.getId()).enqueue(new ApiCallback6(33, this, event));
    }

}
