package app.api.callback;

/**
 * Asks for a vehicle's debits at the payment provider (ApiCallback5 kind 2 answers with
 * VehicleDebitsLoaded or VehicleDebitsFailed): plate, renavam, owner's document and state.
 */
public final class DebitViewModel {
    public final String registrationPlate;
    public final String renavam;
    public final String document;
    public final String state;

    public DebitViewModel(String registrationPlate, String renavam, String document, String state) {
        this.registrationPlate = registrationPlate;
        this.renavam = renavam;
        this.document = document;
        this.state = state;
    }
}
