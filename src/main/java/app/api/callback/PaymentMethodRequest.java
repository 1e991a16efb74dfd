package app.api.callback;

import java.math.BigDecimal;

/**
 * Verifies a card by the value charged on it (POST user/payment/{id}/verify): the card, the value
 * the user read on the statement, and the purchase it is for (product, category, amount,
 * installments, units). Answered by PaymentMethodResultEvent or LoadFailure. The insurer flow keeps
 * the insurer the card is for.
 */
public final class PaymentMethodRequest {
    public final Long paymentMethodId;
    public final Float verifyAmount;
    public final Long productId;
    public final String category;
    public final Float amount;
    public final Integer installment;
    public final BigDecimal units;
    public String insurer;

    public PaymentMethodRequest(Long paymentMethodId, Float verifyAmount, Long productId, String category,
                                Float amount, Integer installment, BigDecimal units) {
        this.paymentMethodId = paymentMethodId;
        this.verifyAmount = verifyAmount;
        this.productId = productId;
        this.category = category;
        this.amount = amount;
        this.installment = installment;
        this.units = units;
    }
}
