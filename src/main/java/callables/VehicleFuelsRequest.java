package callables;

/**
 * Asks for the fuels the vehicle can take (the edit form's fuel sheet); the edit screen keeps the instance to match the answer: VehicleFuelsEvent or
 * VehicleFuelsErrorEvent.
 */
public final class VehicleFuelsRequest {
}
