/*
 * Routes clicks from the activation screen's views to actions on ActivationActivity2. Each view
 * gets its own listener instance, and the int action given at construction picks the branch. Each
 * case reads the activity's fields (vehicle, user funds, sheets, zone types) when the click
 * happens, so it sees state that changed after the listener was attached. Several cases do nothing
 * when a field they need is null.
 */
package app.base;

import android.view.View;

import analytics2.ZoneFilterMode;
import app.core.AddressManager;
import app.dispatch.AnalyticsTracker;
import app.ui.widgets.ComboSelectorView;
import br.com.dormerix.zonaazul.model.Activation;
import br.com.dormerix.zonaazul.model.Funds;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.ZoneType;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.jalravo.R;

public final class ActivationClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 is the pending payment, 1 the vehicle, 2 and 3 the product
     * list, 4 the extra hour, 5 the schedule, 6 the zone type, 7 and 8 the quantity. Any other
     * value goes to the location-permission branch.
     */
    public final int action;
    public final ActivationActivity2 activity;

    public ActivationClickListener(ActivationActivity2 activationActivity2, int i) {
        this.action = i;
        this.activity = activationActivity2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ActivationActivity2 activity = this.activity;
        switch (i) {
            case 0:
                // The pending payment opens only when vehicle, activation and pending order are
                // all non-null. A null anywhere in that chain makes the click a no-op.
                Vehicle vehicle = activity.vehicle;
                if (vehicle != null) {
                    Activation activation = vehicle.getActivation();
                    if (activation != null) {
                        Order pendingOrder = activation.getPendingOrder();
                        if (pendingOrder != null) {
                            activity.openPendingPayment(pendingOrder);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // With a vehicle selected, the click refreshes the vehicle sheet's list. With none
            // selected it goes to vehicle registration instead.
            case 1:
                if (activity.vehicle != null) {
                    SelectVehicleBottomSheet selectVehicleBottomSheet = activity.vehicleSheet;
                    if (selectVehicleBottomSheet != null) {
                        selectVehicleBottomSheet.refreshVehicles();
                        return;
                    }
                    return;
                }
                activity.openVehicleRegister();
                return;
            // Action values 2 and 3 share this branch.
            case 2:
            case 3:
                Integer lastKnownCads = null;
                // A null current user and null funds both leave lastKnownCads null.
                Funds funds = activity.currentUser != null ? activity.currentUser.getFunds() : null;
                if (funds != null) {
                    lastKnownCads = funds.getLastKnownCads();
                }
                // The product list opens only when no last-known cads value is available. Any
                // non-null value, including 0, makes the click do nothing.
                if (lastKnownCads == null) {
                    activity.openProductListWithTitle(null, "ORDER", null);
                    return;
                }
                return;
            case 4:
                activity.addExtraHour();
                return;
            case 5:
                ComboSelectorView comboSelectorView = activity.scheduleSheet;
                // Reopens the schedule picker with the previously selected date. Nothing happens
                // if the sheet was never created.
                if (comboSelectorView != null) {
                    comboSelectorView.attachToActivity(activity, activity.selectedScheduleDate);
                    return;
                }
                return;
            case 6:
                // The event is logged on every click of this view, even when the filter check
                // below skips the sheet.
                AnalyticsTracker.getInstance(activity).logEvent("view_zonetypes");
                ZoneFilterMode zoneFilterMode = AddressManager.getZoneFilterMode();
                // The zone-type sheet opens only when a filter mode exists and is not
                // ZoneTypeOnly. A null mode or ZoneTypeOnly ends the click after logging.
                if (zoneFilterMode != null && !zoneFilterMode.equals(ZoneFilterMode.ZoneTypeOnly)) {
                    ComboSelectorView comboSelectorView2 = activity.factorsSheet;
                    if (comboSelectorView2 != null) {
                        // In the zone-type option flow the title is null; otherwise it is the
                        // string resource. The field is set first and then pushed to the binding,
                        // so both hold the same value.
                        comboSelectorView2.title = activity.zoneTypeOptionFlow ? null : activity.getString(R.string.public_parking_activation_zone_type_sheet_title);
                        comboSelectorView2.binding.setTitle(comboSelectorView2.title);
                    }
                    ComboSelectorView comboSelectorView3 = activity.factorsSheet;
                    if (comboSelectorView3 != null) {
                        ZoneType zoneType = activity.userSelectedZoneType;
                        // The user's own choice takes precedence. The screen's selectedZoneType is
                        // used only when userSelectedZoneType is null.
                        comboSelectorView3.attachToActivity(activity, zoneType == null ? activity.selectedZoneType : zoneType);
                        return;
                    }
                    return;
                }
                return;
            case 7:
                // Actions 7 and 8 set the quantity to 0 and 1 respectively.
                activity.setQuantity(0);
                return;
            case 8:
                activity.setQuantity(1);
                return;
            default:
                // Any action value not listed above lands here, including negative ones. The flag
                // is set before the permission request starts.
                activity.paymentMethodChanged = true;
                activity.requestLocationPermission();
                return;
        }
    }
}
