/*
 * Binds an account option's text into a row whose root view is the TextView itself; setVariable
 * takes the KeyValue given under variable id 158 and writes its value at once.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.KeyValue;

/** An option of the profile's account sheet (item_account_option, variable 158): its text. */
public final class AccountOptionBinding extends ViewDataBinding {
    public final TextView titleText;
    private KeyValue option;

    public AccountOptionBinding(DataBindingComponent component, View root) {
        super((Object) component, root, 0);
        this.titleText = (TextView) root;
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id is refused with false; an object under 158 that is not a KeyValue fails the
        // cast.
        if (variableId != 158) return false;
        option = (KeyValue) variable;
        executeBindings();
        return true;
    }

    @Override
    protected void executeBindings() {
        // A null option clears the text.
        titleText.setText(option != null ? option.getValue() : null);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports nothing pending, since setVariable binds immediately.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
