/*
 * Deferred steps for SearchMapActivity picked by the flag. Flags 0 to 6 toggle the search state,
 * the address list, the keyboard and the action bar, while any other flag reverse-geocodes the
 * map's camera centre and, when an address update is due, fills the search field and records that
 * point as the search location.
 */
package app.base;

import android.location.Address;
import android.location.Location;
import android.view.inputmethod.InputMethodManager;

import br.com.dormerix.zonaazul.activity.SearchMapActivity;

public final class SearchMapRunnable implements Runnable {

    public final int flag;
    public final SearchMapActivity caller;

    public SearchMapRunnable(SearchMapActivity searchMapActivity, int i) {
        flag = i;
        caller = searchMapActivity;
    }

    public final void run() {
        int i = flag;
        SearchMapActivity searchMapActivity = caller;
        Address address;
        switch (i) {
            case 0:
                int i2 = SearchMapActivity.DEFAULT_VALUE;
                searchMapActivity.setSearchActive(false);
                return;
            case 1:
                int i3 = SearchMapActivity.DEFAULT_VALUE;
                searchMapActivity.animateSearchBar(false);
                return;
            case 2:
                int i4 = SearchMapActivity.DEFAULT_VALUE;
                // Flag 2 ends the search, empties the address list and reopens the soft keyboard
                // on the search field's input.
                searchMapActivity.setSearchActive(false);
                searchMapActivity.addressAdapter.setItems(null);
                ((InputMethodManager) searchMapActivity.getSystemService("input_method")).showSoftInput(searchMapActivity.binding.searchField.getInputText(), 1);
                return;
            case 3:
                searchMapActivity.addressAdapter.setItems(null);
                searchMapActivity.updateListVisibility(true);
                return;
            // Flags 4 and 5 take the same two steps.
            case 4:
                int i5 = SearchMapActivity.DEFAULT_VALUE;
                searchMapActivity.updateListVisibility(true);
                searchMapActivity.setSearchVisibility(false);
                return;
            case 5:
                int i6 = SearchMapActivity.DEFAULT_VALUE;
                searchMapActivity.updateListVisibility(true);
                searchMapActivity.setSearchVisibility(false);
                return;
            case 6:
                searchMapActivity.binding.searchActions.reset();
                return;
            default:
                // The keyboard is hidden only when pendingState is false and an address is
                // required.
                if (!searchMapActivity.pendingState) {
                    if (searchMapActivity.addressRequired) {
                        searchMapActivity.hideKeyboard();
                    }
                }
                double latitude = searchMapActivity.map.getCameraPosition().target.latitude;
                double longitude = searchMapActivity.map.getCameraPosition().target.longitude;
                // The address comes from the map's camera target, not from a device fix.
                address = searchMapActivity.locationService.reverseGeocode(latitude, longitude);

                Float searchAccuracy;
                Location location = new Location("");
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                // Accuracy is the stored lastAccuracy only while pendingState is true and a value
                // exists; otherwise it is 1.
                if (searchMapActivity.pendingState && (searchAccuracy = searchMapActivity.lastAccuracy) != null) {
                    location.setAccuracy(searchAccuracy);
                } else {
                    location.setAccuracy(1);
                }

                // The field is updated only when geocoding found an address and pendingFlag is
                // set; the flag is then cleared, so this block runs once for each time pendingFlag
                // is set.
                if (address != null && searchMapActivity.pendingFlag) {
                    String addressInfo = address.getAddressLine(0);
                    // Only the text before the first "-" is kept: "Main St, 100 - Downtown"
                    // becomes "Main St, 100 " with its trailing space.
                    addressInfo = addressInfo != null ? addressInfo.split("-")[0] : addressInfo;
                    searchMapActivity.binding.searchField.setAddressValue(addressInfo);
                    searchMapActivity.setSearchActive(false);
                    searchMapActivity.addressAdapter.setItems(null);
                    searchMapActivity.searchLocation = location;

                    if (searchMapActivity.addressRequired) {
                        // With addressRequired set, a current-location request follows the new
                        // search location.
                        searchMapActivity.requestCurrentLocation();
                    }
                    searchMapActivity.pendingFlag = false;
                }
                // pendingState is cleared last, after it has decided the keyboard and the accuracy
                // above.
                searchMapActivity.pendingState = false;
                return;
        }
    }
}
