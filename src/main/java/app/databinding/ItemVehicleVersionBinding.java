/*
 * Labels a vehicle row of the picker. An item that is a Vehicle shows its plate, followed by " - "
 * and the model when a model is set. Any other item falls back to the parent's label.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.Vehicle;

/** Views of item_vehicle_version: a vehicle of a picker (variable 252): its plate and model. */
public final class ItemVehicleVersionBinding extends ItemRowBinding {
    public ItemVehicleVersionBinding(DataBindingComponent component, View root) {
        super(component, root, 252);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        if (!(item instanceof Vehicle)) return super.labelOf(item);
        Vehicle vehicle = (Vehicle) item;
        return vehicle.getModel() != null ? vehicle.getRegistrationPlate() + " - " + vehicle.getModel() : vehicle.getRegistrationPlate();
    }
}
