package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.BankIssuer;

/** Views of item_bank: a bank issuer of SelectBankActivity (a disabled one is struck through by the adapter) (variable 13). */
public final class ItemBankBinding extends ItemRowBinding {
    public ItemBankBinding(DataBindingComponent component, View root) {
        super(component, root, 13);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        return item != null ? ((BankIssuer) item).getName() : null;
    }
}
