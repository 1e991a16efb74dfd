package events;

import br.com.dormerix.zonaazul.model.Vehicle;

/**
 * Registers the vehicle's documents (its plate, and the renavam and state its vehicle carries) so
 * its debts can be fetched; the IPVA screen keeps the instance to match the answer:
 * VehicleRegistrationSuccess or VehicleRegistrationFailure.
 */
public final class VehicleRegistrationRequest {
    public final String registrationPlate;
    public final Vehicle vehicle;

    public VehicleRegistrationRequest(String registrationPlate, Vehicle vehicle) {
        this.registrationPlate = registrationPlate;
        this.vehicle = vehicle;
    }
}
