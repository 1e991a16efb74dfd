package events;

/**
 * The plate of a PlateRequest was accepted (code 9); the screens then open the plate dialog (the insurer list reads
 * it as PlateLoadingEvent).
 */
public final class VehiclePlateEvent extends PlateLoadingEvent {

    public VehiclePlateEvent(PlateRequest request) {
        super(request, 9);
    }
}
