/*
 * Holds the three views of the error message layout, each found once by id in the constructor.
 * Nothing is bound, so every binding hook does nothing and the framework never sees pending work.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.jalravo.R;

/**
 * Binding of component_error_message: the dimming overlay, the sliding container and its message.
 * The layout binds no variables; ErrorMessageView sets the views itself.
 */
public final class ErrorMessageBinding extends ViewDataBinding {
    public final View overlay;
    public final LinearLayout container;
    public final TextView message;

    /**
     * The views are looked up with findViewById instead of mapBindings, so a missing id leaves its
     * field null. The trailing 0 tells the base class there are no observable fields to track.
     */
    public ErrorMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.overlay = root.findViewById(R.id.overlay);
        this.container = root.findViewById(R.id.container);
        this.message = root.findViewById(R.id.message);
        setRootTag(root);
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
