/*
 * Pushes the SubmenuDashboard stored under variable 2 into the header widget's submenu value. Its
 * pass replaces the parent's whole pass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.SubmenuDashboard;
import br.com.dormerix.zonaazul.view.compose.HeaderTaxesDashboard;
import br.com.jalravo.R;

/** Views of header_widget_vehicle_taxes: the taxes dashboard's TOTAL_DEBTS entry (variable 2) in its header view. */
public final class HeaderWidgetVehicleTaxesBinding extends ItemRowBinding {
    public final HeaderTaxesDashboard header;

    public HeaderWidgetVehicleTaxesBinding(DataBindingComponent component, View root) {
        super(component, root, 2);
        // findViewById returns null when the layout lacks this id, so the field may be null.
        header = root.findViewById(R.id.header_widget);
    }

    @Override
    protected void executeBindings() {
        // The parent's pass is not called. An item that is not a SubmenuDashboard pushes null into
        // the submenu.
        if (header != null) header.getSubmenu().setValue(item instanceof SubmenuDashboard ? (SubmenuDashboard) item : null);
    }
}
