/*
 * Shows one installment option, variable 146. setVariable stores the MonthlyPayment and binds at
 * once, and the text comes from the shared installment formatter in ProductBuyBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.MonthlyPayment;

/** An option of the buy dialog's installment sheet (item_installment_option, variable 146): "3x de R$ 10,00". */
public final class InstallmentOptionBinding extends ViewDataBinding {
    public final TextView titleText;
    private MonthlyPayment payment;

    public InstallmentOptionBinding(DataBindingComponent component, View root) {
        super((Object) component, root, 0);
        // The root itself is the TextView, so no ids are looked up.
        this.titleText = (TextView) root;
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 146) return false;
        payment = (MonthlyPayment) variable;
        // Binds synchronously, which is why hasPendingBindings can always return false.
        executeBindings();
        return true;
    }

    @Override
    protected void executeBindings() {
        // The root is passed so the formatter can reach the context. A null payment is passed
        // through unchanged.
        titleText.setText(ProductBuyBinding.installmentText(getRoot(), payment));
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
