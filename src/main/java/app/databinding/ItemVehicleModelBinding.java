package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;


/** Views of item_vehicle_model: a vehicle brand or model of the vehicle searches (variable 24). */
public final class ItemVehicleModelBinding extends ItemRowBinding {
    public ItemVehicleModelBinding(DataBindingComponent component, View root) {
        super(component, root, 24);
    }
}
