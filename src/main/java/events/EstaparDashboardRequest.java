package events;

/**
 * Asks for the parking partner's dashboard (its menu) for a vehicle plate. The dashboard screen
 * keeps the instance to match the answer: EstaparDashboardLoadedEvent or EstaparDashboardFailedEvent.
 */
public final class EstaparDashboardRequest {
    public final String registrationPlate;

    public EstaparDashboardRequest(String registrationPlate) {
        this.registrationPlate = registrationPlate;
    }
}
