package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.BasicOption;

/**
 * Base of an option row: the row's views are mapped by the subclass, which binds the option's icon
 * and title.
 */
public abstract class OptionBaseBinding extends ViewDataBinding {
    // variables
    public BasicOption option;

    public OptionBaseBinding(DataBindingComponent component, View view, int localFieldCount) {
        super((Object) component, view, localFieldCount);
    }
}
