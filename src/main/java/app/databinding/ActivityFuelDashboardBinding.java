/*
 * Holds direct references to the fuel dashboard's views and binds one value, the selected vehicle,
 * into the plate text. The constructor finds each view by id under the root. It builds the
 * included app bar's binding only from views under include_toolbar, then tags the root. setVehicle
 * stores the vehicle, marks the binding dirty and asks for a rebind. executeBindings then clears
 * the flag and writes the plate, or null when no vehicle is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.jalravo.R;

/**
 * Views of activity_fuel_dashboard: the app bar (include_toolbar), the vehicle's plate and its
 * change button, the menu list in its refresh layout, and the vehicle sheet; variable vehicle
 * shows the plate.
 */
public final class ActivityFuelDashboardBinding extends ViewDataBinding {
    /**
     * Gives each view id a slot number from 1 to 6, in the same order as the fields below.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.include_toolbar, 1);
        viewIds.put(R.id.vehicle_plate, 2);
        viewIds.put(R.id.btn_change_car, 3);
        viewIds.put(R.id.refresh_layout, 4);
        viewIds.put(R.id.menu_recycler_view, 5);
        viewIds.put(R.id.select_component, 6);
    }

    public final AppBarActionsBinding includeToolbar;
    public final TextView vehiclePlate;
    public final Button btnChangeCar;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView menuRecyclerView;
    public final SelectVehicleBottomSheet selectComponent;
    private Vehicle vehicle;
    /**
     * Starts true so hasPendingBindings reports work before the first executeBindings runs;
     * setVehicle and invalidateAll set it true again.
     */
    private boolean dirty = true;

    public ActivityFuelDashboardBinding(DataBindingComponent component, View root) {
        // A local field count of 0 means no observable fields are watched, which matches
        // onFieldChange always returning false.
        super((Object) component, root, 0);
        View bar = root.findViewById(R.id.include_toolbar);
        // Every app bar child is looked up from bar, not root, so only views inside the included
        // toolbar are taken for its binding.
        this.includeToolbar = new AppBarActionsBinding(component, bar,
                (RelativeLayout) bar.findViewById(R.id.action_buttons),
                (AppBarLayout) bar.findViewById(R.id.app_bar),
                (ImageView) bar.findViewById(R.id.close_button),
                (ImageView) bar.findViewById(R.id.dots_button),
                (ImageView) bar.findViewById(R.id.drawable),
                (ImageView) bar.findViewById(R.id.help_button),
                (ImageView) bar.findViewById(R.id.inbox_button),
                (ImageView) bar.findViewById(R.id.scan_button),
                (ImageView) bar.findViewById(R.id.search_button),
                (TextView) bar.findViewById(R.id.title_view),
                (ImageView) bar.findViewById(R.id.share_button),
                (MaterialToolbar) bar.findViewById(R.id.toolbar));
        this.vehiclePlate = root.findViewById(R.id.vehicle_plate);
        this.btnChangeCar = root.findViewById(R.id.btn_change_car);
        this.refreshLayout = root.findViewById(R.id.refresh_layout);
        this.menuRecyclerView = root.findViewById(R.id.menu_recycler_view);
        this.selectComponent = root.findViewById(R.id.select_component);
        setRootTag(root);
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // A null vehicle clears the plate text instead of leaving the previous plate on screen.
        vehiclePlate.setText(vehicle != null ? vehicle.getRegistrationPlate() : null);
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable can be set by id; callers must use setVehicle.
        return false;
    }
}
