package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.ZoneType;

/** Views of item_factors_bottom_sheet: a zone type in the activation screen's zone type sheet (variable 267). */
public final class ItemFactorsBottomSheetBinding extends ItemRowBinding {
    public ItemFactorsBottomSheetBinding(DataBindingComponent component, View root) {
        super(component, root, 267);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        return item != null ? ((ZoneType) item).getName() : null;
    }
}
