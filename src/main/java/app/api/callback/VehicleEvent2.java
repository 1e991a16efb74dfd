/*
 * Wraps the Vehicle that ApiClientEventHandler sends to addVehicle.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.Vehicle;

public final class VehicleEvent2 {

    public final Vehicle vehicle;

    public VehicleEvent2(Vehicle vehicle) {
        this.vehicle = vehicle;
    }
}
