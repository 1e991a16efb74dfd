/*
 * Draws one vehicle choice. setVariable stores either the vehicle or the selected id and runs
 * executeBindings at once, which writes the label and shows the check icon when the two ids match.
 * Each call redraws from both stored values, so either variable can arrive first.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Objects;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.jalravo.R;

/**
 * A row of item_typeform_vehicle_option (the form's vehicle choices): the vehicle's plate and
 * model (variable 252), checked when its id is the screen's selected vehicle id (variable 196).
 */
public final class TypeformVehicleOptionBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title_text, 1);
        viewIds.put(R.id.check_icon, 2);
    }

    public final TextView titleText;
    public final ImageView checkIcon;
    private Vehicle item;
    private Object selectedId;

    public TypeformVehicleOptionBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, null, viewIds));
    }

    private TypeformVehicleOptionBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.titleText = (TextView) views[1];
        this.checkIcon = (ImageView) views[2];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Both ids return true and may be set in either order; any other id returns false and
        // causes no redraw.
        if (variableId == 196) selectedId = variable;
        else if (variableId == 252) item = (Vehicle) variable;
        else return false;
        executeBindings();
        return true;
    }

    @Override
    protected void executeBindings() {
        // The model is appended after a dash only when present, so plate P with model M reads "P -
        // M" and plate P alone reads "P".
        titleText.setText(item == null ? null : item.getRegistrationPlate() + (item.getModel() != null ? " - " + item.getModel() : ""));
        // Objects.equals also compares the boxed types, so a Long id and an Integer selected id
        // never match, even when the numbers are equal.
        boolean checked = item != null && selectedId != null && Objects.equals(item.getId(), selectedId);
        // INVISIBLE keeps the icon's space in the layout, unlike GONE.
        checkIcon.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
