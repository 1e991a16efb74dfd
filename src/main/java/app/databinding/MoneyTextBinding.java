/*
 * Finds the money component's label and input by id. The only action is setMaxLength, which takes
 * effect at once, while every data-binding hook is empty.
 */
package app.databinding;

import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.jalravo.R;

/**
 * Binding of component_money (MoneyView): the currency label and the amount input. The input's
 * length limit is applied when set.
 */
public final class MoneyTextBinding extends ViewDataBinding {
    public final TextView label;
    public final AppCompatEditText input;

    public MoneyTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.label = root.findViewById(R.id.label);
        this.input = root.findViewById(R.id.input);
        setRootTag(root);
    }

    public void setMaxLength(Integer maxLength) {
        // Null removes every filter, including any set earlier. A number replaces all filters with
        // one length filter, so setMaxLength(10) keeps at most 10 characters and
        // setMaxLength(null) lifts the limit.
        input.setFilters(maxLength == null
                ? new InputFilter[0]
                : new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
