/*
 * Shows the traffic-restriction status of the selected vehicle as a week-day list, an alert
 * switch, a bound status value and a map polygon. onCreate wires the binding and listeners,
 * records today's weekday, and takes the vehicle from the session; with no vehicle it calls
 * openVehicleRegister, otherwise refreshVehicleUi. refreshVehicleUi marks today's entry and asks
 * the shared RestrictionManager for data by posting a TextHolder with the plate on EventBus.
 * updateStatusUi recomputes the status and posts rtask after 1000 ms while the status is
 * TODAY_ACTIVE or TODAY_ACTIVE_EARLY; when forced, it also loads the map so onMapReady can draw
 * polygonPoints. VehicleEvent and VehicleLoadFailure replies are acted on only when they carry
 * requestTag.
 */
package br.com.dormerix.zonaazul.activity;

import app.adapters.BindingItemAdapter;
import app.adapters.ToggleCheckedListener;


import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.api.callback.VehicleLoadFailure;
import app.api.callback.TextHolder;
import app.api.callback.VehicleBodyHolder;
import app.api.callback.VehicleEvent;

import base.ActivityClickListener;
import app.base.BaseActivity2;
import app.base.CallbackDispatcher;
import app.base.CallbackDispatcher2;
import app.base.LocationCallbackAdapter;
import app.base.TrafficRestrictionRunnable;

import com.google.android.gms.common.internal.Preconditions;

import br.com.dormerix.zonaazul.activity.dialog.TrafficRestrictionDialog;
import br.com.dormerix.zonaazul.model.TrafficRestrictionToday;
import br.com.dormerix.zonaazul.model.TrafficRestrictionWeekDay;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.dormerix.zonaazul.utils.PermissionUtils;
import br.com.dormerix.zonaazul.utils.TrafficRestrictionUtils;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.dormerix.zonaazul.view.CustomMapFragment;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.jalravo.R;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import app.session2.SessionManager2;
import app.media.MediaServices;

import config.TrafficRestrictionConfig;

import databinding.ActivityTrafficRestrictionBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.dispatch4.MultiTypeHandler;

import com.google.android.gms.maps.CameraUpdateFactory;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import ui.ComposeSpacers;

import app.location.GeoLocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import restriction.RestrictionManager;

import app.dispatch.AnalyticsTracker;

public class TrafficRestrictionActivity extends BaseActivity2 implements OnMapReadyCallback {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Views of activity_traffic_restriction. The field is null until onCreate assigns it, and
     * every other method reads views through it.
     */
    public ActivityTrafficRestrictionBinding b;
    /** The user's pin on the map (LocationCallbackAdapter replaces it on each location). */
    public Marker mapObject;

    public ActivityTrafficRestrictionBinding getBinding() {
        return b;
    }

    /**
     * Created with no Looper argument, so it runs on the thread that built the activity.
     * updateStatusUi removes rtask before posting it again, and onPause and onStop remove it too,
     * so at most one rtask is ever pending.
     */
    public final Handler coopHandler = new Handler();
    public final TrafficRestrictionRunnable rtask = new TrafficRestrictionRunnable(this, 0);

    /**
     * The config list itself, not a copy, so the adapter shows that same list. weekDayId holds a
     * Calendar.DAY_OF_WEEK value (Sunday = 1 … Saturday = 7) and is compared with each day's
     * getId().
     */
    public ArrayList<TrafficRestrictionWeekDay> weekDays;
    public int weekDayId;
    /**
     * True only while refreshVehicleUi applies a non-null vehicle: the alertSwitch.setChecked
     * call, the adapter refresh and the fetch all happen while it is set.
     */
    public boolean updating;
    public boolean isTrafficRole;
    public boolean suppressCheckedEvent;
    public TrafficRestrictionWeekDay selectedWeekDay;
    public SelectVehicleBottomSheet vehicleSheet;

    public TrafficRestrictionToday today;
    /**
     * When statusOverride is non-null, the next updateStatusUi keeps the current currentStatus
     * instead of recomputing it. That call then resets statusOverride to null, so an override
     * lasts for exactly one update.
     */
    public String currentStatus;
    public String statusOverride;
    public BindingItemAdapter adapter;
    /**
     * VehicleEvent.target and VehicleLoadFailure.request are compared to this by identity (==), so
     * replies to other requests are ignored.
     */
    public VehicleBodyHolder requestTag;
    public RestrictionManager restrictionManager;
    public GoogleMap googleMap;
    public Polygon mapOverlay;
    /**
     * Raw list of LatLng read by onMapReady. While it is null the map gets no polygon and no
     * camera move.
     */
    public ArrayList polygonPoints;

    /**
     * Layout, toolbar, analytics, the vehicle and the list are set up in this order. The vehicle
     * branch runs after the adapter exists, because refreshVehicleUi notifies it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = DataBindingUtil.setContentView(this, R.layout.activity_traffic_restriction);

        // Missing preference means false. When true, the alert button is disabled and onMapReady
        // zooms out by 2 and shifts the camera further north.
        isTrafficRole = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ROLE_TRAFFIC_RESTRICTION_EXTRA", false);

        setSupportActionBar(b.appbar.getToolbar());
        if (getSupportActionBar() != null) {
            getSupportActionBar()
                    .setDisplayHomeAsUpEnabled(true);
        }
        b.appbar.setTitle(R.string.traffic_restriction_navigation_title);
        b.appbar.getHelpButton().setOnClickListener(new ActivityClickListener(this, 0));

        logTag = AnalyticsTracker.screenName(null, R.string.screen_traffic_restriction, this);
        if( currentUser == null){
            currentUser = SessionManager2.getCurrentUser();
        }
        AnalyticsTracker.track("TRAFFIC_RESTRICTION", currentUser);

        // Taken once at creation, so if the activity stays open past midnight the highlighted day
        // does not change.
        weekDayId = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        weekDays = TrafficRestrictionConfig.weekDays;

        if (selectedVehicle == null) {
            selectedVehicle = SessionManager2.getSelectedVehicle(this);
        }

        // The manager is created lazily and shared between instances. Its listener is replaced on
        // every onCreate, so the newest activity receives its callbacks.
        if (RestrictionManager.instance == null) {
            RestrictionManager.instance = new RestrictionManager();
        }
        restrictionManager = RestrictionManager.instance;
        restrictionManager.listener = new CallbackDispatcher(this, 9);
        vehicleSheet = b.selectVehicleSheet;
        vehicleSheet.setActivity(this);
        vehicleSheet.setEventListener(new MultiTypeHandler(this, 12));

        b.vehicleButton.setOnClickListener(new ActivityClickListener(this, 1));
        b.alertSwitch.setOnCheckedChangeListener(new ToggleCheckedListener(this, 3));
        b.alertButton.setEnabled(!isTrafficRole);
        b.alertButton.setOnClickListener(new ActivityClickListener(this, 2));

        adapter = new BindingItemAdapter(this, this);
        ComposeSpacers.setupRecyclerView(b.weekDaysList, 1);
        b.weekDaysList.setAdapter(adapter);
        adapter.setItems(weekDays);
        adapter.itemClickListener = new CallbackDispatcher2(this, 0);
        b.actionButton.setVisibility(View.VISIBLE);
        b.actionButton.setOnClickListener(new ActivityClickListener(this, 3));

        // refreshVehicleUi also triggers the data fetch, so without a vehicle no fetch happens
        // until onActivityResult supplies one.
        if (selectedVehicle == null) {
            openVehicleRegister();
        } else {
            refreshVehicleUi();
        }

        if (!PermissionUtils.hasNotificationPermission(this)) {
            // Uncheck the alert switch without reacting to it as a user change
            suppressCheckedEvent = true;
            b.alertSwitch.setChecked(false);
            suppressCheckedEvent = false;
            // Runs after 1500 ms, only when notification permission is missing.
            DelayedTasks.postDelayed(this, new TrafficRestrictionRunnable(this, 1), 1500, false);
        }
    }

    /**
     * updateStatusUi(false) recomputes the status and restarts the timer but does not touch the
     * map.
     */
    @Override
    public final void onResume() {
        super.onResume();

        AnalyticsTracker.getInstance(this).trackScreen(this, logTag);

        updateStatusUi(false);
    }

    /**
     * Stops the pending status tick while the screen is hidden; onResume starts it again through
     * updateStatusUi.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (coopHandler != null) {
            coopHandler.removeCallbacks(rtask);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (coopHandler != null) {
            coopHandler.removeCallbacks(rtask);
        }
    }

    /**
     * Request codes 205 and 206 are handled the same way. A result without a VEHICLE_EXTRA leaves
     * the current vehicle unchanged, and any other code or a non-OK result goes to the superclass.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 205 && resultCode == Activity.RESULT_OK) {
            Vehicle vehicle = data == null ? null : (Vehicle) data.getParcelableExtra("VEHICLE_EXTRA");
            if (vehicle != null) {
                selectedVehicle = vehicle;
                refreshVehicleUi();
            }
        } else if (requestCode == 206 && resultCode == Activity.RESULT_OK) {
            Vehicle v = data == null ? null : (Vehicle) data.getParcelableExtra("VEHICLE_EXTRA");
            if (v != null) {
                selectedVehicle = v;
                refreshVehicleUi();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
        animateSlideInLeft();
    }

    /**
     * Map setup for the traffic role uses decrease = 2: the minimum zoom becomes 8 instead of 10
     * and the camera zoom 9 instead of 11.
     */
    @Override
    public final void onMapReady(GoogleMap map) {
        float decrease;
        if (isTrafficRole) {
            decrease = 2.0F;
        } else {
            decrease = 0.0F;
        }
        googleMap = map;
        if (MediaServices.Companion.isNightMode(this)) {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_json));
        }
        googleMap.setMyLocationEnabled(false);
        googleMap.setMinZoomPreference(10.0F - decrease);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        // Clears the map (the delegate's call 14) before the polygons are drawn again
        googleMap.clear();
        // Only when polygonPoints is set. The polygon is added as clickable and tagged for the
        // style helper.
        if (polygonPoints != null) {
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.clickable(true);
            Preconditions.checkNotNull(polygonPoints, "points must not be null.");
            for (int i = 0; i < polygonPoints.size(); i++) {
                polygonOptions.add((LatLng) polygonPoints.get(i));
            }
            Polygon polygon = map.addPolygon(polygonOptions);
            polygon.setTag(isTrafficRole && currentStatus.equals("INACTIVE") || currentStatus.equals("SUSPENDED") ? "STYLE_CLEAR" : "STYLE_BLOCK");
            AppUtils.applyPolygonStyle(polygon);
            // Moves the camera target north of the polygon centre. For example, a centre latitude
            // of -23.55 gives -23.52 normally and -23.42 for the traffic role.
            double latitudeOffset = isTrafficRole ? 0.13 : 0.03;
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (int i = 0; i < polygonPoints.size(); i++) {
                boundsBuilder.include((LatLng) polygonPoints.get(i));
            }
            // This is the centre of the bounding box of the points, not the polygon's centroid.
            LatLng center = boundsBuilder.build().getCenter();
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(center.latitude + latitudeOffset, center.longitude), 11.0F - decrease));
        }
    }

    /**
     * Does nothing before onCreate has set restrictionManager. Otherwise it shows the loader,
     * points the manager at this activity and posts a fetch request.
     */
    @Override
    public final void onConnectivityChanged(boolean isConnected) {
        if (restrictionManager == null) {
            return;
        }
        b.loadingView.show();
        b.loadingView.show();
        restrictionManager.activity = this;
        // The vehicle stored under VEHICLE_SELECTED_ID replaces the manager's vehicle. If that
        // lookup returns null, the manager keeps whatever vehicle it had before.
        Vehicle vehicle = SessionManager2.findVehicle(AppUtils.getPrefLong(this, "VEHICLE_SELECTED_ID"), "id");
        if( vehicle != null) restrictionManager.vehicle = vehicle;

        String plate = null;
        if (restrictionManager.vehicle != null) {
            plate = restrictionManager.vehicle.getRegistrationPlate();
        }
        // Registers only once, because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault()
                .isRegistered(restrictionManager)) {
            EventBus.getDefault()
                    .register(restrictionManager);
        }
        TextHolder event = new TextHolder();
        event.text = plate;
        // The request is kept in the static pendingEvent before it is posted. Its text is null
        // when there is no vehicle.
        RestrictionManager.pendingEvent = event;
        EventBus.getDefault()
                .post(RestrictionManager.pendingEvent);
        Log.i("[DailyCheckerService]", "Today FETCH! ");
    }

    /**
     * Applies selectedVehicle to the screen. A null vehicle clears the list and hides the alert
     * button, then returns before any fetch.
     */
    public final void refreshVehicleUi() {
        b.vehicleContainer.setVisibility(selectedVehicle != null ? View.VISIBLE : View.GONE);
        b.setVehicle(selectedVehicle);
        if (selectedVehicle == null) {
            selectedWeekDay = null;
            if (adapter != null) {
                adapter.setItems(null);
            }
            b.alertButton.setVisibility(View.GONE);
            return;
        }

        updating = true;
        b.alertButton.setVisibility(View.VISIBLE);
        // A null alert flag counts as false.
        boolean enabled = selectedVehicle != null && selectedVehicle.getTrafficRestrictionAlertEnabled() != null && selectedVehicle.getTrafficRestrictionAlertEnabled();
        b.alertSwitch.setChecked(enabled);

        // Selects the entry whose id equals today's DAY_OF_WEEK. If no entry matches,
        // selectedWeekDay keeps its previous value.
        for (TrafficRestrictionWeekDay weekDay : weekDays) {
            if (weekDay.getId() == weekDayId) {
                selectedWeekDay = weekDay;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        onConnectivityChanged(true);

        updating = false;
    }

    /**
     * Refreshes the status binding and timer on every call; the map part runs only when
     * forceRefresh is true.
     */
    public final void updateStatusUi(boolean forceRefresh) {
        if (coopHandler != null) {
            coopHandler.removeCallbacks(rtask);
        }
        if( statusOverride == null) {
            currentStatus = TrafficRestrictionUtils.getRestrictionStatus(this, selectedVehicle);
        }
        b.setStatus(currentStatus);
        // Only the two "today active" statuses schedule rtask, after 1000 ms. Any other status
        // leaves it removed.
        switch (currentStatus) {
            case "TODAY_ACTIVE":
            case "TODAY_ACTIVE_EARLY":
                coopHandler.postDelayed(rtask, 1000);
                break;
        }
        // Hides the loader and requests the map. If googleMap is still null, meaning the map has
        // never been ready, the placeholder and loader show until it is.
        if (forceRefresh) {
            b.mapLoading.setVisibility(View.GONE);
            CustomMapFragment mapFragment = (CustomMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            }
            if (googleMap == null) {
                b.mapPlaceholder.setVisibility(View.VISIBLE);
                b.mapLoading.setVisibility(View.VISIBLE);
            }
            GeoLocationManager geoLocationManager = GeoLocationManager.getInstance(this);
            if( geoLocationManager != null) {
                geoLocationManager.requestLocation(new LocationCallbackAdapter(this, 3), false);
            }
        }
        statusOverride = null;
    }

    /**
     * Handles the reply to requestTag. It hides the loader, writes the returned alert flag to the
     * stored Realm vehicle, takes an unmanaged copy as selectedVehicle, opens
     * TrafficRestrictionDialog when the flag is on, and tells the manager the request is complete.
     */
    @Subscribe
    public void onEvent(VehicleEvent event) throws IOException {
        if (event.target == requestTag) {
            b.loadingView.hide();
            boolean textNotification = event.vehicle != null && event.vehicle.getTrafficRestrictionAlertEnabled() != null && event.vehicle.getTrafficRestrictionAlertEnabled();
            Vehicle newVehicle = event.vehicle;
            Long id = newVehicle == null ? null : newVehicle.getId();
            if (id != null) {
                // A one-element array lets the transaction lambda hand back the copy, because a
                // lambda can only capture effectively final locals.
                Vehicle[] returnHolder = {null};
                // try-with-resources closes the Realm. The copyFromRealm result is detached from
                // it, so selectedVehicle stays readable after close.
                try (Realm realm = Realm.getDefaultInstance()) {
                    Vehicle vehicle = realm.where(Vehicle.class).equalTo("id", id)
                            .findFirst();
                    if (vehicle != null) {
                        realm.executeTransaction(transactionRealm -> {
                            vehicle.setTrafficRestrictionAlertEnabled(textNotification);
                            returnHolder[0] = transactionRealm.copyFromRealm(vehicle);
                        });
                    }
                }
                if (returnHolder[0] != null) selectedVehicle = returnHolder[0];
            }
            if (textNotification) {
                Intent intent = new Intent(this, TrafficRestrictionDialog.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("VEHICLE_EXTRA", selectedVehicle);
                intent.putExtra("BUNDLE_VEHICLE_EXTRA", bundle);
                startActivity(intent);
            }
            restrictionManager.complete(this);
        }
    }

    /**
     * A failure for the current request hides the loader and hands the event to
     * DialogUtils.handleError.
     */
    @Subscribe
    public void onEvent(VehicleLoadFailure event) {
        if (event.request == requestTag) {
            b.loadingView.hide();
            DialogUtils.handleError(this, event, 1, logTag);
        }
    }
}
