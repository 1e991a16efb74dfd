package app.api.callback;

import br.com.dormerix.zonaazul.api.PaymentApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Maps each posted payment event type to one PaymentApi call and hands the event to its callback.
 */
public final class PaymentEventHandler {

    public EventBus eventBus;
    public PaymentApi paymentApi;

    @Subscribe
    public void onEvent(FormData event) {
        // Twenty values go in by position and must match the checkout parameter order; the fourth
        // is always true.
        paymentApi
                .checkout(event.productType, event.amount, event.vehicleId, true, event.paymentMethodId, event.plate, event.ruleId, event.areaId, event.duration, event.startTime, event.parkingId, event.couponCode, event.cvv, event.fingerprint, event.draftId, event.type, event.loanId, event.installments, event.latitude, event.longitude)
                .enqueue(new ApiCallback6(28, this, event));
    }

    @Subscribe
    public void onEvent(NumberBox event) {
        paymentApi.applyCredit(event.credit).enqueue(new ApiCallback6(29, this, event));
    }

    @Subscribe
    public void onEvent(final PaymentMethodHolder event) {
        // paymentMethod must be set first, because getId() is called on it directly.
        paymentApi.deletePaymentMethod(event.paymentMethod.getId()).enqueue(new ApiCallback4(0, this, event));
    }

    @Subscribe
    public void onEvent(final AmountRecord event) {
        // The wallet type is always GOOGLEPAY; every other value comes from the record.
        paymentApi
                .createWalletPaymentMethod("GOOGLEPAY", event.id, event.name, event.rate, event.quantity, event.total)
                .enqueue(new ApiCallback4(1, this, event));
    }

    @Subscribe
    public void onEvent(PaymentMethodViewModel paymentMethodViewModel) {
        // The fifth argument is always 1 for every confirmation from here.
        paymentApi
                .confirmPayment(paymentMethodViewModel.numberEndringDigits, paymentMethodViewModel.updateAmount, paymentMethodViewModel.message, paymentMethodViewModel.orderId, 1, paymentMethodViewModel.status, paymentMethodViewModel.donateAmount)
                .enqueue(new ApiCallback4(2, this, paymentMethodViewModel));
    }

    @Subscribe
    public void onEvent(final DraftHolder event) {
        paymentApi.payDraft(event.draftId, event.paymentType, event.amount)
                .enqueue(new ApiCallback4(3, this, event));
    }

}
