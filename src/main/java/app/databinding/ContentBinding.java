/*
 * Abstract base with two untyped variable slots; the second constructor fills rootView from its
 * third argument, while the first leaves both null.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContentBinding extends ViewDataBinding {
    // variables
    public Object extra;
    public Object rootView;

    public ContentBinding(Object component, View view, int localFieldCount) {
        super(component, view, localFieldCount);
    }

    public ContentBinding(DataBindingComponent component, View view, View root) {
        super((Object) component, view, 0);
        this.rootView = root;
    }
}
