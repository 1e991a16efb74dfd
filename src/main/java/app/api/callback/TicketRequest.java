package app.api.callback;

/**
 * Asks for a vehicle's ticket list (ApiCallback5 kind 3 answers with TicketListEvent or
 * RenewFailedEvent): plate, renavam, owner's document, state and the list's reference.
 */
public final class TicketRequest {
    public final String registrationPlate;
    public final String renavam;
    public final String document;
    public final String state;
    public final String reference;

    public TicketRequest(String registrationPlate, String renavam, String document, String state, String reference) {
        this.registrationPlate = registrationPlate;
        this.renavam = renavam;
        this.document = document;
        this.state = state;
        this.reference = reference;
    }
}
