package util;

import android.content.Context;

import app.session2.SessionManager2;
import br.com.dormerix.zonaazul.model.Vehicle;

/** The vehicle that the user has selected (SessionManager2's), or null. */
public final class VehicleProvider {
    private VehicleProvider() {
    }

    public static Vehicle currentVehicle(Context context) {
        return SessionManager2.getSelectedVehicle(context);
    }
}
