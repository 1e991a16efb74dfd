/*
 * Runs a map-and-list search for dealerships of one vehicle brand, on top of a base map screen
 * that owns location, paging and display. The brand starts as the selected vehicle's brand;
 * without one, the brand picker opens, and its result comes back through onActivityResult and
 * applyBrand. requestData builds a request for the current mode ("LIST" or "MAP") and posts it on
 * the EventBus. The reply events are matched to listRequest or mapRequest by reference, and the
 * matching handler fills the list or the map. The first map reply sets mapLoaded, which widens
 * later map requests.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import app.dispatch.AnalyticsTracker;
import app.api.callback.BusinessCardHolder;
import app.api.callback.DealershipsLoadedEvent;
import app.api.callback.TagFailureEvent;
import app.base.BaseMapActivity;
import app.session2.SessionManager2;

import br.com.dormerix.zonaazul.model.Automaker;
import br.com.dormerix.zonaazul.model.BusinessCardBody;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.jalravo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class DealershipsActivity extends BaseMapActivity {

    /**
     * Brand picked in the brand screen; its name becomes brandId when applyBrand(false) runs.
     */
    public Automaker selectedAutomaker;
    /**
     * Brand filter sent with every request; null means no brand yet, so list and map actions open
     * the picker instead of loading.
     */
    public String brandId;

    /**
     * Latest posted map and list requests; reply events are matched against them by reference, so
     * replies to older or unrelated requests are told apart.
     */
    public BusinessCardHolder mapRequest;
    public BusinessCardHolder listRequest;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // These fields are assigned before super.onCreate runs, so base-class creation code
        // already sees them.
        screenTitle = getString(R.string.dealerships_navigation_title);
        featureKey = "DEALERSHIPS";

        Vehicle vehicle = SessionManager2.getSelectedVehicle(this);
        brandId = vehicle != null ? vehicle.getBrandId() : null;
        brandImageUrl = vehicle != null ? vehicle.getBrandImageUrl() : null;

        setLogTag(AnalyticsTracker.screenName(null, R.string.screen_dealership, this));
        category = "DEALERSHIP";

        super.onCreate(savedInstanceState);
    }

    @Override
    public final int getGpsMessageRes() {
        return R.string.gps_dealership_message;
    }

    @Override
    public final void onListSelected() {
        if (this.brandId != null) {
            mode = "LIST";
            // Passes clear=true only on page 0, so the loading view is shown for a first load but
            // not when further pages are fetched.
            requestData(page == 0);
        } else {
            openBrandSelection();
        }
    }

    @Override
    public final void onLocationFound(Location location) {
        // A null location keeps the previous mapLocation and sends no request, but
        // super.onLocationFound still runs.
        if (location != null) mapLocation = location;

        if (location != null) {
            if (brandId != null) {
                mode = "MAP";
                requestData(false);
            } else {
                openBrandSelection();
            }
        }
        super.onLocationFound(location);
    }

    @Override
    public final void openBrandSelection() {
        Intent intent = new Intent(DealershipsActivity.this, DealershipsBrandActivity.class);
        intent.putExtra("userLocation", lastLocation);
        // 376 is the request code that onActivityResult checks to recognise the picker's answer.
        startActivityForResult(intent, 376);
        animateForwardTransition();
    }

    @Override
    public final void applyBrand(Boolean clear) {
        if (!clear && selectedAutomaker != null) {
            // The automaker's name, not an id field, is what gets stored as brandId.
            this.brandId = selectedAutomaker.getName();
            this.brandImageUrl = selectedAutomaker.getImageUrl() != null ? selectedAutomaker.getImageUrl() : null;
        }
        super.applyBrand(clear);
    }

    @Override
    public final void requestData(boolean clear) {
        // With mode still null, which is the case until a list or map action sets it, nothing is
        // requested.
        if (mode != null) {
            if (clear) binding.loadingView.show();

            if (mode.equals("LIST")) {
                // The list is ordered by distance to the user, or to the default location when unknown
                BusinessCardBody body = new BusinessCardBody(brandId,
                        (lastLocation == null ? defaultLocation : lastLocation).getLatitude(), (lastLocation == null ? defaultLocation : lastLocation).getLongitude(),
                        1000.0F, 100, page, 20);
                listRequest = new BusinessCardHolder(body);
                EventBus.getDefault().post(listRequest);
            } else if (mode.equals("MAP") && mapLocation != null) {
                // Before the map is first loaded only a few nearby results are requested
                BusinessCardBody body = new BusinessCardBody(brandId,
                        mapLocation.getLatitude(), mapLocation.getLongitude(),
                        mapLoaded ? searchRadius : 300.0F, !mapLoaded ? null : 100,
                        0, !mapLoaded ? 5 : 100);
                mapRequest = new BusinessCardHolder(body);
                EventBus.getDefault().post(mapRequest);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 376) {
            if (resultCode == RESULT_OK) {
                // The picker hands back both the automaker and a location, and that location
                // replaces lastLocation, which the list request then uses.
                selectedAutomaker = data.getParcelableExtra("DEALERSHIP_BRAND_EXTRA");
                this.lastLocation = data.getParcelableExtra("userLocation");
                applyBrand(false);
            } else {
                // If the picker is cancelled and no brand has been chosen so far, the screen
                // closes instead of staying open without a brand.
                if (this.brandId == null) {
                    finish();
                    animateExit();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onEvent(TagFailureEvent response) {
        // Failures are handled only for this screen's own current requests; anything else on the
        // bus is ignored.
        if (response.request == listRequest || response.request == mapRequest) {
            hideProgress();
            handleNetworkError(response);
        }
    }

    @Subscribe
    public void onEvent(DealershipsLoadedEvent response) {
        // Progress is hidden for any DealershipsLoadedEvent, including one whose target is neither
        // current request.
        hideProgress();
        List items = response.employees;
        if (response.target == listRequest) {
            showList(items);
        }
        if (response.target == mapRequest) {
            showMap(items);
            // From here on, requestData sends map requests that use searchRadius and the larger
            // counts.
            mapLoaded = true;
        }
    }
}
