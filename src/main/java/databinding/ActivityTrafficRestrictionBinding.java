/*
 * Shows a vehicle's traffic-restriction status from three values: the vehicle, a status code and
 * whether the chosen day has results. Each setter stores a value and invalidates the binding.
 * executeBindings then writes the plate, turns the status code into a sentence through
 * statusLabel, and shows or hides the status line by the results flag. Of the three, only vehicle
 * and status go through setVariable; the results flag has its own setter. The map views, week days
 * list, alert controls and vehicle sheet are exposed for callers to drive.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.jalravo.R;

/** Views of activity_traffic_restriction: the app bar, the vehicle (variable vehicle) and its restriction status (status), the map, the week days, the alert switch and buttons, the vehicle sheet and the loading view. */
public final class ActivityTrafficRestrictionBinding extends ViewDataBinding {
    /**
     * content_view is listed last, at slot 14, so the array given to mapBindings needs 15 slots.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar_view, 1);
        viewIds.put(R.id.vehicle_container, 2);
        viewIds.put(R.id.vehicle_text, 3);
        viewIds.put(R.id.vehicle_button, 4);
        viewIds.put(R.id.status_text, 5);
        viewIds.put(R.id.map_loading, 6);
        viewIds.put(R.id.map_placeholder, 7);
        viewIds.put(R.id.week_days_list, 8);
        viewIds.put(R.id.alert_switch, 9);
        viewIds.put(R.id.alert_button, 10);
        viewIds.put(R.id.action_button, 11);
        viewIds.put(R.id.select_vehicle_sheet, 12);
        viewIds.put(R.id.loading_view, 13);
        viewIds.put(R.id.content_view, 14);
    }

    public final AppBarActionsBinding appbar;
    public final LinearLayout vehicleContainer;
    public final TextView vehicleText;
    public final Button vehicleButton;
    public final TextView statusText;
    public final LoadingView mapLoading;
    public final ImageView mapPlaceholder;
    public final RecyclerView weekDaysList;
    public final SwitchCompat alertSwitch;
    public final Button alertButton;
    public final Button actionButton;
    public final SelectVehicleBottomSheet selectVehicleSheet;
    public final LoadingView loadingView;
    /** The chosen day's restriction (status, map, week days), hidden while a day loads. */
    public final LinearLayout contentView;
    public Vehicle mVehicle;
    public String mStatus;
    /** Whether the chosen day has results to show (its status line); false while a day loads. */
    public boolean mHasResults = true;
    private boolean dirty = true;

    public ActivityTrafficRestrictionBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 15, null, viewIds));
    }

    private ActivityTrafficRestrictionBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.appbar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.vehicleContainer = (LinearLayout) views[2];
        this.vehicleText = (TextView) views[3];
        this.vehicleButton = (Button) views[4];
        this.statusText = (TextView) views[5];
        this.mapLoading = (LoadingView) views[6];
        this.mapPlaceholder = (ImageView) views[7];
        this.weekDaysList = (RecyclerView) views[8];
        this.alertSwitch = (SwitchCompat) views[9];
        this.alertButton = (Button) views[10];
        this.actionButton = (Button) views[11];
        this.selectVehicleSheet = (SelectVehicleBottomSheet) views[12];
        this.loadingView = (LoadingView) views[13];
        this.contentView = (LinearLayout) views[14];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityTrafficRestrictionBinding bind(DataBindingComponent component, View root) {
        return new ActivityTrafficRestrictionBinding(component, root);
    }

    public void setVehicle(Vehicle value) {
        mVehicle = value;
        invalidateAll();
    }

    public void setHasResults(boolean value) {
        mHasResults = value;
        invalidateAll();
    }

    public void setStatus(String value) {
        mStatus = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 252 and 312 reach their setters. No id is matched for the results flag, so it
        // changes only through setHasResults.
        if (variableId == 252) {
            setVehicle((Vehicle) variable);
            return true;
        }
        if (variableId == 312) {
            setStatus((String) variable);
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
            dirty = false;
        }
        // A null vehicle clears the plate text instead of failing.
        vehicleText.setText(mVehicle == null ? null : mVehicle.getRegistrationPlate());
        // statusLabel turns the code into a sentence. A null status gives null, which clears the
        // line.
        statusText.setText(statusLabel(mStatus));
        // The status text is set even while hidden, so it is current as soon as the results flag
        // turns true.
        statusText.setVisibility(mHasResults ? View.VISIBLE : View.GONE);
    }

    /** The status TrafficRestrictionUtils.getStatus gives, in words. */
    private static String statusLabel(String status) {
        // Null maps to null rather than to the default sentence, so an unset status shows nothing.
        if (status == null) return null;
        switch (status) {
            case "SUSPENDED": return "Rodízio suspenso hoje";
            // Each _EARLY code shares a sentence with its base code: TODAY_ACTIVE_EARLY reads the
            // same as TODAY_ACTIVE, and TODAY_EARLY the same as TODAY.
            case "TODAY_ACTIVE":
            case "TODAY_ACTIVE_EARLY": return "Rodízio em vigor agora";
            case "TODAY":
            case "TODAY_EARLY": return "Seu veículo está no rodízio hoje";
            // Any other non-null code falls through to the no-restriction sentence. For example, a
            // lower-case today lands here, because the switch matches case-sensitively.
            default: return "Sem rodízio hoje";
        }
    }
}
