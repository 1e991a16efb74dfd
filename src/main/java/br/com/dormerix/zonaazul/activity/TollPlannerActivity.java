/*
 * Lets the user build a list of stops (an origin plus one or more destinations), fills the origin
 * from the device's location, and opens TollPlannerRouteActivity when toll results for those stops
 * arrive. addressList is the one list the screen and its adapter both use: slot 0 is the origin,
 * slot 1 the first destination, and a null slot means unset. After any change to the list,
 * updateSearchState runs again. Results arrive as event-bus events and are handled only when their
 * key is the same object as tollRequestKey. Location is requested at the end of onCreate, and
 * onLocation may then schedule a delayed task once.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.adapters.BindingItemAdapter;
import app.dispatch.AnalyticsTracker;
import app.base.BaseActivity2;
import app.base.TollPlannerCallbacks;
import app.base.TollPlannerClickListener;
import databinding.ActivityTollPlannerBinding;
import app.api.callback.DebitListLoaded;
import app.api.callback.TollRouteFailed;
import app.api.callback.SessionData;
import app.location.GeoLocationManager;
import app.location.LocationListener;
import app.session2.SessionManager2;
import app.ui.widgets.ComboSelectorView;
import app.ui.widgets.DispatchTask;

import br.com.dormerix.zonaazul.model.AddressSearchResult;
import br.com.dormerix.zonaazul.model.TollTagDashboard;
import br.com.dormerix.zonaazul.model.VehicleAxis;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.dormerix.zonaazul.utils.PermissionUtils;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.jalravo.R;

import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;

import ui.ComposeSpacers;

import adapters.ActivationBalanceHeaderItem;

public class TollPlannerActivity extends BaseActivity2 implements LocationListener {

    public static final int NO_ROUTE_CODE = 0;
    public ActivityTollPlannerBinding binding;
    public GeoLocationManager locationHelper;
    public BindingItemAdapter addressAdapter;
    /**
     * Set once the delayed task in onLocation has been scheduled or a request 360 result has come
     * back, so later location fixes do not schedule that task again.
     */
    public boolean addressRequested;
    /**
     * Holds AddressSearchResult entries or null placeholders; it starts with two null slots, which
     * updateSearchState reads by index.
     */
    public ArrayList addressList;
    /**
     * Identity key for the toll request: the event handlers compare against it with ==, so replies
     * meant for other requests are ignored.
     */
    public SessionData tollRequestKey;
    /**
     * Defaults to the first axis option created in onCreate.
     */
    public VehicleAxis selectedAxis;
    public ComboSelectorView axisDialog;
    public TollTagDashboard tagDashboard;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_toll_planner);

        // Pads the list and lifts the bottom bar by the navigation bar height so neither is drawn
        // under the system navigation bar.
        int navHeight = AppUtils.getNavigationBarHeight(this);
        binding.addressRecycler.setPadding(0, 0, 0, navHeight);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.bottomBar.getLayoutParams();
        params.bottomMargin = navHeight;
        binding.bottomBar.setLayoutParams(params);

        setSupportActionBar(binding.toolbar.getToolbar());
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setTitle(R.string.toll_navigation_title);
        binding.toolbar.getHelpButton().setOnClickListener(new TollPlannerClickListener(this, 0));

        // The tag dashboard arrives wrapped in a nested bundle and is passed on the same way in
        // onEvent(DebitListLoaded).
        Bundle bundleExtra = this.getIntent().getBundleExtra("bundleExtra");

        if (bundleExtra != null) {

            // A nested Bundle needs the app's class loader to unmarshal TollTagDashboard; without
            // it, reading the Parcelable can fail.
            bundleExtra.setClassLoader(TollTagDashboard.class.getClassLoader());

            // From API 33 the typed getParcelable overload is used; older releases only have the
            // untyped form.
            if (Build.VERSION.SDK_INT >= 33) {
                tagDashboard = bundleExtra.getParcelable("tollTagDashboard", TollTagDashboard.class);
            } else {
                tagDashboard = bundleExtra.getParcelable("tollTagDashboard");
            }
        }

        // The @Subscribe handlers below receive events only while this screen is registered with
        // the event bus.
        registerEventBus = true;
        locationHelper = GeoLocationManager.getInstance(this);
        logTag = AnalyticsTracker.screenName(null, R.string.screen_toll, this);
        // Falls back to the session's user when the base activity has not already set one.
        if (currentUser == null) {
            currentUser = SessionManager2.getCurrentUser();
        }
        AnalyticsTracker.identify("TOLL", currentUser);
        binding.addDestinationButton.setOnClickListener(new TollPlannerClickListener(this, 1));
        binding.clearButton.setOnClickListener(new TollPlannerClickListener(this, 2));
        binding.confirmButton.setOnClickListener(new TollPlannerClickListener(this, 3));
        addressAdapter = new BindingItemAdapter(this, this, new int[]{R.id.remove});
        ComposeSpacers.setupRecyclerView(binding.addressRecycler, 1);
        binding.addressRecycler.setAdapter(addressAdapter);
        addressAdapter.itemClickListener = new TollPlannerCallbacks(this);
        addressAdapter.lifecycleListener = new TollPlannerCallbacks(this);

        // Restores the stops saved by onSaveInstanceState, so picked addresses survive recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey("ADDRESS_LIST")) {
            addressList = savedInstanceState.getParcelableArrayList("ADDRESS_LIST");
        }

        // On a fresh start, two null placeholders keep get(0) and get(1) in updateSearchState
        // within range.
        if (addressList == null) {
            addressList = new ArrayList();
            addressList.add(null);
            addressList.add(null);
        }

        addressAdapter.setItems(addressList);
        // The rows are the screen's own stops, which it edits in place (set, add, remove) and then notifies.
        addressAdapter.items = addressList;

        // Adds the add-destination layout as a footer row below the stops.
        ActivationBalanceHeaderItem addDestinationBar = new ActivationBalanceHeaderItem(null, 1, R.layout.footer_add_destination_route, 0);
        addressAdapter.addFooter(addDestinationBar);

        //Lista que será usada pelo popup da quantidade de eixos
        ArrayList axisList = new ArrayList();
        // The assignment inside add makes the first option the default selectedAxis.
        axisList.add(selectedAxis = new VehicleAxis(getDrawable(R.drawable.ic_toll_no_axis), "Sem reboque", "", 2));
        axisList.add(new VehicleAxis(getDrawable(R.drawable.ic_toll_1_axis), "Semi-reboque", "+ 1 eixo", 3));
        axisList.add(new VehicleAxis(getDrawable(R.drawable.ic_toll_2_axis), "Reboque", "+ 2 eixos", 4));

        axisDialog = new ComboSelectorView(this);
        axisDialog.showItems("Quantos eixos tem seu reboque?", R.layout.item_vehicle_axis, 11, axisList);
        axisDialog.setItemEventListener(new TollPlannerCallbacks(this));

        updateSearchState();

        // With permission, the fix arrives in onLocation; without it, the user is asked first.
        if (PermissionUtils.hasLocationPermission(this)) {
            locationHelper.requestLocation(this, false);
        } else requestLocationPermission();
    }

    /**
     * Enables confirm only when both the origin and the first destination are set, e.g. [origin,
     * null] leaves it disabled. The clear button hides when both slots are empty or when more than
     * two stops exist, e.g. [origin, dest, dest2] hides it.
     */
    public final void updateSearchState() {
        final AddressSearchResult home = (AddressSearchResult) addressList.get(0);
        final AddressSearchResult destination = (AddressSearchResult) addressList.get(1);
        final boolean enabled = (home != null && destination != null);
        binding.confirmButton.setEnabled(enabled);
        binding.clearButton.setVisibility((home == null && destination == null) || addressList.size() > 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public final int getGpsRulesMessage() {
        return R.string.gps_toll_planner_message;
    }

    @Override
    public final void onError(String errorMsg) {

    }

    @Override
    public final void onLocation(Location location) {
        // A null fix or a failed reverse geocode leaves the list untouched.
        if (location != null) {
            Address address = locationHelper.reverseGeocode(location.getLatitude(), location.getLongitude());
            if (address != null) {
                String subAdmin = address.getSubAdminArea();
                String admin = address.getAdminArea();
                // Builds the subtitle from the sub-admin and admin areas: both give "sub, admin",
                // only one gives that value alone, and neither gives "".
                String number = subAdmin == null ? (admin == null ? "" : admin) : (admin == null ? subAdmin : subAdmin + ", " + admin);
                AddressSearchResult result = new AddressSearchResult("", address.getAddressLine(0), getString(R.string.global_current_location_title), number, address.getSubAdminArea(), address.getAdminArea(), address.getCountryName());
                // The current location always replaces slot 0, including an origin the user picked
                // before.
                addressList.set(0, result);
                addressAdapter.notifyItemChanged(0);
                updateSearchState();

                // Runs only while the first destination is empty or has no street, and only once
                // per screen, because addressRequested blocks any repeat.
                if ((addressList.get(1) == null || ((AddressSearchResult) addressList.get(1)).addressStreet == null) && !addressRequested) {
                    addressRequested = true;
                    // Posts DispatchTask code 25 after 300 ms.
                    DelayedTasks.postDelayed(this, new DispatchTask(this, 25), 300L, false);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(DebitListLoaded event) {
        // Reference comparison: a list loaded for any other key is ignored.
        if (event.target == tollRequestKey) {
            binding.loadingView.hide();
            Intent intent = new Intent(this, TollPlannerRouteActivity.class);
            // The plans go as a Serializable under "tollPlanners", with the stops under
            // "addressList".
            intent.putExtra("tollPlanners", (Serializable) event.debits);
            intent.putExtra("addressList", addressList);
            Bundle bundle = new Bundle();
            // The dashboard is wrapped again under "bundleExtra" with the key the route screen
            // reads.
            bundle.putParcelable("tollTagDashboard", tagDashboard);
            intent.putExtra("bundleExtra", bundle);
            startActivity(intent);
            animateForwardTransition();
        }
    }

    @Subscribe
    public void onEvent(TollRouteFailed event) {
        if (event.request == tollRequestKey) {
            binding.loadingView.hide();
            // Shows the failure as a response error dialog, with this screen's logTag.
            DialogUtils.showResponseError(this, event, 1, logTag);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 360 returns one picked address and the slot it belongs to. addressRequested is
        // set even on cancel, so onLocation will not schedule its task again.
        if (requestCode == 360) {
            addressRequested = true;
            if (resultCode == RESULT_OK) {
                int position = data.getIntExtra("ROUTE_POSITION_EXTRA", 0);
                final AddressSearchResult address = (AddressSearchResult) data.getParcelableExtra("ADDRESS_EXTRA");
                addressList.set(position, address);
                addressAdapter.notifyItemChanged(position);
                updateSearchState();
            }
        } else if (resultCode == 5) {
            setResult(5, data);
            finish();
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        AnalyticsTracker.getInstance(this).trackEventDetailed(logTag, "toll", "click", "back", null, false);

        // An open axis dialog is slid closed first; only a second back press leaves the screen.
        if (axisDialog != null && axisDialog.shown) {
            axisDialog.animateSlide(true);
            return;
        }
        finish();
        animateSlideInLeft();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves a copy of the list, so the bundle holds a snapshot separate from the adapter's
        // live list.
        outState.putParcelableArrayList("ADDRESS_LIST", new ArrayList(addressList));
        super.onSaveInstanceState(outState);
    }
}
