/*
 * Handles the toll planner's button clicks by the what value: 0 opens the toll product, 1 shows
 * the axle dialog, 2 swaps the first two address rows, and any other value builds a toll request
 * from the address list and posts it on the default EventBus. The list holds the origin at index
 * 0, the destination at the last index and any stops in between, with null marking an empty slot.
 */
package app.base;

import android.view.View;

import app.api.callback.SessionData;
import app.dispatch.AnalyticsTracker;
import br.com.dormerix.zonaazul.activity.TollPlannerActivity;
import br.com.dormerix.zonaazul.model.AddressSearchResult;
import br.com.jalravo.R;

import java.util.List;

public final class TollPlannerClickListener implements View.OnClickListener {
    public final TollPlannerActivity activity;
    public final int what;

    public TollPlannerClickListener(TollPlannerActivity tollPlannerActivity, int i) {
        this.what = i;
        this.activity = tollPlannerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.what;
        final TollPlannerActivity tollPlannerActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = TollPlannerActivity.$stable;
                tollPlannerActivity.openProduct("TOLL", "TOLL");
                tollPlannerActivity.applyModalTransition();
                return;
            case 1:
                int i3 = TollPlannerActivity.$stable;
                AnalyticsTracker.getInstance(tollPlannerActivity).trackEvent(tollPlannerActivity.logTag, "toll", "click", "trailer-selection", null, false);
                tollPlannerActivity.axisDialog.show(tollPlannerActivity, tollPlannerActivity.selectedAxis);
                return;
            case 2:
                // Reads positions 0 and 1 before any check, so the list needs at least two rows.
                AddressSearchResult addressSearchResult = (AddressSearchResult) tollPlannerActivity.addressList.get(0);
                AddressSearchResult addressSearchResult2 = (AddressSearchResult) tollPlannerActivity.addressList.get(1);
                // The swap is skipped only when both rows are empty. If only the origin is set and
                // row 1 is null, the origin moves to row 1 and row 0 becomes empty. Only rows 0
                // and 1 are swapped, so with three or more rows the last entry, which is used as
                // the destination, stays where it is.
                if (addressSearchResult != null || addressSearchResult2 != null) {
                    tollPlannerActivity.addressList.set(0, addressSearchResult2);
                    tollPlannerActivity.addressList.set(1, addressSearchResult);
                    tollPlannerActivity.addressAdapter.notifyItemRangeChanged(0, 2);
                }
                return;
            default:
                int i4 = TollPlannerActivity.$stable;
                AnalyticsTracker.getInstance(tollPlannerActivity).trackEvent(tollPlannerActivity.logTag, "toll", "click", "calculate", null, false);
                AddressSearchResult addressSearchResult3 = (AddressSearchResult) tollPlannerActivity.addressList.get(0);
                int size = tollPlannerActivity.addressList.size();
                List list = tollPlannerActivity.addressList;
                AddressSearchResult addressSearchResult4 = (AddressSearchResult) list.get(size - 1);
                // Needs both the first and the last row filled. If either is null, the click does
                // nothing beyond the analytics event.
                if (addressSearchResult3 == null || addressSearchResult4 == null) {
                    return;
                }
                tollPlannerActivity.binding.loadingView.show();
                // logTag is replaced with the calculator screen name before the screen is tracked,
                // so later events from this activity carry the new tag.
                tollPlannerActivity.logTag = AnalyticsTracker.screenName(null, R.string.screen_toll_calculator, tollPlannerActivity);
                AnalyticsTracker.getInstance(tollPlannerActivity).trackScreen(tollPlannerActivity, tollPlannerActivity.logTag);
                AnalyticsTracker.getInstance(tollPlannerActivity).logEvent("calculate_toll");
                // Intermediate stops are joined with "|"
                StringBuilder sb = null;
                // Only lists longer than two rows have stops. Rows 1 to size-2 are scanned, and
                // null rows or rows without a full address are skipped. For example, [A, null, C,
                // D] gives "C" and [A, B, C, D] gives "B|C".
                if (tollPlannerActivity.addressList.size() > 2) {
                    int i5 = 1;
                    while (i5 < tollPlannerActivity.addressList.size() - 1) {
                        String fullAddress = (tollPlannerActivity.addressList.get(i5) == null || ((AddressSearchResult) tollPlannerActivity.addressList.get(i5)).getFullAddress() == null) ? null : ((AddressSearchResult) tollPlannerActivity.addressList.get(i5)).getFullAddress().toString();
                        if (fullAddress != null) {
                            if (sb == null) {
                                sb = new StringBuilder(fullAddress);
                            } else {
                                sb.append("|");
                                sb.append(fullAddress);
                            }
                        }
                        i5++;
                    }
                }
                // With no usable stops, waypoints is null rather than an empty string.
                String sb2 = sb != null ? sb.toString() : null;
                String fullAddressString = addressSearchResult3.fullAddress.toString();
                String fullAddressString2 = addressSearchResult4.fullAddress.toString();
                // selectedAxis is read with no null check, so an axle option must already be
                // selected.
                Integer axls = tollPlannerActivity.selectedAxis.getAxls();
                SessionData sessionData = new SessionData();
                sessionData.origin = fullAddressString;
                sessionData.destination = fullAddressString2;
                sessionData.waypoints = sb2;
                sessionData.axles = axls;
                // The request is stored on the activity as tollRequestKey before posting, so the
                // object that is kept is the same one subscribers receive.
                tollPlannerActivity.tollRequestKey = sessionData;
                org.greenrobot.eventbus.EventBus.getDefault().post(tollPlannerActivity.tollRequestKey);
                return;
        }
    }
}
