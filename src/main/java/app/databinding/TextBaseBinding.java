package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * View references for an overlay with a single text label; no variables are declared.
 */
public abstract class TextBaseBinding extends ViewDataBinding {
    // views
    public final TextView label;

    public TextBaseBinding(DataBindingComponent component, View view, TextView label) {
        // Zero local fields are registered with the base binding.
        super((Object) component, view, 0);
        this.label = label;
    }
}
