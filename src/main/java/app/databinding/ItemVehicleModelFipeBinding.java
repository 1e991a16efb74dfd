package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;


/** Views of item_vehicle_model_fipe: a FIPE vehicle model of the insurance quote's model search (variable 145). */
public final class ItemVehicleModelFipeBinding extends ItemRowBinding {
    public ItemVehicleModelFipeBinding(DataBindingComponent component, View root) {
        super(component, root, 145);
    }
}
