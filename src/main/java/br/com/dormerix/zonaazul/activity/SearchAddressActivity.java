/*
 * Lets the user search for an address and returns the chosen one, with its coordinates, to the
 * calling screen. Search results arrive as LocationHistory events and fill a results adapter whose
 * header item is removed or added back as results come and go. Location callbacks only toggle
 * gpsEnabled, which decides whether the header may return. finishWithAddress reverse-geocodes the
 * chosen address, builds an AddressSearchResult and finishes with RESULT_OK, passing back the
 * route position it was opened with.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity2;
import app.base.CallbackRouter;
import app.base.SearchAddressListener;

import databinding.ActivitySearchAddressBinding;

import app.dispatch.AnalyticsTracker;

import app.location.GeoLocationManager;
import app.location.LocationHistory;
import app.location.LocationListener;

import br.com.dormerix.zonaazul.model.AddressSearchResult;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.PermissionUtils;
import br.com.jalravo.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import ui.ComposeSpacers;

import adapters.ActivationBalanceAdapter;
import adapters.ActivationBalanceHeaderItem;

import decoration.SpacingItemDecoration;

public class SearchAddressActivity extends BaseActivity2 implements LocationListener {

    /** The value the screen's merged listener reads before it acts (no other use). */
    public static final int defaultValue = 0;

    public ActivitySearchAddressBinding binding;

    public ActivationBalanceAdapter resultsAdapter;
    public ActivationBalanceHeaderItem headerItem;

    public GeoLocationManager geocoder;

    public String searchFrom;

    public int routePosition;

    /**
     * Set on each LocationHistory event; true when the last one had items.
     */
    public boolean hasResults;
    /**
     * Starts true so the header can come back before any location callback has run.
     */
    public boolean gpsEnabled = true;

    @Override
    public final int getGpsRulesMessage() {
        return R.string.gps_search_address_message;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_address);

        int bottomSpacing = AppUtils.getNavigationBarHeight(this) + (int) AppUtils.dpToPx(20.0F);

        binding.resultsList.setPadding(0, 0, 0, bottomSpacing);
        binding.header.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0);

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        routePosition = getIntent().getIntExtra("ROUTE_POSITION_EXTRA", 0);

        searchFrom = getIntent().getStringExtra("SEARCH_FROM_EXTRA");

        String hintText;
        if (searchFrom != null && searchFrom.equals("TOLL")) {
            // For toll routes, position 0 asks for a starting point and any other position for a
            // destination; other callers get a plain address hint.
            hintText = routePosition == 0 ? "Escolha um ponto de partida" : "Escolha um destino";
        } else {
            hintText = "Digite o endere\u00e7o...";
        }

        binding.setHint(hintText);

        geocoder = GeoLocationManager.getInstance(this);

        resultsAdapter = new ActivationBalanceAdapter(this, R.layout.item_search_address, 6, null);
        resultsAdapter.itemClickListener = new SearchAddressListener(this);

        headerItem = new ActivationBalanceHeaderItem(null, 0, R.layout.header_search_address, 0);
        // The header is added at creation, before any search has run.
        resultsAdapter.addHeader(headerItem);

        resultsAdapter.resultListener = new SearchAddressListener(this);

        ComposeSpacers.setupRecyclerView(binding.resultsList, 1);

        SpacingItemDecoration itemDecorator = new SpacingItemDecoration(0, 0, 0, (int) getResources().getDimension(R.dimen.search_map_item_spacing), true);

        binding.resultsList.addItemDecoration(itemDecorator);
        binding.resultsList.setAdapter(resultsAdapter);

        binding.searchInput.setListener(new CallbackRouter(this, 10));
        binding.searchInput.getInputText().requestFocus();

        View view = binding.searchInput.getInputText();
        // The keyboard is only requested when focus was actually taken.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (PermissionUtils.hasLocationPermission(this)) {
            // With permission the location is requested at once; otherwise permission is asked for
            // again on each start.
            geocoder.requestLocation(this, false);
        } else {
            requestLocationPermission();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (searchFrom != null && searchFrom.equals("TOLL"))
            AnalyticsTracker.getInstance(this).trackScreen(this, AnalyticsTracker.screenName(null, routePosition == 0 ? R.string.screen_toll_start_location : R.string.screen_toll_end_location, this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationHistory event) {
        ArrayList items = event.items;

        if (!items.isEmpty()) {
            // With results, the header is dropped only when the adapter already holds items from
            // an earlier event.
            if (!resultsAdapter.items.isEmpty())
                resultsAdapter.removeHeader(headerItem);
        } else {
            // With no results, the header comes back only while location is usable and the adapter
            // is empty.
            if (gpsEnabled && resultsAdapter.items.isEmpty())
                resultsAdapter.addHeader(headerItem);
        }

        hasResults = !items.isEmpty();

        binding.loading.hide();
        // The loader is hidden and the items replaced whether or not any came back.
        resultsAdapter.setItems(items);
    }

    @Override
    public final void onLocation(Location location) {
        gpsEnabled = true;
    }

    @Override
    public final void onError(String message) {
        gpsEnabled = false;
    }

    @Override
    public final void onLocationDenied() {
        // Denial also drops the header when the adapter has items, and gpsEnabled being false
        // keeps it from coming back on empty results.
        gpsEnabled = false;

        if (!resultsAdapter.items.isEmpty()) {
            resultsAdapter.removeHeader(headerItem);
        }
    }

    @Override
    public final void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);

        // Finishes, animates and then runs the default back handling; the toll back event is
        // tracked afterwards for the start or end screen matching routePosition.
        finish();
        animateFadeInSlow();

        super.onBackPressed();

        if (searchFrom != null && searchFrom.equals("TOLL")) {
            AnalyticsTracker.getInstance(this).trackEvent(AnalyticsTracker.screenName(null, routePosition == 0 ? R.string.screen_toll_start_location : R.string.screen_toll_end_location, this), "toll", "click", "back", null, false);
        }
    }

    public final void finishWithAddress(String query, Address address, boolean currentLocation) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);

        Address geocoded = address;

        // A null address shows a toast and leaves the screen open.
        if (geocoded == null) {
            Toast.makeText(this, R.string.location_not_found, Toast.LENGTH_LONG).show();

            return;
        }

        // Reverse geocoding uses the address coordinates; when it yields nothing, no result is set
        // and the screen stays open.
        geocoded = geocoder.reverseGeocode(geocoded.getLatitude(), geocoded.getLongitude());

        // The returned Location uses the original address coordinates, not those of the
        // reverse-geocoded address.
        Location location = new Location("");
        location.setLatitude(address.getLatitude());
        location.setLongitude(address.getLongitude());

        if (geocoded != null) {
            // With no typed query, the street name of the geocoded address is used.
            if (query == null)
                query = geocoded.getThoroughfare();

            String street = geocoded.getAddressLine(0);
            String subAdmin = geocoded.getSubAdminArea();
            String admin = geocoded.getAdminArea();
            // Joins the sub-admin and admin areas: with both present it gives "SubArea, Area",
            // with one present just that one, and with neither an empty string.
            String number = subAdmin == null ? (admin == null ? "" : admin) : (admin == null ? subAdmin : subAdmin + ", " + admin);

            AddressSearchResult addressResult = new AddressSearchResult("", street, query, number, geocoded.getSubAdminArea(), geocoded.getAdminArea(), geocoded.getCountryName());

            addressResult.setCurrentLocation(currentLocation);

            // The extras go on the activity's own launch intent, which becomes the result along
            // with the unchanged route position.
            getIntent().putExtra("ADDRESS_EXTRA", addressResult);
            getIntent().putExtra("ROUTE_POSITION_EXTRA", routePosition);
            getIntent().putExtra("SEARCH_LOCATION_EXTRA", location);

            setResult(RESULT_OK, getIntent());
            finish();
            animateFadeInSlow();
        }
    }
}
