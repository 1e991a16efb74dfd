package base;

import java.util.Collections;

import app.sheet.FuelTypeSheet;
import br.com.dormerix.zonaazul.activity.RegisterVehicleDetailActivity;
import br.com.dormerix.zonaazul.model.FuelType;
import br.com.dormerix.zonaazul.model.Vehicle;

/** The fuel type sheet's choice on the older vehicle detail form: it becomes the vehicle's fuel type. */
public final class SheetListener implements FuelTypeSheet.Listener {
    public final RegisterVehicleDetailActivity activity;

    public SheetListener(RegisterVehicleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFuelTypeSelected(Vehicle vehicle, FuelType fuelType) {
        if (fuelType == null || activity.vehicle == null) return;
        activity.vehicle.setFuelTypes(Collections.singletonList(fuelType));
        activity.binding.setVehicle(activity.vehicle);
    }
}
