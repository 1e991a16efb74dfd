package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/** Views of footer_combo_city: the city selector's footer: asks for the location permission (a tap requests it) (variable 40). */
public final class FooterComboCityBinding extends ItemRowBinding {
    public FooterComboCityBinding(DataBindingComponent component, View root) {
        super(component, root, 40);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        return getRoot().getContext().getString(R.string.base_city_location_permission);
    }
}
