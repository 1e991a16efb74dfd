/*
 * Labels the city selector's header with the City stored under variable 40, using the
 * base_city_current string filled with the city's name.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.City;
import br.com.jalravo.R;

/** Views of header_combo_city: the city selector's header: the city found for the location (variable 40). */
public final class HeaderComboCityBinding extends ItemRowBinding {
    public HeaderComboCityBinding(DataBindingComponent component, View root) {
        // The 40 tells the parent which variable id carries the row's item.
        super(component, root, 40);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        // Called after the parent's pass on every bind.
        showOnlyWithItem();
    }

    @Override
    protected CharSequence labelOf(Object item) {
        // A null item gives a null label rather than the string with no city name.
        return item != null ? getRoot().getContext().getString(R.string.base_city_current, ((City) item).getCity()) : null;
    }
}
