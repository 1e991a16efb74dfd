package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.TollPlanner;

/** A route of the toll planner's list (item_alternative_route, variable 237): its label is the road it mostly takes. */
public final class ItemAlternativeRouteBinding extends ItemRowBinding {
    public ItemAlternativeRouteBinding(DataBindingComponent component, View root) {
        super(component, root, 237);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        return item instanceof TollPlanner ? ((TollPlanner) item).getSummary() : super.labelOf(item);
    }
}
