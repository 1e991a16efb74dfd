/*
 * Looks up the vehicle sheet's close image, container and list by id and hands them to the parent
 * binding. Every binding hook is a no-op, so setVariable rejects each variable and there is never
 * a pending bind.
 */
package app.databinding;

import android.view.View;

import br.com.jalravo.R;

/**
 * ListHeaderBinding of bottom_sheet_select_vehicle_legacy (VehicleSelectSheet): the close image,
 * the sheet container and the vehicle list. No bound expressions.
 */
public final class ListHeaderBindingImpl extends ListHeaderBinding {

    public ListHeaderBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        // findViewById returns null for an id that is missing from the inflated layout, and that
        // null is passed on to the parent as is.
        super(component, root, root.findViewById(R.id.image_view), root.findViewById(R.id.container),
                root.findViewById(R.id.recycler_view));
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
