package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.jalravo.R;

/**
 * A saved card's row (item_card, variable 34): the processor and the card's last digits, and the
 * delete button of the payment methods screen; the card picker (variable 198 true) picks by the row
 * and shows no delete button.
 */
public final class ItemCardBinding extends ItemRowBinding {
    public ItemCardBinding(DataBindingComponent component, View root) {
        super(component, root, 34);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        return ProductBuyBinding.methodText((PaymentMethod) item);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        getRoot().findViewById(R.id.delete_button).setVisibility(Boolean.TRUE.equals(variables.get(198)) ? View.GONE : View.VISIBLE);
    }
}
