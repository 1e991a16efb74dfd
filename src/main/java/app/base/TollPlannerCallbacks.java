/*
 * Handles three kinds of events for the toll planner screen: adding a destination row, choosing a
 * vehicle axle option, and clicking an address row to remove it or search for it. Each handler
 * logs an analytics event under the screen's logTag and edits the activity's addressList,
 * selectedAxis or binding directly, and every list change is followed by an adapter notify.
 */
package app.base;

import android.content.Intent;
import android.view.View;

import adapters.ActivationBalanceHeaderItem;
import adapters.FormInputListener;
import adapters.LifecycleListener;
import app.dispatch.AnalyticsTracker;
import app.ui.widgets.ItemEventListener;
import br.com.dormerix.zonaazul.activity.SearchAddressActivity;
import br.com.dormerix.zonaazul.activity.TollPlannerActivity;
import br.com.dormerix.zonaazul.model.AddressSearchResult;
import br.com.dormerix.zonaazul.model.VehicleAxis;
import br.com.jalravo.R;

public final class TollPlannerCallbacks implements FormInputListener, LifecycleListener, ItemEventListener {
    public final TollPlannerActivity activity;

    public TollPlannerCallbacks(TollPlannerActivity tollPlannerActivity) {
        this.activity = tollPlannerActivity;
    }

    @Override // adapters.FormInputListener
    public void onFooterClick(View view, ActivationBalanceHeaderItem activationBalanceHeaderItem, int i) {
        int i2 = TollPlannerActivity.$stable;
        TollPlannerActivity tollPlannerActivity = this.activity;
        AnalyticsTracker.getInstance(tollPlannerActivity).trackEvent(tollPlannerActivity.logTag, "toll", "click", "add-destination", null, false);
        // A null entry is an empty address slot. It is appended at the end, and calculation treats
        // the last row as the destination. So with rows [A, B] the list becomes [A, B, null], B
        // turns into a stop, and the destination is now empty.
        tollPlannerActivity.addressList.add(null);
        tollPlannerActivity.addressAdapter.notifyDataSetChanged();
        // Called after both the add and the remove path, once the adapter has been told of the
        // change.
        tollPlannerActivity.updateSearchState();
    }

    @Override // app.ui.widgets.ItemEventListener
    public void onItemSelected(View view, br.com.dormerix.zonaazul.model.Comparable comparable) {
        VehicleAxis vehicleAxis = (VehicleAxis) comparable;
        TollPlannerActivity tollPlannerActivity = this.activity;
        tollPlannerActivity.selectedAxis = vehicleAxis;
        int axls = vehicleAxis.getAxls();
        String str = "";
        int i = 0;
        // Only 2, 3 and 4 axles are mapped. Any other count keeps the empty event label and
        // drawable id 0.
        if (axls == 2) {
            str = "no-trailer";
            i = R.drawable.ic_toll_no_axis_big;
        } else if (axls == 3) {
            str = "one-axles";
            i = R.drawable.ic_toll_1_axis_big;
        } else if (axls == 4) {
            str = "two-axles";
            i = R.drawable.ic_toll_2_axis_big;
        }
        AnalyticsTracker.getInstance(tollPlannerActivity).trackEvent(tollPlannerActivity.logTag, "toll", "click", str, null, false);
        // toUpperCase with no argument uses the device's default locale.
        tollPlannerActivity.binding.axisLabel.setText(tollPlannerActivity.selectedAxis.getLabel().toUpperCase());
        tollPlannerActivity.binding.axisIcon.setImageDrawable(tollPlannerActivity.getDrawable(i));
    }

    @Override // adapters.LifecycleListener
    public void onItemClick(View view, Object obj, int i) {
        AddressSearchResult addressSearchResult = (AddressSearchResult) obj;
        int i2 = TollPlannerActivity.$stable;
        int id = view.getId();
        TollPlannerActivity tollPlannerActivity = this.activity;
        // A click on the remove view deletes the row at position i. A click on any other view in
        // the row opens the address search for that position.
        if (id == R.id.remove) {
            AnalyticsTracker.getInstance(tollPlannerActivity).trackEvent(tollPlannerActivity.logTag, "toll", "click", "close-destination", null, false);
            tollPlannerActivity.addressList.remove(i);
            tollPlannerActivity.addressAdapter.notifyDataSetChanged();
            tollPlannerActivity.updateSearchState();
            return;
        }
        // Position 0 logs as start-location. Every other position, stops included, logs as
        // end-location.
        AnalyticsTracker.getInstance(tollPlannerActivity).trackEvent(tollPlannerActivity.logTag, "toll", "click", i == 0 ? "start-location" : "end-location", null, false);
        Intent intent = new Intent(tollPlannerActivity, SearchAddressActivity.class);
        intent.putExtra("SEARCH_FROM_EXTRA", "TOLL");
        intent.putExtra("ROUTE_POSITION_EXTRA", i);
        // The search screen receives the TOLL source tag and the row position as extras, and its
        // result comes back under request code 360.
        tollPlannerActivity.startActivityForResult(intent, 360);
        tollPlannerActivity.applyPushTransition();
    }
}
