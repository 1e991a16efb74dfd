/*
 * Full-screen address search drawn over a map that shows today's restriction polygon. onCreate
 * reads the TrafficRestrictionToday and the status from the Intent, recomputing the status from
 * the session vehicle when none is passed. It then wires the close controls, results list and
 * search input, opens the keyboard and requests the map. onMapReady styles the map, draws the
 * polygon and fits the camera to it. onStart asks for a location or for permission, and
 * LocationHistory events delivered on the main thread fill the results list.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity2;
import app.base.CallbackDispatcher2;
import base.SearchBackRunnable;
import app.base.TrafficRestrictionBackClickListener;

import com.google.android.gms.common.internal.Preconditions;

import br.com.dormerix.zonaazul.model.TrafficRestrictionToday;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.dormerix.zonaazul.utils.PermissionUtils;
import br.com.dormerix.zonaazul.utils.TrafficRestrictionUtils;
import br.com.dormerix.zonaazul.view.CustomMapFragment;
import br.com.jalravo.R;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.session2.SessionManager2;
import app.media.MediaServices;

import databinding.ActivityTrafficRestrictionSearchBinding;

import decoration.SpacingItemDecoration;

import app.dispatch3.ActionDispatcher;

import org.greenrobot.eventbus.Subscribe;

import com.google.android.gms.maps.CameraUpdateFactory;

import java.util.ArrayList;
import java.util.List;

import ui.ComposeSpacers;

import adapters.ActivationBalanceAdapter;

import app.location.GeoLocationManager;
import app.location.LocationHistory;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.greenrobot.eventbus.ThreadMode;

import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

public class TrafficRestrictionSearchActivity extends BaseActivity2 implements OnMapReadyCallback {
    public static final int DEFAULT_FLAGS = 0;

    public GoogleMap googleMap;
    public GeoLocationManager locationClient;
    public String currentStatus;
    public TrafficRestrictionToday today;
    public String pendingQuery;
    /**
     * True only after an event whose item list is non-empty.
     */
    public boolean hasResults;
    public ActionDispatcher searchInputListener;
    public ActivationBalanceAdapter resultsAdapter;
    public ActivityTrafficRestrictionSearchBinding b;

    /** The screen's views, under the name its search listener (ActionDispatcher kind 16) reads. */
    public ActivityTrafficRestrictionSearchBinding getBinding() {
        return b;
    }
    public Location lastLocation;
    public ArrayList polygonPoints;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = DataBindingUtil.setContentView(this, R.layout.activity_traffic_restriction_search);

        // Pads the header below the status bar, and the results list above the navigation bar so
        // its last item is not covered.
        b.header.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0);
        int navHeight = AppUtils.getNavigationBarHeight(this);
        b.resultsList.setPadding(0, 0, 0, navHeight);

        if (selectedVehicle == null) {
            selectedVehicle = SessionManager2.getSelectedVehicle(this);
        }
        Intent intent = getIntent();
        today = intent.getParcelableExtra("trafficRestrictionToday");
        currentStatus = intent.getStringExtra("currentStatus");
        // With no status extra, the status is recomputed from the session vehicle, and that same
        // call also resets selectedVehicle to the session vehicle.
        if (currentStatus == null) {
            currentStatus = TrafficRestrictionUtils.getRestrictionStatus(this, selectedVehicle = SessionManager2.getSelectedVehicle(this));
        }

        b.overlay.setOnClickListener(new TrafficRestrictionBackClickListener(this, 0));
        b.closeButton.setOnClickListener(new TrafficRestrictionBackClickListener(this, 1));

        locationClient = GeoLocationManager.getInstance(this);

        resultsAdapter = new ActivationBalanceAdapter(this, R.layout.item_search_address, 6, null);
        resultsAdapter.itemClickListener = new CallbackDispatcher2(this, 1);
        ComposeSpacers.setupRecyclerView(b.resultsList, 1);
        // Adds bottom spacing between result rows, taken from the search_map_item_spacing
        // dimension.
        b.resultsList.addItemDecoration(new SpacingItemDecoration(0, 0, 0, (int) getResources().getDimension(R.dimen.search_map_item_spacing), true));
        b.resultsList.setAdapter(resultsAdapter);

        searchInputListener = new ActionDispatcher((Object) this, 16);
        b.searchInput.setListener(searchInputListener);
        b.searchInput.getInputText()
                .requestFocus();
        View focusView = b.searchInput.getInputText();
        // The keyboard is shown only if the input actually takes focus; SHOW_IMPLICIT makes this a
        // soft request that the system may decline.
        if (focusView.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
        }

        b.mapPlaceholder.setVisibility(View.GONE);
        CustomMapFragment mapFragment = (CustomMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        mapFragment.getMapAsync(this);
        // googleMap is still null right after the async request, so the placeholder is shown until
        // onMapReady hides it.
        if (googleMap == null) {
            b.mapPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Styles the map the same way as the status screen, but with a fixed minimum zoom of 10. The
     * polygon is drawn only when today was passed and it has a polygon.
     */
    @Override
    public final void onMapReady(GoogleMap map) {
        googleMap = map;
        b.mapPlaceholder.setVisibility(View.GONE);
        if (MediaServices.Companion.isNightMode(this)) {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_json));
        }
        googleMap.setMyLocationEnabled(false);
        googleMap.setMinZoomPreference(10.0F);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        List<List<Float>> polygon;
        if (today != null) {
            polygon = today.getPolygon();
        } else {
            polygon = null;
        }
        if (polygon != null) {
            polygonPoints = AppUtils.toLatLngList(polygon);
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.clickable(true);
            Preconditions.checkNotNull(polygonPoints, "points must not be null.");
            for (int i = 0; i < polygonPoints.size(); i++) {
                polygonOptions.add((LatLng) polygonPoints.get(i));
            }
            Polygon mapPolygon = map.addPolygon(polygonOptions);
            // Only SUSPENDED gets the clear style here; every other status is drawn blocked.
            mapPolygon.setTag(currentStatus.equals("SUSPENDED") ? "STYLE_CLEAR" : "STYLE_BLOCK");
            AppUtils.applyPolygonStyle(mapPolygon);
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (int i = 0; i < polygonPoints.size(); i++) {
                boundsBuilder.include((LatLng) polygonPoints.get(i));
            }
            final LatLngBounds bounds = boundsBuilder.build();
            // newLatLngBounds with 100 px padding throws when the map view has not been laid out
            // yet. In that case the same camera move is retried from OnMapLoadedCallback.
            try {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
            } catch (Exception e) {
                e.printStackTrace();
                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
                    }
                });
            }
        }
    }

    /**
     * With permission, location is requested with a null callback; without it,
     * requestLocationPermission is called instead.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (PermissionUtils.hasLocationPermission(this)) {
            locationClient.requestLocation(null, false);
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Always hides the keyboard first. If the overlay is visible, back only hides it; otherwise
     * SearchBackRunnable runs after 300 ms.
     */
    @Override
    public final void onBackPressed() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(b.getRoot()
                .getWindowToken(), 0);
        if (b.overlay.getVisibility() == View.VISIBLE) {
            b.overlay.setVisibility(View.GONE);
        } else {
            DelayedTasks.postDelayed(this, new SearchBackRunnable(this, 0), 300, false);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the adapter can be updated directly.
     * A null item list is passed to the adapter as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationHistory event) {
        b.loadingView.hide();
        hasResults = event.items != null && event.items.size() > 0;
        resultsAdapter.setItems(event.items);
    }

    /**
     * String resource for the GPS message that BaseActivity2 shows on this screen.
     */
    @Override
    public final int getGpsRulesMessage() {
        return R.string.gps_search_address_message;
    }
}
