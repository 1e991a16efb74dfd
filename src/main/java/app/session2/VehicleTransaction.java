/*
 * A Realm transaction that deletes the vehicle in mode 0 and clears its activation in any other
 * mode.
 */
package app.session2;

import br.com.dormerix.zonaazul.model.Vehicle;

import io.realm.Realm;

public final class VehicleTransaction implements Realm.Transaction {
    public final int mode;
    public final Vehicle vehicle;

    public VehicleTransaction(Vehicle vehicle, int mode) {
        this.mode = mode;
        this.vehicle = vehicle;
    }

    @Override
    public final void execute(Realm r) {
        switch (mode){
            case 0:
                // Mode 0 needs a vehicle managed by this realm, since deleteFromRealm throws on
                // unmanaged objects.
                vehicle.deleteFromRealm();
                break;
            default:
                vehicle.setActivation(null);
        }
    }
}
