package app.api.callback;

/**
 * Invoice id as a boxed Long; ParkingOrderLoadedEvent takes this holder as its request.
 */
public final class InvoiceIdHolder {
    public final Long invoiceId;

    public InvoiceIdHolder(Long invoiceId) {
        this.invoiceId = invoiceId;
    }
}
