package callables;

/**
 * Asks whether the vehicle being edited may be removed; the edit screen keeps the instance to match
 * the answer: VehicleCheckEvent (go on and delete it) or VehicleCheckErrorEvent.
 */
public final class VehicleCheckRequest {
}
