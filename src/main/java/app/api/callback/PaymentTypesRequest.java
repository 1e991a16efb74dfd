package app.api.callback;

import java.math.BigDecimal;

/**
 * The payment types offered for an order (EventRequestHandler2): the order's id (id), the payment
 * type asked (text), its total (firstValue), 1 for a single payment (count), the units (amount) and
 * the service fee (secondValue). Answered by PaymentTypesEvent or CorporateFailure.
 */
public final class PaymentTypesRequest {
    public final Long id;
    public final String text;
    public final Float firstValue;
    public final Integer count;
    public final BigDecimal amount;
    public final Float secondValue;

    public PaymentTypesRequest(Long id, String text, Float firstValue, Integer count, BigDecimal amount, Float secondValue) {
        this.id = id;
        this.text = text;
        this.firstValue = firstValue;
        this.count = count;
        this.amount = amount;
        this.secondValue = secondValue;
    }
}
