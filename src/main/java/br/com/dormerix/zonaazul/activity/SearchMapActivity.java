/*
 * Lets the user place a pin on a map, search addresses, and, in address-required zone mode, pick
 * from a list of prepare locations, then returns the choice to the caller. Intent extras seed the
 * initial and search locations, the prepare list and the vehicle. onMapReady configures the map
 * and centres it, and every later move goes through setCurrentLocation, which updates
 * searchLocation. EventBus events fill the address suggestions and the prepare list, and list
 * events count only when they answer pendingRequest. finishWithResult writes the collected state
 * back into the launching intent as the activity result.
 */
package br.com.dormerix.zonaazul.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import analytics2.ZoneFilterMode;

import animation.SearchBarAnimationListener;

import app.base.BaseActivity2;
import app.base.LocationCallbackAdapter;
import base.SearchClickListener;
import app.base.SearchMapListener;
import app.base.SearchMapRunnable;

import br.com.dormerix.zonaazul.model.PrepareLocation;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.dormerix.zonaazul.utils.PermissionUtils;
import br.com.dormerix.zonaazul.view.CustomMapFragment;
import br.com.jalravo.R;

import app.api.callback.SelectionListEvent;
import app.api.callback.ThrottleFailure;
import callback.ThrottleRequest;

import ui.ComposeSpacers;

import app.core.AddressManager;
import app.core.SessionManager3;

import app.databinding.MarkerViews;
import databinding.ActivitySearchMapBinding;

import decoration.SpacingItemDecoration;

import app.dispatch.AnalyticsTracker;
import dispatch.LocationRunnable;

import app.display.TaskRunner;

import org.greenrobot.eventbus.Subscribe;

import app.location.GeoLocationManager;
import app.location.LocationHistory;

import interop.MapScreen;

import adapters.ActivationBalanceAdapter;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.greenrobot.eventbus.ThreadMode;

import com.google.android.gms.maps.model.MapStyleOptions;

import app.ui.widgets.SearchMapCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchMapActivity extends BaseActivity2 implements OnMapReadyCallback, SearchMapCallbacks {

	public static final int DEFAULT_VALUE = 0;

	public ActivitySearchMapBinding binding;

	public MarkerViews mapBinding;

	public GeoLocationManager locationService;

	public GoogleMap map;

	/** Whether a location has been shown on the map (set by the location UI task). */
	public boolean hasLocation;

	/**
	 * Read once in onCreate from the utilities preferences, defaulting to false. While false,
	 * onLocationGranted does nothing.
	 */
	public boolean googleServicesUpToDate;

	/**
	 * Built in onStart only when a vehicle was passed in, so onResume, which runs after onStart,
	 * sends these params, or null when there is no vehicle.
	 */
	public HashMap analyticsParams;

	public Vehicle vehicle;
	public String vehiclePlate;

	/**
	 * initialLocation keeps the location passed in, while searchLocation follows each
	 * setCurrentLocation call. Both are returned by finishWithResult.
	 */
	public Location initialLocation;
	public Location searchLocation;

	/**
	 * prepareLocations holds the latest list, from the intent or a SelectionListEvent.
	 * prepareLocationList is what gets returned to the caller, and is set only from the intent
	 * list or when an entry comes back selected.
	 */
	public List prepareLocations;
	public List prepareLocationList;
	public PrepareLocation selectedPrepareLocation;
	public ActivationBalanceAdapter addressAdapter;

	public ActivationBalanceAdapter proximityAdapter;

	public Float lastAccuracy;

	/**
	 * True only when AddressManager's zone filter mode equals AddressRequired. It decides whether
	 * the proximity list exists, whether confirming finishes at once or queries first, and whether
	 * cancelling reports result code 5.
	 */
	public boolean addressRequired;

	public String searchText;

	/**
	 * Event handlers compare against this by reference, so responses carrying any other request
	 * object are ignored.
	 */
	public ThrottleRequest pendingRequest;
	public boolean pendingState;

	public int retryCount;
	public Handler handler;
	public boolean pendingFlag;

	public final SearchMapRunnable pendingRunnable = new SearchMapRunnable(this, 7);

	/** The camera's last move-started reason (1: the user moves the map by hand). */
	public int touchState;

	/** The user started moving the map by hand: the lists give way to the map until the address under the pin is read again. */
	public final void updateMapView() {
		updateListVisibility(false);
		setSearchVisibility(false);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_search_map);

		logTag = AnalyticsTracker.screenName(null, R.string.screen_activation_search, this);

		int navigationHeight = AppUtils.getNavigationBarHeight(this);
		// Bottom padding equal to the navigation bar height keeps the content above the system
		// bar.
		binding.contentLayout.setPadding(0, 0, 0, navigationHeight);

		// Both fields start as the same object. setCurrentLocation replaces the searchLocation
		// reference rather than changing the object, so initialLocation keeps the original.
		initialLocation = searchLocation = getIntent().getParcelableExtra("LOCATION_EXTRA");
		prepareLocations = getIntent().getParcelableArrayListExtra("PREPARE_LOCATIONS_EXTRA");
		vehicle = getIntent().getParcelableExtra("VEHICLE_EXTRA");

		if (vehicle != null)
			vehiclePlate = vehicle.getRegistrationPlate();

		// Map initialization
		mapBinding = binding.mapMarkers;
		mapBinding.plateBadge.setVisibility(View.GONE);
		mapBinding.permissionMessage.setVisibility(View.GONE);

		if (vehiclePlate != null) {
			mapBinding.setHasPlate(true);
			mapBinding.plateText.setText(vehiclePlate);
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		CustomMapFragment mapFragment = (CustomMapFragment)fragmentManager.findFragmentById(R.id.map_fragment);

		if (mapFragment != null) {
			// Map touch handling goes through a listener of kind 2 bound to this activity.
			mapFragment.mapController = new SearchMapListener(this, 2);
			mapFragment.getMapAsync(this);
		}

		locationService = GeoLocationManager.getInstance(this);

		googleServicesUpToDate = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("HAS_GOOGLE_SERVICES_UP_DATE", false);

		// map is assigned only in onMapReady, so unless it is already set and the prefs flag is
		// true, the permission overlay and message start visible.
		if (!googleServicesUpToDate || map == null) {
			mapBinding.permissionOverlay.setVisibility(View.VISIBLE);
			mapBinding.permissionMessage.setVisibility(View.VISIBLE);
		}

		// RecyclerView initializetion
		addressAdapter = new ActivationBalanceAdapter(this, R.layout.item_map_search, 6, null);
		addressAdapter.itemClickListener = new SearchMapListener(this, 1);

		ComposeSpacers.setupRecyclerView(binding.addressList, 1);
		binding.addressList.addItemDecoration(new SpacingItemDecoration(0, 0, 0, (int)getResources().getDimension(R.dimen.search_map_item_spacing), true));
		binding.addressList.setAdapter(addressAdapter);

		// Set custom text area listener
		binding.searchField.setListener(this);

		// The null check comes first because the mode is compared with equals on the returned
		// value.
		addressRequired = AddressManager.getZoneFilterMode() != null && AddressManager.getZoneFilterMode().equals(ZoneFilterMode.AddressRequired);

		if (addressRequired) {
			proximityAdapter = new ActivationBalanceAdapter(this, R.layout.item_proximity, 6, null);
			proximityAdapter.itemClickListener = new SearchMapListener(this, 0);

			ComposeSpacers.setupRecyclerView(binding.proximityList, 1);
			binding.proximityList.addItemDecoration(new SpacingItemDecoration(0, 0, 0, (int)getResources().getDimension(R.dimen.search_map_item_spacing), true));
			binding.proximityList.setAdapter(proximityAdapter);
		}
		else {
			// Outside address-required mode the proximity list is never built, so its container is
			// hidden for good.
			binding.proximityContainer.setVisibility(View.GONE);
		}

		// Click listeners
		binding.searchOverlay.setOnClickListener(new SearchClickListener(this, 0));
		binding.myLocationButton.setOnClickListener(new SearchClickListener(this, 1));
		binding.confirmButton.setOnClickListener(new SearchClickListener(this, 2));
		binding.closeButton.setOnClickListener(new SearchClickListener(this, 3));

		// A prepare list supplied by the caller is shown at once, without waiting for a query.
		if (prepareLocations != null) {
			prepareLocationList = prepareLocations;
			proximityAdapter.setItems(prepareLocations);
			updateListVisibility(true);
			binding.loadingView.hide();
		}
		else {
			// Outside address-required mode the search field takes focus so the user can type
			// straight away.
			if (!addressRequired) binding.searchField.getInputText().requestFocus();
			updateListVisibility(false);
		}

		// The loading view stays up until updateResultsState or one of the event handlers hides
		// it.
		binding.loadingView.show();

		ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout, new SearchMapListener(this, 4));
	}

	@Override
	public final void onStart() {
		super.onStart();

		// With permission, a fresh location is requested. Without it, the results area switches to
		// its location-denied state, which also hides loading.
		if (PermissionUtils.hasLocationPermission(this))
			GeoLocationManager.getInstance(this).requestLocation(new LocationCallbackAdapter(this, 2), false);
		else
			updateResultsState(true);

		if (vehicle != null) {
			analyticsParams = new HashMap();
			analyticsParams.put("carModel", DateUtils.getVehicleModel(vehicle));
			analyticsParams.put("carType", vehicle.getType());

			if (searchLocation != null) {
				// Coordinates are sent as one "lat, lng" string, taken from searchLocation as it
				// stands when onStart runs.
				analyticsParams.put("activationSite", searchLocation.getLatitude() + ", " + searchLocation.getLongitude());
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// logTag was set in onCreate.
		AnalyticsTracker.getInstance(this).trackScreenWithParams(this, logTag, analyticsParams);
	}

	@Override
	public final void onMapReady(GoogleMap map) {
		this.map = map;

		// A custom style from the raw resource is applied only when the session setting enables
		// it.
		if (SessionManager3.useMapStyle(this)) {
			this.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_json));
		}

		this.map.setMyLocationEnabled(false);
		// A minimum zoom of 13 keeps the user from zooming out past city scale.
		this.map.setMinZoomPreference(13);
		this.map.getUiSettings().setCompassEnabled(false);
		this.map.getUiSettings().setMapToolbarEnabled(false);
		this.map.getUiSettings().setRotateGesturesEnabled(false);
		// Camera-idle and move-started callbacks let the activity react when the user drags the
		// map and when the camera stops.
		this.map.setOnCameraIdleListener(new MapScreen(this, 1));
		this.map.setOnCameraMoveStartedListener(new SearchMapListener(this, 3)::onStateChanged);
		mapBinding.markerPin.setVisibility(View.VISIBLE);
		mapBinding.markerShadow.setVisibility(View.VISIBLE);

		// The starting position is chosen in this order: searchLocation (from the intent or an
		// earlier move), then the location manager's last fix, then the city centre.
		if (PermissionUtils.hasLocationPermission(this)) {
			if (searchLocation != null) {
				setCurrentLocation(searchLocation);
			}
			else if (GeoLocationManager.getInstance(this).location != null) {
				setCurrentLocation(GeoLocationManager.getInstance(this).location);
			}
			else {
				moveToDefaultLocation();
			}
		}
		else if (this.map != null) {
			mapBinding.permissionMessage.setVisibility(View.GONE);
			mapBinding.centerMarker.setVisibility(View.VISIBLE);
			moveToDefaultLocation();
		}
	}

	@Override
	public final void onLocationGranted() {
		if (googleServicesUpToDate) {
			mapBinding.permissionMessage.setVisibility(View.GONE);
			mapBinding.centerMarker.setVisibility(View.VISIBLE);

			updateResultsState(false);

			if (PermissionUtils.hasLocationPermission(this)) {
				if (searchLocation != null) {
					setCurrentLocation(searchLocation);
				}
				else if (GeoLocationManager.getInstance(this).location != null) {
					setCurrentLocation(GeoLocationManager.getInstance(this).location);
				}
			}
		}
	}

	@Override
	public final void onLocationDenied() {
		mapBinding.permissionMessage.setVisibility(View.VISIBLE);
		mapBinding.centerMarker.setVisibility(View.GONE);
		mapBinding.permissionOverlay.setVisibility(View.VISIBLE);
		updateResultsState(true);
	}

	@Override
	public final void onBackPressed() {
		finishWithResult(false);
	}

	/**
	 * Does nothing outside address-required mode. The show flag only toggles the container, and
	 * the empty view or list follows the data. For example, an empty prepareLocations shows
	 * emptyProximityView even when show is true.
	 */
	public final void updateListVisibility(boolean show) {
		if (addressRequired) {
			boolean hasPrepareLocations = prepareLocations != null && prepareLocations.size() > 0;

			binding.proximityContainer.setVisibility(show ? View.VISIBLE : View.GONE);
			binding.emptyProximityView.setVisibility(hasPrepareLocations ? View.GONE : View.VISIBLE);
			binding.proximityListContainer.setVisibility(hasPrepareLocations ? View.VISIBLE : View.GONE);
		}
	}

	public final void setSearchVisibility(boolean show) {
		binding.searchOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
		binding.searchResultsContainer.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * On deactivation the bar animates back, and after 650 ms, longer than the 350 ms animation,
	 * SearchMapRunnable kind 1 runs.
	 */
	public final void setSearchActive(boolean active) {
		setSearchVisibility(active);
		binding.searchField.getInputText().setBackgroundResource(active ? R.drawable.rounded_bg_address_search_on : R.drawable.rounded_bg_address_search_off);

		if (!active) {
			animateSearchBar(true);
			DelayedTasks.postDelayed(this, new SearchMapRunnable(this, 1), 650, false);
		}
	}

	public final void setLocationFromAddress(Address address) {
		// The Location gets an empty provider name and carries only latitude and longitude;
		// accuracy stays unset.
		Location location = new Location("");
		location.setLatitude(address.getLatitude());
		location.setLongitude(address.getLongitude());

		setCurrentLocation(location);
		runOnUiThread(new SearchMapRunnable(this, 6));
	}

	public final void setCurrentLocation(Location location) {
		searchLocation = location;
		// The map update is done by TaskRunner kind 24. runOnUiThread runs it at once on the UI
		// thread, otherwise it is posted there.
		runOnUiThread(new TaskRunner(24, this, location));
	}

	/**
	 * With update true, the launching intent is filled with the results and returned as RESULT_OK.
	 * Cancelling in address-required mode returns code 5. Otherwise no result is set, so the
	 * caller sees RESULT_CANCELED.
	 */
	public final void finishWithResult(boolean update) {
		if (update) {
			// Zoom is only known once the map is ready, so it is omitted before then.
			if (map != null) getIntent().putExtra("MAP_ZOOM_EXTRA", map.getCameraPosition().zoom);
			getIntent().putExtra("LOCATION_EXTRA", initialLocation);
			getIntent().putExtra("SEARCH_LOCATION_EXTRA", searchLocation);
			getIntent().putExtra("SELECTED_PREPARE_LOCATION_EXTRA", selectedPrepareLocation);

			if (prepareLocationList != null && prepareLocationList.size() > 0) {
				// Copying into an ArrayList lets putExtra store it as Serializable, whatever List
				// implementation was held.
				ArrayList array = new ArrayList(prepareLocationList);
				getIntent().putExtra("PREPARE_LOCATIONS_EXTRA", array);
			}

			setResult(RESULT_OK, getIntent());
		}
		else if (addressRequired) {
			setResult(5);
		}

		finish();
		applyExitTransition();
	}

	public final void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
	}

	/**
	 * Centres on the city bounds' centre, and does nothing while the bounds are unknown.
	 */
	public final void moveToDefaultLocation() {
		if (locationService != null && locationService.getCityBounds() != null) {
			Location location = new Location("");
			location.setLatitude(locationService.getCityBounds().getCenter().latitude);
			location.setLongitude(locationService.getCityBounds().getCenter().longitude);
			setCurrentLocation(location);
		}
	}

	/**
	 * In address-required mode, the current pin position is queried after a 3000 ms delay and
	 * loading is shown meanwhile. Otherwise the activity returns at once.
	 */
	public final void requestCurrentLocation() {
		if (addressRequired) {
			binding.loadingView.show();

			// Boxed types let the runnable receive null for all three values when there is no
			// searchLocation yet.
			Double lat = searchLocation != null ? searchLocation.getLatitude() : null;
			Double lng = searchLocation != null ? searchLocation.getLongitude() : null;
			Float accuracy = searchLocation != null ? searchLocation.getAccuracy() : null;

			DelayedTasks.postDelayed(this, new LocationRunnable(this, lat, lng, accuracy, 5), 3000, false);
		}
		else {
			finishWithResult(true);
		}
	}

	/**
	 * The denied flag and the proximity panel are shown only when there are no prepare locations.
	 * Loading is hidden in every case.
	 */
	public final void updateResultsState(boolean show) {
		if (addressRequired && (prepareLocations == null || prepareLocations.size() == 0)) {
			binding.setLocationDenied(show);
			updateListVisibility(true);
			binding.proximityTitle.requestFocus();
		}

		binding.loadingView.hide();
	}

	public final void animateSearchBar(boolean expand) {
		// Expanding animates from 0 to -10 dp and collapsing from -10 to 0 dp. Listener kind 4
		// applies each value.
		float fromPadding = AppUtils.dpToPx(expand ? 0.0F : -10.0F);
		float toPadding = AppUtils.dpToPx(expand ? -10.0F : 0.0F);

		ValueAnimator animation = ValueAnimator.ofFloat(fromPadding, toPadding);
		animation.addUpdateListener(new SearchBarAnimationListener(this, 4));
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(350);
		animation.start();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LocationHistory event) {
		ArrayList items = event.items;

		// Any history item opens the search results. When there are no items and the search field
		// is empty, SearchMapRunnable kind 0 runs instead.
		if (items.size() > 0) {
			setSearchActive(true);
			addressAdapter.setItems(items);
		}
		else if (binding.searchField.getInputText().getText().toString().isEmpty() && items.isEmpty()) {
			runOnUiThread(new SearchMapRunnable(this, 0));
		}
	}

	@Subscribe
	public void onEvent(SelectionListEvent event) {
		if (event.target == pendingRequest) {
			prepareLocations = event.items;

			boolean selected = false;

			// If several entries are flagged selected, the last one wins. For example, with [A, B
			// selected, C selected], C is chosen.
			if (prepareLocations != null && prepareLocations.size() > 0) {
				for (PrepareLocation location : (List<PrepareLocation>) prepareLocations) {
					if (location.getSelected()) {
						selectedPrepareLocation = location;
						selected = true;
					}
				}

				// A selected entry ends the search at once, and the early return skips hiding
				// loading because the activity is finishing.
				if (selected) {
					prepareLocationList = prepareLocations;
					finishWithResult(true);
					return;
				}
				else {
					proximityAdapter.setItems(prepareLocations);
					updateListVisibility(true);
				}
			}
			else {
				// A null or empty list shows the empty or denied state.
				updateResultsState(false);
			}

			binding.loadingView.hide();
		}
	}

	@Subscribe
	public void onEvent(ThrottleFailure event) {
		if (event.request == pendingRequest) {
			binding.loadingView.hide();
			updateResultsState(false);
		}
	}

}
