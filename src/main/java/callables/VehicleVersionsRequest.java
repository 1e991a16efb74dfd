package callables;

/**
 * Asks for the versions of the vehicle's model (the edit form's version sheet); the edit screen keeps the instance to match the answer: VehicleVersionsEvent or
 * VehicleVersionsErrorEvent.
 */
public final class VehicleVersionsRequest {
}
