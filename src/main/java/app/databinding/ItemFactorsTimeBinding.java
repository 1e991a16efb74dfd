package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.ZoneType;

/** Views of item_factors_time: a time option of the activation screen; 196 is the selected option, 263 the sheet's peek height (variable 267). */
public final class ItemFactorsTimeBinding extends ItemRowBinding {
    public ItemFactorsTimeBinding(DataBindingComponent component, View root) {
        super(component, root, 267);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        return item != null ? ((ZoneType) item).getName() : null;
    }
}
