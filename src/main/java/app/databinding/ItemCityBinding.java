package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.City;

/** Views of item_city: a city of the home screen's city list (the cities the remote config turns on) (variable 40). */
public final class ItemCityBinding extends ItemRowBinding {
    public ItemCityBinding(DataBindingComponent component, View root) {
        super(component, root, 40);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        return item != null ? ((City) item).getCity() : null;
    }
}
