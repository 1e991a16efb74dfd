/*
 * Abstract base with a container view and a Long value slot; subclasses implement setValue, and
 * the field stays null until something assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LongValueBinding extends ViewDataBinding {
    // views
    public final RelativeLayout container;

    // variables
    public Long value;

    public LongValueBinding(DataBindingComponent component, View view, RelativeLayout container) {
        super((Object) component, view, 0);
        this.container = container;
    }

    public abstract void setValue(Long value);
}
