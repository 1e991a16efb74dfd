package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.ZoneType;

/** Views of item_factors_list: a zone type of the activation screen's list; 196 is the selected zone type, 29 the 1-based position (variable 267). */
public final class ItemFactorsListBinding extends ItemRowBinding {
    public ItemFactorsListBinding(DataBindingComponent component, View root) {
        super(component, root, 267);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        return item != null ? ((ZoneType) item).getName() : null;
    }
}
