package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.PreferredBank;

/** Views of item_preferred_bank: a bank of the insurance quote's bank search (variable 13). */
public final class ItemPreferredBankBinding extends ItemRowBinding {
    public ItemPreferredBankBinding(DataBindingComponent component, View root) {
        super(component, root, 13);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        return item != null ? ((PreferredBank) item).getName() : null;
    }
}
