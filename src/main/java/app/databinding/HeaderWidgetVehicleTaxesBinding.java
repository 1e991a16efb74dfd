package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.SubmenuDashboard;

/** Views of header_widget_vehicle_taxes: the taxes dashboard's TOTAL_DEBTS entry (variable 2), its title. */
public final class HeaderWidgetVehicleTaxesBinding extends ItemRowBinding {
    public HeaderWidgetVehicleTaxesBinding(DataBindingComponent component, View root) {
        super(component, root, 2);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        return item instanceof SubmenuDashboard ? ((SubmenuDashboard) item).getTitle() : super.labelOf(item);
    }
}
