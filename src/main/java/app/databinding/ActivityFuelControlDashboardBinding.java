/*
 * Holds typed references to the fuel dashboard's views and writes the selected vehicle's plate.
 * Nine id-tagged views are collected by mapBindings into a ten-slot array and cast into fields.
 * The navigation bar slot is bound as a nested app bar. setVehicle and setDashboard store their
 * value and invalidate; executeBindings then clears the dirty flag and sets the plate text. The
 * dashboard variable drives no view from here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.model.FuelControlDashboard;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.FuelTypeButton;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.jalravo.R;

/**
 * Views of activity_fuel_control_dashboard: the app bar, the vehicle's plate and its change button,
 * the fuelings list, the bottom bar with the new-fueling button, the fuel-type button, the vehicle
 * sheet and the loader; variables vehicle (the plate) and dashboard (the fuelings, listed by the
 * screen's adapter).
 */
public final class ActivityFuelControlDashboardBinding extends ViewDataBinding {
    /**
     * Slots 1 to 9 here must match the indexes cast in the constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.navigation_bar, 1);
        viewIds.put(R.id.vehicle_plate, 2);
        viewIds.put(R.id.vehicle_button, 3);
        viewIds.put(R.id.recycler_view, 4);
        viewIds.put(R.id.bottom_bar, 5);
        viewIds.put(R.id.add_button, 6);
        viewIds.put(R.id.choose_fuel, 7);
        viewIds.put(R.id.select_component, 8);
        viewIds.put(R.id.loading_view, 9);
    }

    public final AppBarActionsBinding navigationBar;
    public final TextView vehiclePlate;
    public final Button vehicleButton;
    public final RecyclerView recyclerView;
    public final LinearLayout bottomBar;
    public final Button addButton;
    public final FuelTypeButton chooseFuel;
    public final SelectVehicleBottomSheet selectComponent;
    public final LoadingView loading;
    public Vehicle mVehicle;
    public FuelControlDashboard mDashboard;
    private boolean dirty = true;

    public ActivityFuelControlDashboardBinding(DataBindingComponent component, View root) {
        // Ten entries so slot 9 fits; this class never reads index 0.
        this(component, root, mapBindings(component, root, 10, null, viewIds));
    }

    private ActivityFuelControlDashboardBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // navigation_bar is an included app bar, so its view is bound again as
        // AppBarActionsBinding.
        this.navigationBar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.vehiclePlate = (TextView) views[2];
        this.vehicleButton = (Button) views[3];
        this.recyclerView = (RecyclerView) views[4];
        this.bottomBar = (LinearLayout) views[5];
        this.addButton = (Button) views[6];
        this.chooseFuel = (FuelTypeButton) views[7];
        this.selectComponent = (SelectVehicleBottomSheet) views[8];
        this.loading = (LoadingView) views[9];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Same result as the public constructor.
     */
    public static ActivityFuelControlDashboardBinding bind(DataBindingComponent component, View root) {
        return new ActivityFuelControlDashboardBinding(component, root);
    }

    public void setVehicle(Vehicle value) {
        mVehicle = value;
        invalidateAll();
    }

    /**
     * Stored and invalidated like the vehicle. executeBindings reads only mVehicle, so a new
     * dashboard alone just rewrites the same plate.
     */
    public void setDashboard(FuelControlDashboard value) {
        mDashboard = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables are set only through the typed setters; the generic variable path handles
        // none.
        return false;
    }

    @Override
    public void invalidateAll() {
        // The flag is set under the same lock that hasPendingBindings and executeBindings take.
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
        // This pass has no early return: each call clears the flag and rewrites the plate whether
        // or not anything was invalidated.
        synchronized (this) {
            dirty = false;
        }
        // A null vehicle clears the plate text.
        vehiclePlate.setText(mVehicle != null ? mVehicle.getRegistrationPlate() : null);
    }
}
