/*
 * Holds the views of the vehicle year screen and binds one variable, the vehicle name, into its
 * text view. The views come from mapBindings with the viewIds table and are cast by index in the
 * private constructor. setVehicleName, or setVariable with id 267, stores the name and calls
 * invalidateAll, which sets dirty and requests a rebind; executeBindings then clears the flag and
 * writes the stored name.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/** Views of activity_vehicle_select_year: the app bar, the vehicle name (variable vehicleName), the year list and the loading view. */
public final class VehicleSelectYearBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.vehicle_name_text, 2);
        viewIds.put(R.id.recycler_view, 3);
        viewIds.put(R.id.loading_view, 4);
    }

    public final AppBarActionsBinding appBar;
    public final TextView vehicleNameText;
    public final RecyclerView recyclerView;
    public final LoadingView loadingView;
    /**
     * Only executeBindings reads this, so a change shows up after the next rebind, not at once.
     */
    public String mVehicleName;
    private boolean dirty = true;

    public VehicleSelectYearBinding(DataBindingComponent component, View root) {
        // Array length 5: indexes 1 to 4 come from viewIds, so the length is one past the highest
        // index.
        this(component, root, mapBindings(component, root, 5, null, viewIds));
    }

    private VehicleSelectYearBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.appBar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.vehicleNameText = (TextView) views[2];
        this.recyclerView = (RecyclerView) views[3];
        this.loadingView = (LoadingView) views[4];
        setRootTag(root);
        invalidateAll();
    }

    /** The binding of an included activity_vehicle_select_year layout: its views found under the include's root. */
    public static VehicleSelectYearBinding bind(DataBindingComponent component, View root) {
        return new VehicleSelectYearBinding(component, root);
    }

    public void setVehicleName(String value) {
        mVehicleName = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 267 is the only id handled, and its value is cast to String before it is stored; any
        // other id returns false, so the caller knows nothing was applied.
        if (variableId == 267) {
            setVehicleName((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the text is set, so an invalidation that arrives during
            // this pass leaves it set and another pass follows.
            dirty = false;
        }
        // A null name leaves the view with empty text.
        vehicleNameText.setText(mVehicleName);
    }
}
