/*
 * Handles the two ways SearchAddressActivity returns an address: the device's current location, or
 * a tapped search result. Both end in finishWithAddress. The location path passes null text, a
 * reverse-geocoded result and true. The item path passes the result's full address text, its
 * forward geocode and false.
 */
package app.base;

import android.location.Location;
import android.view.View;
import android.widget.Toast;

import adapters.FormInputListener;
import app.adapters.ResultListener;
import app.dispatch.AnalyticsTracker;
import app.location.GeoLocationManager;
import br.com.dormerix.zonaazul.activity.SearchAddressActivity;
import br.com.dormerix.zonaazul.model.AddressSearchResult;
import br.com.jalravo.R;

public final class SearchAddressListener implements FormInputListener, ResultListener {
    public final SearchAddressActivity activity;

    public SearchAddressListener(SearchAddressActivity searchAddressActivity) {
        this.activity = searchAddressActivity;
    }

    @Override
    public void onResult() {
        SearchAddressActivity activity = this.activity;
        GeoLocationManager geocoder = activity.geocoder;
        Location location = geocoder.location;
        // With no known location the user sees a toast and the activity stays open. The toll
        // tracking below still runs in both cases.
        if (location != null) {
            activity.finishWithAddress(null, geocoder.reverseGeocode(location.getLatitude(), location.getLongitude()), true);
        } else {
            Toast.makeText(activity, R.string.location_not_found, Toast.LENGTH_LONG).show();
        }

        SearchAddressActivity activity2 = this.activity;
        String searchFrom = activity2.searchFrom;
        // Only searches started from "TOLL" are tracked. routePosition 0 uses the start-location
        // screen name; any other value uses the end-location one.
        if (searchFrom != null && searchFrom.equals("TOLL")) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(activity2);
            int routePosition = activity2.routePosition;
            analyticsTracker.trackEvent(AnalyticsTracker.screenName(null, routePosition == 0 ? R.string.screen_toll_start_location : R.string.screen_toll_end_location, activity2), "toll", "click", "your-place", null, false);
        }
    }

    @Override
    public void onItemClick(View view, Object obj, int i) {
        AddressSearchResult addressSearchResult = (AddressSearchResult) obj;
        int i2 = SearchAddressActivity.defaultValue;
        SearchAddressActivity activity = this.activity;
        activity.getClass();
        // fullAddress must be non-null. Its text is both the returned address and the geocoding
        // query.
        String address = addressSearchResult.fullAddress.toString();
        activity.finishWithAddress(address, activity.geocoder.geocodeAddress(address), false);
    }
}
