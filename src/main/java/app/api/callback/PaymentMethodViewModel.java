package app.api.callback;

import java.math.BigDecimal;

/**
 * Asks for a payment method checked against the product it pays (ApiCallback4 kind 2 answers with
 * PaymentMethodChanged or PaymentMethodConfirmFailed): the method, the product, its category, the amount,
 * the units and the service fee.
 */
public final class PaymentMethodViewModel {
    public final Long paymentMethodId;
    public final Long productId;
    public final String category;
    public final Float amount;
    public final BigDecimal units;
    public final Float serviceFee;

    public PaymentMethodViewModel(Long paymentMethodId, Long productId, String category, Float amount, BigDecimal units, Float serviceFee) {
        this.paymentMethodId = paymentMethodId;
        this.productId = productId;
        this.category = category;
        this.amount = amount;
        this.units = units;
        this.serviceFee = serviceFee;
    }
}
