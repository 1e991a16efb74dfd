package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.Funds;
import br.com.dormerix.zonaazul.utils.DateUtils;

/** Views of item_balance: one of a balance group's funds (variable 154), shown by its amount; 77 is the group's free flag. */
public final class ItemBalanceBinding extends ItemRowBinding {
    public ItemBalanceBinding(DataBindingComponent component, View root) {
        super(component, root, 154);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        Float amount = item != null ? ((Funds) item).getAmount() : null;
        return amount != null ? DateUtils.formatCurrency(amount, false) : null;
    }
}
