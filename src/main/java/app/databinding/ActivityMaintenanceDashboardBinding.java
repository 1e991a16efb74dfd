/*
 * Binds the maintenance dashboard's vehicle and empty flag into its views and gives typed access
 * to the rest. The constructor takes views from the array mapBindings fills by viewIds. It builds
 * the app bar binding from the toolbar views in this layout, passing null for the buttons it
 * lacks, saves the picker's initial text, and requests the first pass. Each setter stores its
 * value and calls invalidateAll. executeBindings clears the dirty flag under the lock and writes
 * the picker text and the visibility of the add button, the empty text and the list.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.dormerix.zonaazul.model.MaintenanceTimeline;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.jalravo.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of activity_maintenance_dashboard: the app bar (navigationBar), the vehicle picker and its
 * sheet, the alerts switch, the timeline list with its pull-to-refresh and empty text, and the
 * loading overlay. The vehicle's plate shows on the picker; empty shows the empty text instead of
 * the list.
 */
public final class ActivityMaintenanceDashboardBinding extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slots 1 to 15; the 16 passed to mapBindings is the array size, one more than the highest
        // slot.
        viewIds.put(R.id.content_container, 1);
        viewIds.put(R.id.app_bar, 2);
        viewIds.put(R.id.toolbar, 3);
        viewIds.put(R.id.title_view, 4);
        viewIds.put(R.id.action_buttons, 5);
        viewIds.put(R.id.help_button, 6);
        viewIds.put(R.id.drawable, 7);
        viewIds.put(R.id.select_vehicle_button, 8);
        viewIds.put(R.id.add_vehicle_button, 9);
        viewIds.put(R.id.alerts_switch, 10);
        viewIds.put(R.id.empty_view, 11);
        viewIds.put(R.id.swipe_refresh, 12);
        viewIds.put(R.id.recycler_view, 13);
        viewIds.put(R.id.select_component, 14);
        viewIds.put(R.id.loading_view, 15);
    }

    public final LinearLayout contentContainer;
    public final AppBarActionsBinding navigationBar;
    public final TextView selectVehicleButton;
    public final Button addVehicleButton;
    public final SwitchCompat alertsSwitch;
    public final TextView emptyView;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final SelectVehicleBottomSheet selectComponent;
    public final LoadingView loadingView;
    /**
     * Writing these public fields directly skips invalidateAll, so the views change only after a
     * setter or invalidateAll runs.
     */
    public Vehicle mVehicle;
    public MaintenanceTimeline mTimeline;
    public boolean mEmpty;
    /**
     * The picker's text as inflated, kept so it can be shown again whenever the vehicle is null.
     */
    private final CharSequence selectVehicleText;
    private boolean dirty = true;

    public ActivityMaintenanceDashboardBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 16, null, viewIds));
    }

    private ActivityMaintenanceDashboardBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.contentContainer = (LinearLayout) views[1];
        // Slot 2 serves as both the root and the AppBarLayout of this binding. The close, dots,
        // inbox, scan, search and share buttons are null because this layout maps no view for
        // them.
        this.navigationBar = new AppBarActionsBinding(component, (View) views[2], (RelativeLayout) views[5],
                (AppBarLayout) views[2], null, null, (ImageView) views[7], (ImageView) views[6], null, null, null,
                (TextView) views[4], null, (MaterialToolbar) views[3]);
        this.selectVehicleButton = (TextView) views[8];
        this.addVehicleButton = (Button) views[9];
        this.alertsSwitch = (SwitchCompat) views[10];
        this.emptyView = (TextView) views[11];
        this.swipeRefresh = (SwipeRefreshLayout) views[12];
        this.recyclerView = (RecyclerView) views[13];
        this.selectComponent = (SelectVehicleBottomSheet) views[14];
        this.loadingView = (LoadingView) views[15];
        // Read here, before any binding pass can replace the text with a plate.
        this.selectVehicleText = selectVehicleButton.getText();
        setRootTag(root);
        invalidateAll();
    }

    public void setVehicle(Vehicle vehicle) {
        this.mVehicle = vehicle;
        invalidateAll();
    }

    public void setTimeline(MaintenanceTimeline timeline) {
        this.mTimeline = timeline;
        invalidateAll();
    }

    public void setEmpty(boolean empty) {
        this.mEmpty = empty;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            dirty = false;
        }
        // With no vehicle the picker shows its saved text and the add button shows; with a vehicle
        // the picker shows the plate and the add button hides.
        selectVehicleButton.setText(mVehicle != null ? mVehicle.getRegistrationPlate() : selectVehicleText);
        addVehicleButton.setVisibility(mVehicle == null ? View.VISIBLE : View.GONE);
        // The empty text and the list are exclusive: mEmpty true shows the text and hides the
        // list, and false does the reverse.
        emptyView.setVisibility(mEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(mEmpty ? View.GONE : View.VISIBLE);
    }
}
