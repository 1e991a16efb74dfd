package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;


/** Views of item_fuel_pill: a fuel type pill of FuelTypeSheet; 196 is the selected fuel (variable 79). */
public final class ItemFuelPillBinding extends ItemRowBinding {
    public ItemFuelPillBinding(DataBindingComponent component, View root) {
        super(component, root, 79);
    }
}
