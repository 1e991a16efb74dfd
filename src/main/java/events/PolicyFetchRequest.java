package events;

/** Fetches the vehicle's insurance policy; PolicyFetchSuccessEvent or PolicyFetchErrorEvent answers. */
public final class PolicyFetchRequest {
    public final String registrationPlate;

    public PolicyFetchRequest(String registrationPlate) {
        this.registrationPlate = registrationPlate;
    }
}
