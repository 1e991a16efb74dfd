/*
 * Keeps one shared location helper tied to the current activity. getInstance either shows a prompt
 * to enable GPS or creates the instance. requestLocation queues one-shot listeners and schedules a
 * retry 5 seconds later. It also asks the fused provider for the last known fix and can subscribe
 * to continuous updates. Updates reach handleLocation through LocationResultCallback.
 * handleLocation falls back to the GPS provider's last fix and then calls notifyLocation or
 * notifyError; either one cancels the retry, drains every listener and posts an EventBus event.
 * Separately, scheduleSearch debounces Places autocomplete queries, and searchPlaces posts the
 * results as a LocationHistory.
 */
package app.location;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.style.StyleSpan;
import android.util.Log;

import br.com.dormerix.zonaazul.model.AddressSearchResult;
import br.com.dormerix.zonaazul.model.City;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.dormerix.zonaazul.utils.PermissionUtils;
import br.com.jalravo.R;

import app.base.ActivityClickListener;
import app.base.BaseActivity2;
import app.base.CallbackDispatcher2;
import listeners.DialogClickListener;
import app.core.SessionManager3;
import app.events2.UiTask;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.PlaceTypes;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class GeoLocationManager {
    /**
     * One span instance is reused to bold the matched parts of every prediction's primary and
     * secondary text.
     */
    public static final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    /**
     * Read once when the class loads; this is the debounce delay used by scheduleSearch.
     */
    public static final long autocompleteDelayMs = AppUtils.getLongConfig("places_autocomplete_delay_milliseconds");
    public static final Locale locale = new Locale("pt", "BR");
    /**
     * Set once the enable-GPS dialog has been shown and cleared by GpsDialogCancelListener. While
     * it is true, getInstance skips the dialog and builds the instance.
     */
    public static boolean gpsRequestShown = false;
    /**
     * Cached lazily by handleLocation the first time it needs the GPS provider's last fix.
     */
    public static LocationManager locationManager;
    /**
     * Stays null while getInstance takes the dialog path, so that call returns null.
     */
    public static GeoLocationManager instance;
    /**
     * Posted 5000 ms after each requestLocation; notifyLocation and notifyError cancel it through
     * handler.
     */
    public final UiTask permissionRetry = new UiTask(this, 20);
    public BaseActivity2 activity;
    public Runnable searchRunnable;
    /**
     * Handler holding the pending permissionRetry post; it is replaced on every requestLocation
     * call.
     */
    public Handler handler;
    public final Handler mainHandler;
    /**
     * Shared by both geocode methods. If a lookup throws, the list is cleared and null is
     * returned.
     */
    public List addresses = null;
    public final LocationRequest locationRequest;
    public Location location;
    /**
     * One-shot listeners waiting for the next fix or error. requestLocation never adds null or the
     * same listener twice.
     */
    public final ArrayList listeners;
    public FusedLocationProviderClient locationClient;
    /**
     * Created once in requestLocation and reused, so every registration passes the same callback
     * object.
     */
    public LocationResultCallback locationCallback;
    public final PlacesClient placesClient;

    /**
     * Registering with EventBus here is what lets onEvent receive LocationPermissionEvent. Places
     * is initialized at most once per process, with the pt-BR locale, before a client is created.
     */
    public GeoLocationManager(BaseActivity2 activity) {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        this.activity = activity;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listeners = new ArrayList();

        // Priority 100 is high accuracy with a 5000 ms interval. min(5000, 5000) and max(0, 5000)
        // both come out at 5000, so the minimum interval, maximum batching delay and maximum age
        // are all 5 seconds.
        this.locationRequest = new LocationRequest.Builder(100, 5000L)
                .setMinUpdateIntervalMillis(Math.min(5000L, 5000L))
                .setMaxUpdateDelayMillis(Math.max(0L, 5000L))
                .setMaxUpdateAgeMillis(5000L)
                .build();

        if (!Places.isInitialized()) {
            String key = activity.getString(R.string.google_api_key);
            Places.initializeWithNewPlacesApiEnabled(activity.getApplicationContext(), key, locale);
        }

        this.placesClient = Places.createClient(activity);
    }

    public static GeoLocationManager getInstance(BaseActivity2 activity) {
        if (instance == null) {
            Context appContext = activity.getApplicationContext();
            SharedPreferences prefs = appContext.getSharedPreferences("LOCATION_PREFS_NAME", 0);
            boolean skipGpsRequest = prefs.getBoolean("PROPERTY_NO_REQUEST_GPS", false);

            // The dialog is shown only when GPS is off, the user has not opted out, it was not
            // shown before, and the activity is resumed. For example, the first call with GPS off
            // shows the dialog and returns null; the second call finds gpsRequestShown true and
            // builds the instance.
            if (!PermissionUtils.isGpsEnabled(activity) && !skipGpsRequest && !gpsRequestShown && activity.resumed) {
                androidx.appcompat.app.AlertDialog.Builder dialogBuilder = AppUtils.createDialogBuilder(activity);
                dialogBuilder.setTitle(activity.getResources().getString(R.string.gps_request_title));
                dialogBuilder.setMessage(activity.getResources().getString(R.string.gps_request_message));
                ActivityClickListener yesListener = new ActivityClickListener(activity, 7);
                dialogBuilder.setPositiveButton(R.string.global_yes, yesListener);

                DialogClickListener noListener = new DialogClickListener(prefs, 5);
                dialogBuilder.setNegativeButton(R.string.global_no, noListener);
                dialogBuilder.setOnCancelListener(new GpsDialogCancelListener());
                dialogBuilder.create();

                // The flag below is set even when a finishing activity skips show(), so the next
                // call creates the instance.
                if (!activity.isFinishing()) {
                    dialogBuilder.show();
                }

                gpsRequestShown = true;
            } else {
                instance = new GeoLocationManager(activity);
            }
        } else if (activity != null) {
            instance.activity = activity;
        }

        return instance;
    }

    /**
     * Parses the current city's bounds string as a JSON array of LatLng and returns the smallest
     * box that contains every point. It returns null when there is no city or the city has no
     * bounds string.
     */
    public final LatLngBounds getCityBounds() {
        List bounds = null;

        // Return value is not used.
        AppUtils.isDynamicCity();
        City city = SessionManager3.getCurrentCity();
        String boundsFormat = city != null ? city.getBoundsFormat() : null;

        if (boundsFormat != null) {
            bounds = new ArrayList(Arrays.asList((LatLng[]) (new Gson()).fromJson(boundsFormat, LatLng[].class)));
        }

        if (bounds == null) {
            return null;
        }

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < bounds.size(); i++) {
            boundsBuilder.include((LatLng) bounds.get(i));
        }
        return boundsBuilder.build();
    }

    /**
     * Forward geocoding that keeps at most one match. It returns that Address, or null when
     * nothing matched or the lookup threw IOException.
     */
    public final Address geocodeAddress(String searchValue) {
        Geocoder geocoder = new Geocoder(this.activity, locale);

        try {
            this.addresses = geocoder.getFromLocationName(searchValue, 1);
        } catch (IOException ex) {
            this.addresses = null;
            Log.d("GeoLocationManager", "IOException resgatando endereço: " + ex.getLocalizedMessage());
        }

        return this.addresses != null && !this.addresses.isEmpty()
                ? (Address) this.addresses.get(0)
                : null;
    }

    /**
     * Same as geocodeAddress but from coordinates: the first result for lat and lng, or null on no
     * match or IOException.
     */
    public final Address reverseGeocode(double lat, double lng) {
        Geocoder geocoder = new Geocoder(this.activity, locale);

        try {
            this.addresses = geocoder.getFromLocation(lat, lng, 1);
        } catch (IOException ex) {
            this.addresses = null;
            Log.d("GeoLocationManager", "IOException resgatando endereço: " + ex.getLocalizedMessage());
        }

        return this.addresses != null && !this.addresses.isEmpty()
                ? (Address) this.addresses.get(0)
                : null;
    }

    /**
     * Cancels the pending retry, then walks the listeners from the end, removing each one before
     * calling onError. A listener that registers again inside onError is appended past the current
     * index and is not reached in this pass. The error event is posted even when there were no
     * listeners.
     */
    public final synchronized void notifyError(String error) {
        DelayedTasks.cancelDelayed(this.handler);

        for (int i = this.listeners.size() - 1; i >= 0; --i) {
            LocationListener removed = (LocationListener) this.listeners.get(i);
            this.listeners.remove(i);
            removed.onError(error);
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new LocationErrorEvent());
    }

    /**
     * Mirrors notifyError for a fix, but removes each listener by object rather than by index.
     * Null entries are skipped and left in place. LocationEvent is posted with the same fix the
     * listeners received.
     */
    public final synchronized void notifyLocation(Location location) {
        DelayedTasks.cancelDelayed(this.handler);

        for (int i = this.listeners.size() - 1; i >= 0; --i) {
            LocationListener removed = (LocationListener) this.listeners.get(i);
            if (removed != null) {
                this.listeners.remove(removed);
                removed.onLocation(location);
            }
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new LocationEvent(location));
    }

    /**
     * A null listener is allowed; onEvent uses one just to restart updates. updatesOnly also
     * subscribes to continuous updates. Each call pushes the retry another 5000 ms out.
     */
    public final void requestLocation(LocationListener listener, boolean updatesOnly) {
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }

        DelayedTasks.cancelDelayed(this.handler);
        this.handler = DelayedTasks.postDelayed(this.activity, this.permissionRetry, 5000L, true);

        // Without permission, the listener queued above is answered at once with an error.
        if (this.activity.ensureLocationPermission()) {
            this.locationClient = LocationServices.getFusedLocationProviderClient(this.activity);

            // A value of 0 means granted; the last-location query runs only when both fine and
            // coarse permission are held.
            if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) == 0
                    && ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
                Task task = this.locationClient.getLastLocation();

                // The completion listener runs on the main thread and is dropped when the activity
                // stops.
                CallbackDispatcher2 onComplete = new CallbackDispatcher2(this, 13);
                task.addOnCompleteListener(this.activity, onComplete);
            }

            if (this.locationCallback == null) {
                this.locationCallback = new LocationResultCallback(this);
            }
            if (updatesOnly) {
                this.registerLocationUpdates();
            }
        } else {
            // registerLocationUpdates checks the permission again and returns early when it is
            // missing.
            if (updatesOnly) {
                this.registerLocationUpdates();
            }
            this.notifyError(this.activity.getString(R.string.location_permission_required));
        }
    }

    /**
     * Nothing happens when permission is missing. A null location falls back to the GPS provider's
     * last known fix, which is stored in this.location. Listeners then get either that fix or a
     * "location not found" error.
     */
    public final void handleLocation(Location location) {
        if (this.activity.ensureLocationPermission()) {
            if (location == null) {
                LocationManager manager = locationManager;
                if (manager == null) {
                    manager = (LocationManager) this.activity.getSystemService(Context.LOCATION_SERVICE);
                    locationManager = manager;
                }

                this.location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } else {
                this.location = location;
            }

            Location loc = this.location;
            if (loc == null) {
                String errorMessage = this.activity.getString(R.string.location_not_found);
                this.notifyError(errorMessage);
            } else if (loc != null) {
                this.notifyLocation(loc);
            }
        }
    }

    /**
     * Debounces typing: each call cancels the previously posted search and posts a new one after
     * autocompleteDelayMs. With a 500 ms delay, typing R, u, a 100 ms apart runs only the search
     * for "Rua", 500 ms after the last key.
     */
    public final void scheduleSearch(String query, boolean isCity) {

        Runnable runnable = this.searchRunnable;
        Handler mainHandler = this.mainHandler;
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable);
        }

        Runnable searchTask = () -> searchPlaces(query, isCity);
        this.searchRunnable = searchTask;
        mainHandler.postDelayed(searchTask, autocompleteDelayMs);

        Log.i("SEARCH>>", "SEARCH_DELAY_MS: " + autocompleteDelayMs);
    }

    /**
     * Asks Places for predictions of the query in Brazil: cities only when isCity, else biased to
     * the current city's bounds. The results are posted as one LocationHistory of
     * AddressSearchResult (empty when nothing matched); a failure is only logged.
     */
    public final void searchPlaces(String query, boolean isCity) {
        FindAutocompletePredictionsRequest.Builder request = FindAutocompletePredictionsRequest.builder()
                .setQuery(query)
                .setCountries("BR");
        // Bounds are looked up only for address searches. When the city has no bounds, the request
        // goes out without a location bias.
        LatLngBounds bounds = isCity ? null : getCityBounds();
        if (isCity) {
            request.setTypesFilter(Collections.singletonList(PlaceTypes.CITIES));
        } else if (bounds != null) {
            request.setLocationBias(RectangularBounds.newInstance(bounds));
        }
        this.placesClient.findAutocompletePredictions(request.build()).addOnSuccessListener(response -> {
            ArrayList<AddressSearchResult> labels = new ArrayList<>();
            for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                // The full text is unstyled, while the primary and secondary text are bolded on
                // their matched ranges. The last three fields are left empty.
                labels.add(new AddressSearchResult(prediction.getPlaceId(), prediction.getFullText(null),
                        prediction.getPrimaryText(boldSpan), prediction.getSecondaryText(boldSpan), "", "", ""));
            }
            LocationHistory history = new LocationHistory();
            history.items = labels;
            org.greenrobot.eventbus.EventBus.getDefault().post(history);
        }).addOnFailureListener(e -> Log.i("GeoLocationManager::", "Place not found: " + e.getMessage()));
    }

    /**
     * Relies on requestLocation having set locationClient and locationCallback. It uses the
     * calling thread's Looper, so a thread without one makes checkNotNull throw.
     */
    public final void registerLocationUpdates() {
        if (!this.activity.ensureLocationPermission()) {
            return;
        }

        FusedLocationProviderClient client = this.locationClient;
        LocationRequest request = this.locationRequest;
        LocationResultCallback callback = this.locationCallback;
        Looper looper = Looper.myLooper();
        Preconditions.checkNotNull(looper, "invalid null looper");
        Preconditions.checkNotNull(callback, "Listener must not be null");
        client.requestLocationUpdates(request, callback, looper);
    }

    /**
     * Restarts continuous updates with no listener when GPS is on and permission is held.
     * Otherwise it reports the permission error to every waiting listener.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(LocationPermissionEvent ignored) {
        if (PermissionUtils.isGpsEnabled(this.activity) && PermissionUtils.hasLocationPermission(this.activity)) {
            this.requestLocation(null, true);
        } else {
            String errorMessage = this.activity.getString(R.string.location_permission_required);
            this.notifyError(errorMessage);
        }
    }
}
