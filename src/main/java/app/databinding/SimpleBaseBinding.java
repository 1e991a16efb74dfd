package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of a binding with no views of its own and no variables: the layout is only inflated.
 */
public abstract class SimpleBaseBinding extends ViewDataBinding {

    public SimpleBaseBinding(Object component, View view, int localFieldCount) {
        super(component, view, localFieldCount);
    }
}
