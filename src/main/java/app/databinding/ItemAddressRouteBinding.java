package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of item_address_route: a stop of the toll planner's route (variable 6, the chosen address, null while none
 * is). 72 marks the start and 127 the destination, which name an empty row; 93 a route with stops between the two,
 * whose rows then show their remove button.
 */
public final class ItemAddressRouteBinding extends ItemRowBinding {
    public final View remove;

    public ItemAddressRouteBinding(DataBindingComponent component, View root) {
        super(component, root, 6);
        this.remove = root.findViewById(R.id.remove);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        if (item != null) return super.labelOf(item);
        int name = Boolean.TRUE.equals(variables.get(72)) ? R.string.toll_planner_origin
                : Boolean.TRUE.equals(variables.get(127)) ? R.string.toll_planner_destination : R.string.toll_planner_stop;
        return getRoot().getContext().getString(name);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        remove.setVisibility(Boolean.TRUE.equals(variables.get(93)) ? View.VISIBLE : View.GONE);
    }
}
