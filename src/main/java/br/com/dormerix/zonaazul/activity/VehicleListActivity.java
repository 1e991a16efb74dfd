/*
 * Lists the user's vehicles from the session and removes one on request through EventBus. onCreate
 * connects an EditModeAdapter, swipe-to-refresh, an ItemTouchHelper and a cancel sheet, each
 * reporting to a VehicleListListener bound to this activity, and then fills the list with
 * loadVehicles. Each request is an object posted on the bus and kept in a field. Each onEvent
 * handler acts only when the event carries that same instance, so answers to other requests are
 * ignored. The delete success handler relies on selectedVehicle2 and removedPosition already being
 * set when deleteVehicle runs; it uses both and then reloads.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;

import adapters.ActivationBalanceHeaderItem;
import app.base.BaseActivity2;
import app.base.EditModeAdapter;
import app.base.VehicleListListener;
import app.api.callback.ActivationSuccess;
import app.api.callback.BooleanEvent;
import app.api.callback.CallFailureA;
import app.api.callback.CancelTagHolder;
import app.api.callback.DisputeFailure;
import app.api.callback.DurationHolder2;
import app.api.callback.ReloadEvent;
import app.api.callback.TagCancelFailedEvent;
import app.api.callback.UserEvent2;
import ui.ComposeSpacers;
import flags.FeatureFlags;
import app.session2.SessionManager2;
import databinding.ActivityVehicleListBinding;
import app.dispatch.AnalyticsTracker;
import app.fueling.ComposeStateHelper;
import retrofit2.Response;
import app.sheet.VehicleCancelSheet;
import swipe.SwipeUtils;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.jalravo.R;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleListActivity extends BaseActivity2 {

    public static final int DEFAULT_FLAG = 0;

    public ActivityVehicleListBinding binding;
    public EditModeAdapter vehicleAdapter;

    public VehicleCancelSheet vehicleDialog;

    /**
     * Compared by reference in the UserEvent2 and CallFailureA handlers; only an event carrying
     * this very instance is handled.
     */
    public BooleanEvent loadRequest;
    /**
     * Replaced by deleteVehicle on every call, so once a newer delete has been posted,
     * DisputeFailure and ReloadEvent answers to an older one no longer match.
     */
    public DurationHolder2 deleteRequest;
    /**
     * Matched by the ActivationSuccess and TagCancelFailedEvent handlers; success continues to
     * deleteVehicle, so this request has to finish before the vehicle is deleted.
     */
    public CancelTagHolder updateRequest;

    /**
     * Vehicle the pending delete acts on; it is used again to reopen the cancel sheet on a 412 and
     * to name the plate folder cleared after deletion.
     */
    public Vehicle selectedVehicle2;
    /**
     * Adapter index of the row to remove when the delete succeeds; null means no row removal is
     * pending, and it is reset to null after use.
     */
    public Integer removedPosition;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_vehicle_list);

        setSupportActionBar(binding.navigationBar.getToolbar());
        binding.navigationBar.setTitle(R.string.vehicles_chooser_navigation_title);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        registerEventBus = true;

        final int[] ids = new int[]{R.id.action_button};
        vehicleAdapter = new EditModeAdapter(this, R.layout.item_vehicle, 252, ids);
        ComposeSpacers.setupRecyclerView(binding.recyclerView, 1);
        binding.recyclerView.setAdapter(vehicleAdapter);
        vehicleAdapter.itemClickListener = new VehicleListListener(this);
        vehicleAdapter.lifecycleListener = new VehicleListListener(this);
        binding.swipeRefresh.setColorSchemeColors(getColor(R.color.colorAccent));
        binding.swipeRefresh.setOnRefreshListener(new VehicleListListener(this));

        final VehicleListListener listener = new VehicleListListener(this);
        // Swipes go through SwipeUtils, which starts with no active row (-1) and reports to a
        // listener bound to this activity.
        final SwipeUtils swipeUtils = new SwipeUtils();
        swipeUtils.activePosition = -1;
        swipeUtils.listener = listener;
        final ItemTouchHelper touchHelper = new ItemTouchHelper(swipeUtils);

        // attach the touch helper to the list, detaching it from a previous list first
        touchHelper.attachToRecyclerView(binding.recyclerView);

        vehicleDialog = new VehicleCancelSheet(this);
        vehicleDialog.setListener(new VehicleListListener(this));

        AnalyticsTracker.getInstance(this).setScreenName("Edit Vehicles");

        logTag = AnalyticsTracker.screenName(null, R.string.screen_vehicles, this);

        // Fills the list at once from the session's vehicles; an empty result goes straight to
        // registration.
        loadVehicles();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (SessionManager2.getCurrentUser() == null) {
            AtomicBoolean flag = FeatureFlags.enabled;
        }
    }

    @Override
    public final void onBackPressed() {
        if (vehicleDialog != null && vehicleDialog.isExpanded()) {
            vehicleDialog.hide();
        } else {
            super.onBackPressed();
            applyExitTransition();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 205 is the registration opened from an empty list. OK is passed back as OK, result 3 is
        // passed back with its data, and any result closes this screen.
        if (requestCode == 205) {

            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            } else if (resultCode == 3) {
                setResult(resultCode, data);
            }
            finish();
            applyExitTransition();

        } else if (requestCode == 206) {

            // 206 follows an edit; only OK reloads the list.
            if (resultCode == RESULT_OK) {
                loadVehicles();
            }

        } else if (requestCode == 132 && resultCode == RESULT_OK) {

            // 132 with OK confirms deletion of selectedVehicle2 and logs the click. 132 cancelled
            // reloads from the session so the adapter matches the stored vehicles again.
            deleteVehicle(selectedVehicle2);
            final AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(this);
            analyticsTracker.trackEvent(logTag, "botao", "click", "deletar", null, false);

        } else if (requestCode == 132 && resultCode == RESULT_CANCELED) {

            loadVehicles();

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Rebuilds the list from SessionManager2.getVehicles(null). With vehicles, footers are cleared
     * before the add-new footer is added, so repeated reloads don't stack footers. With null or an
     * empty list, the items are cleared and registration opens.
     */
    public final void loadVehicles() {
        List<Vehicle> vehicles = SessionManager2.getVehicles(null);
        if (vehicles != null && !vehicles.isEmpty()) {
            vehicleAdapter.setItems(vehicles);
            vehicleAdapter.clearFooters();
            ActivationBalanceHeaderItem footer = new ActivationBalanceHeaderItem(
                    getString(R.string.register_new_vehicle), 1, R.layout.footer_vehicle_add_new, 0, R.id.add_button);
            vehicleAdapter.addFooter(footer);
        } else {
            vehicleAdapter.setItems(null);
            showEmptyState();
        }
    }

    /**
     * No vehicle is left to list: the registration of a new one opens (request 205, whose result
     * closes this screen, see onActivityResult).
     */
    public final void showEmptyState() {
        openVehicleRegister();
    }

    @Override
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN)
    public void onEvent(final UserEvent2 r) {
        // Sticky on the main thread, so a result posted before this activity subscribed is still
        // delivered. It is removed once handled so it is not delivered again on a later
        // registration.
        if (r.target == loadRequest) {
            binding.loadingView.hide();
            EventBus.getDefault().removeStickyEvent(r);
            binding.swipeRefresh.setRefreshing(false);
            loadVehicles();
        }
    }

    @Subscribe
    public void onEvent(final CallFailureA i) {
        if (i.request == loadRequest) {
            // isRefreshing must be read before setRefreshing(false) clears it. A failure during
            // pull-to-refresh is marked silent.
            if (binding.swipeRefresh.isRefreshing()) i.silent = true;
            binding.swipeRefresh.setRefreshing(false);
            DialogUtils.showResponseError(this, i, 1, logTag);
        }
    }

    @Subscribe
    public void onEvent(final DisputeFailure i) {
        if (i.request == deleteRequest) {
            binding.loadingView.hide();
            // The vehicle was not removed, so every row is rebound to match the adapter's items.
            vehicleAdapter.notifyDataSetChanged();

            final Response response = i.response;
            // A 412 status opens the cancel sheet for selectedVehicle2 instead of an error dialog.
            // Any other status, or a failure with no response, shows the generic error.
            if (response != null && response.raw().code() == 412) {
                vehicleDialog.setVehicle(selectedVehicle2);
                vehicleDialog.show();
                return;
            }

            DialogUtils.showResponseError(this, i, 1, logTag);
        }
    }

    @Subscribe
    public void onEvent(final ReloadEvent i) {
        if (i.target == deleteRequest) {
            binding.loadingView.hide();
            // The plate with spaces and dashes removed names the folder to clear, e.g. "ABC-1 234"
            // becomes "ABC1234". With no vehicle or plate nothing is cleared.
            String plateStr = selectedVehicle2 != null && selectedVehicle2.getRegistrationPlate() != null ?
                    selectedVehicle2.getRegistrationPlate().replace(" ", "").replace("-", "") : null;
            if (plateStr != null) {
                try {
                    // lets the IOException handler compile
                    if (false) {
                        throw (IOException) null;
                    }
                    AppUtils.clearFolder(this, plateStr, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (removedPosition != null) {
                EditModeAdapter adapter = vehicleAdapter;
                int position = removedPosition;
                List items = adapter.items;
                if (items != null) {
                    // position is an int, so this calls remove(int index), not remove(Object).
                    items.remove(position);
                }
                adapter.items = items;
                // The item leaves the list before notifyItemRemoved, so the adapter's count
                // already matches when the removal animates.
                adapter.notifyItemRemoved(position);
                removedPosition = null;
            }
            // A vehicleRemoved notification is put on this activity's intent and handed to
            // handleNotificationIntent.
            Bundle sm = ComposeStateHelper.bundleOf("NOTIFICATION_TYPE","vehicleRemoved");
            getIntent().putExtra("NOTIFICATION_MESSAGE_BUNDLE", sm);
            handleNotificationIntent(getIntent());
            // Reloading last rebuilds the footer or the empty case; deleting the final vehicle
            // leads to registration.
            loadVehicles();
        }
    }

    @Subscribe
    public void onEvent(final ActivationSuccess i) {
        if (i.target == updateRequest) {
            // Once this request succeeds, the vehicle itself is deleted.
            deleteVehicle(selectedVehicle2);
        }
    }

    @Subscribe
    public void onEvent(final TagCancelFailedEvent i) {
        if (i.request == updateRequest) {
            binding.loadingView.hide();
            DialogUtils.showResponseError(this, i, 1, logTag);
        }
    }

    /**
     * API REQUESTS
     */

    public final void deleteVehicle(final Vehicle vehicle) {
        binding.loadingView.show();
        // A missing vehicle or id sends id 0.
        long vId = vehicle != null && vehicle.getId() != null ? vehicle.getId() : 0;
        deleteRequest = new DurationHolder2(vId);
        EventBus.getDefault().post(deleteRequest);
    }
}
