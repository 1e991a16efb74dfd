/*
 * Shows a payment profile's name in a row whose root is itself the TextView. setVariable accepts
 * only id 164; it stores the profile and writes the name at once instead of waiting for a
 * scheduled rebind, so hasPendingBindings reports nothing pending.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.PaymentProfile;

/** A profile of the buy dialog's payment profile sheet (item_payment_profile, variable 164): its name. */
public final class PaymentProfileOptionBinding extends ViewDataBinding {
    public final TextView titleText;
    private PaymentProfile profile;

    public PaymentProfileOptionBinding(DataBindingComponent component, View root) {
        super((Object) component, root, 0);
        // The layout's top view must be a TextView, or this cast throws ClassCastException during
        // construction.
        this.titleText = (TextView) root;
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 164) return false;
        profile = (PaymentProfile) variable;
        executeBindings();
        return true;
    }

    @Override
    protected void executeBindings() {
        // A null profile clears the text, so a recycled row does not keep the previous name.
        titleText.setText(profile != null ? profile.getName() : null);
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
