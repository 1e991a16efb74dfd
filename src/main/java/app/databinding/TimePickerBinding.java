/*
 * Finds the time picker by id and tags the root with this binding. Every binding hook is empty, so
 * the picker is driven only through its own API.
 */
package app.databinding;

import android.view.View;
import android.widget.TimePicker;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.jalravo.R;

/**
 * Binding of component_time_picker: its spinner time picker. The layout binds no variables.
 */
public final class TimePickerBinding extends ViewDataBinding {
    public final TimePicker picker;

    public TimePickerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.picker = root.findViewById(R.id.picker);
        setRootTag(root);
    }

    /**
     * Unlike StaticBinding, invalidating here does not even request a rebind, since there is
     * nothing to bind.
     */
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
