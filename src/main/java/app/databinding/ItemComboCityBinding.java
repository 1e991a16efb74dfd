/*
 * Labels a city row of the home screen's city selector with the name of the City stored under
 * variable 40.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.City;

/** Views of item_combo_city: a city in the home screen's city selector (variable 40). */
public final class ItemComboCityBinding extends ItemRowBinding {
    public ItemComboCityBinding(DataBindingComponent component, View root) {
        super(component, root, 40);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        // Called on every bind, after the parent's pass.
        showOnlyWithItem();
    }

    @Override
    protected CharSequence labelOf(Object item) {
        // A null item gives a null label instead of failing on the cast.
        return item != null ? ((City) item).getCity() : null;
    }
}
