/*
 * Labels a nearby gas station brand, bound under variable 81, with its distance in kilometres to
 * one decimal place.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import java.util.Locale;

import br.com.dormerix.zonaazul.model.GasStationBrand;

/** Views of item_gas_station: a gas station brand near by (variable 81): its distance in km. */
public final class ItemGasStationBinding extends ItemRowBinding {
    public ItemGasStationBinding(DataBindingComponent component, View root) {
        super(component, root, 81);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        if (!(item instanceof GasStationBrand)) return super.labelOf(item);
        Double distance = ((GasStationBrand) item).getDistance();
        // The default locale picks the decimal sign, so 1.26 gives "1.3 km", or "1,3 km" where a
        // comma is used; no distance clears the label.
        return distance != null ? String.format(Locale.getDefault(), "%.1f km", distance) : null;
    }
}
