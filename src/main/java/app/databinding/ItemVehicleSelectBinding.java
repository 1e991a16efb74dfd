package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.Vehicle;

/** Views of item_vehicle_select: a vehicle of the vehicle pickers; 196 is the selected vehicle id (variable 252). */
public final class ItemVehicleSelectBinding extends ItemRowBinding {
    public ItemVehicleSelectBinding(DataBindingComponent component, View root) {
        super(component, root, 252);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        return item != null ? ((Vehicle) item).getRegistrationPlate() : null;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        getRoot().setSelected(item != null && selection != null && selection.equals(((Vehicle) item).getId()));
    }
}
