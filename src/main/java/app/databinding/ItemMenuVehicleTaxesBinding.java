package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.SubmenuDashboard;

/** Views of item_menu_vehicle_taxes: an entry of the vehicle taxes dashboard (variable 48), its title. */
public final class ItemMenuVehicleTaxesBinding extends ItemRowBinding {
    public ItemMenuVehicleTaxesBinding(DataBindingComponent component, View root) {
        super(component, root, 48);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        return item instanceof SubmenuDashboard ? ((SubmenuDashboard) item).getTitle() : super.labelOf(item);
    }
}
