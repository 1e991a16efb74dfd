/*
 * Labels a vehicle debit list's header with the text of the TaxRequestDate stored under variable
 * 187.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.TaxRequestDate;

/** header_vehicle_taxes_request_date: the reference date of a vehicle's debit list (variable 187). */
public final class HeaderVehicleTaxesRequestDateBinding extends ItemRowBinding {
    public HeaderVehicleTaxesRequestDateBinding(DataBindingComponent component, View root) {
        super(component, root, 187);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        // Anything that is not a TaxRequestDate, null included, gives a null label rather than the
        // parent's default label.
        return item instanceof TaxRequestDate ? ((TaxRequestDate) item).getText() : null;
    }
}
