package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.Fueling;
import br.com.dormerix.zonaazul.utils.DateUtils;

/**
 * Views of item_fuel_control_history: a fueling of the fuel control history (variable 80), its date
 * and amount; a month header (typeCel 0, a Fueling with only its date) shows the month.
 */
public final class ItemFuelControlHistoryBinding extends ItemRowBinding {
    public ItemFuelControlHistoryBinding(DataBindingComponent component, View root) {
        super(component, root, 80);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        if (!(item instanceof Fueling)) return super.labelOf(item);
        Fueling fueling = (Fueling) item;
        if (fueling.getTypeCel() == 0) return DateUtils.formatDate(fueling.getDate(), "MMMM yyyy");
        return DateUtils.formatDate(fueling.getDate(), "dd/MM/yyyy") + "  " + DateUtils.formatCurrency(fueling.getValue(), false);
    }
}
