package events;

/**
 * Asks the server whether a registration plate may be added to the user's vehicles (POST
 * user/vehicle/validate). The screens keep the instance to match the answer: VehiclePlateEvent or
 * PlateErrorEvent.
 */
public final class PlateRequest {
    public final String plate;

    public PlateRequest(String plate) {
        this.plate = plate;
    }
}
