package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.model.AdditionalSummaryItem;

/**
 * Base of a summary row: the row's views are mapped by the subclass, which binds the item's title
 * and value.
 */
public abstract class SummaryBaseBinding extends ViewDataBinding {
    // variables
    public AdditionalSummaryItem item;

    public SummaryBaseBinding(DataBindingComponent component, View view, int localFieldCount) {
        super((Object) component, view, localFieldCount);
    }
}
