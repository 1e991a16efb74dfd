package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.FuelType;

/** Views of item_register_fuel_pill: an answer pill of the fuel register (variable 79): its title. */
public final class ItemRegisterFuelPillBinding extends ItemRowBinding {
    public ItemRegisterFuelPillBinding(DataBindingComponent component, View root) {
        super(component, root, 79);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        return item instanceof FuelType ? ((FuelType) item).getTitle() : super.labelOf(item);
    }
}
