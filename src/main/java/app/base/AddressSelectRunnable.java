package app.base;

import android.location.Address;

import br.com.dormerix.zonaazul.activity.SearchMapActivity;
import br.com.dormerix.zonaazul.model.AddressSearchResult;

/**
 * Applies an address picked from the map search's results (SearchMapListener posts it 300 ms
 * after the search closes): the address is geocoded off the main thread, from the full address,
 * else the location text, else the street, and the map moves to it (setLocationFromAddress).
 * kind 0 is the only one posted.
 */
public final class AddressSelectRunnable implements Runnable {
    public final SearchMapActivity activity;
    public final AddressSearchResult result;
    public final int kind;

    public AddressSelectRunnable(SearchMapActivity activity, AddressSearchResult result, int kind) {
        this.activity = activity;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        new Thread(() -> {
            Address address = geocode(result.getFullAddress());
            if (address == null) address = geocode(result.getAddressLocation());
            if (address == null) address = geocode(result.getAddressStreet());
            if (address != null) activity.setLocationFromAddress(address);
        }).start();
    }

    private Address geocode(Object text) {
        return text == null || activity.locationService == null ? null : activity.locationService.geocodeAddress(text.toString());
    }
}
