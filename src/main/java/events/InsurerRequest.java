package events;

/** Loads the vehicle's saved insurer (GET insurer/{registrationPlate}); InsurerLoadedEvent or InsurerErrorEvent answers. */
public final class InsurerRequest {
    public final String registrationPlate;

    public InsurerRequest(String registrationPlate) {
        this.registrationPlate = registrationPlate;
    }
}
