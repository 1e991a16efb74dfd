package app.api.callback;

/**
 * Pays a product order by Pix (EventRequestHandler2): the order's id, the Pix code (firstText), the
 * value and the purchase's external reference (secondText). Answered by OrderEvent4, or
 * ActivationFailure / OrderContextFailure.
 */
public final class OrderContext {
    public final Long id;
    public final String firstText;
    public final Float value;
    public final String secondText;

    public OrderContext(Long id, String firstText, Float value, String secondText) {
        this.id = id;
        this.firstText = firstText;
        this.value = value;
        this.secondText = secondText;
    }
}
