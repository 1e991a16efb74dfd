/*
 * Listener for the vehicle list screen, covering pull-to-refresh, the add button in the list
 * footer and taps on vehicle rows. Refresh reloads the current user from SessionManager2, stores
 * it on the activity and posts a BooleanEvent on the default EventBus. The footer opens vehicle
 * registration and tracks the click. A row tap opens the editor for that vehicle's id.
 */
package app.base;

import android.view.View;

import adapters.ActivationBalanceHeaderItem;
import adapters.FormInputListener;
import adapters.LifecycleListener;
import app.api.callback.BooleanEvent;
import app.session2.SessionManager2;
import app.dispatch.AnalyticsTracker;
import app.sheet.VehicleListener;
import br.com.dormerix.zonaazul.activity.VehicleListActivity;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.jalravo.R;

import org.greenrobot.eventbus.EventBus;
import flags.FeatureFlags;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class VehicleListListener implements LifecycleListener, FormInputListener, OnRefreshListener, VehicleListener {
    public final VehicleListActivity activity;

    public VehicleListListener(VehicleListActivity vehicleListActivity) {
        this.activity = vehicleListActivity;
    }

    @Override
    public void onRefresh() {
        int i = VehicleListActivity.DEFAULT_FLAG;
        User user = SessionManager2.getCurrentUser();
        this.activity.currentUser = user;
        AtomicBoolean enabled = FeatureFlags.enabled;
        // The event carries true when getCurrentUser returned null and false otherwise. The same
        // instance is kept on the activity as loadRequest and then posted.
        this.activity.loadRequest = new BooleanEvent(user == null);
        EventBus eventBus = EventBus.getDefault();
        VehicleListActivity vehicleListActivity = this.activity;
        eventBus.post(vehicleListActivity.loadRequest);
    }

    @Override
    public void onFooterClick(View v, ActivationBalanceHeaderItem item, int category) {
        int i = VehicleListActivity.DEFAULT_FLAG;
        int count = v.getId();
        // Only the add button reacts; other footer views, and the item and category arguments, are
        // ignored.
        if (count == R.id.add_button) {
            VehicleListActivity activity = this.activity;
            activity.openVehicleRegister();
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
            String label = activity.logTag;
            // Tracked under the activity's logTag with fixed "botao", "click" and
            // "cadastrar-novo-veiculo" values.
            tracker.trackEvent(label, "botao", "click", "cadastrar-novo-veiculo", (String) null, false);
        }
    }

    @Override
    public void onItemClick(View view, Object item, int index) {
        Vehicle vehicle = (Vehicle) item;
        int i = VehicleListActivity.DEFAULT_FLAG;
        BaseActivity2 baseActivity2 = this.activity;
        baseActivity2.getClass();
        // Rows with a null vehicle or a null id are ignored.
        if (vehicle != null && vehicle.getId() != null) {
            baseActivity2.openVehicleEditById(vehicle.getId());
        }
    }
}
