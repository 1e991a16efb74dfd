/*
 * Binds one fuel sub-type row: it shows the row's title and shows the check icon when the row
 * matches the selected fuel. Both variables are applied inside setVariable, which runs
 * executeBindings at once on the calling thread, so nothing is scheduled and hasPendingBindings is
 * always false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Objects;

import br.com.dormerix.zonaazul.model.FuelType;
import br.com.jalravo.R;

/**
 * A row of item_fuel_sub_type: the fuel sub-type's title, checked when it is the selected one.
 * Variable 79 is the row's FuelType, 196 the screen's selected FuelType.
 */
public final class FuelSubTypeBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title_text, 1);
        viewIds.put(R.id.check_icon, 2);
    }

    public final TextView titleText;
    public final ImageView checkIcon;
    private FuelType item;
    private FuelType selected;

    public FuelSubTypeBinding(DataBindingComponent component, View root) {
        // The size 3 holds slot 0 plus the title and icon slots.
        this(component, root, mapBindings(component, root, 3, null, viewIds));
    }

    private FuelSubTypeBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.titleText = (TextView) views[1];
        this.checkIcon = (ImageView) views[2];
        // The constructor does not call invalidateAll, so the row shows nothing until a variable
        // is set.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 79) item = (FuelType) variable;
        else if (variableId == 196) selected = (FuelType) variable;
        else return false;
        // Each accepted set rebinds at once. Setting item and then selected gives two passes, and
        // the first one runs with selected still null, so the icon stays hidden until the second.
        executeBindings();
        return true;
    }

    @Override
    protected void executeBindings() {
        titleText.setText(item != null ? item.getTitle() : null);
        // Type and subtype must both match. Objects.equals lets two null subtypes match. For
        // example, item gasoline/premium against selected gasoline/common is unchecked, and if
        // either variable is null the row is unchecked.
        boolean checked = item != null && selected != null && Objects.equals(item.getSubtype(), selected.getSubtype())
                && Objects.equals(item.getType(), selected.getType());
        // INVISIBLE, unlike GONE, keeps the icon's space, so titles stay aligned.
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
