/*
 * Callbacks for vehicle picking: a chosen vehicle, an id, cancel or reset.
 */
package app.ui.widgets;

import br.com.dormerix.zonaazul.model.Vehicle;

public interface VehicleCallback {
    void onVehicleSelected(Vehicle vehicle);
    void onIdSelected(Long id);
    void onCancel();
    void onReset();
}
