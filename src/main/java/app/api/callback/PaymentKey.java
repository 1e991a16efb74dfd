package app.api.callback;

/**
 * Posted by the monthly credential screen once the payment method screen has changed the
 * contract's payment form (RESULT_OK). The screen keeps the instance to match the answer:
 * PaymentChangeSuccessfulEvent or ChangePaymentFormErrorEvent.
 */
public final class PaymentKey {
}
