/*
 * Routes the buttons on the registration confirmation screen, chosen by `action`. Action 0 starts
 * buying, action 1 starts parking activation, and any other value closes the screen. Both flows
 * look up the session's vehicles under "order". They send a user with no vehicle to vehicle
 * registration, with an extra saying why, and they start the next screen through
 * `startWithBackStack`.
 */
package app.base;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import br.com.dormerix.zonaazul.activity.ActivationActivity;
import br.com.dormerix.zonaazul.activity.ActivationBalanceCheckActivity;
import br.com.dormerix.zonaazul.activity.ProductListActivity;
import br.com.dormerix.zonaazul.activity.RegisterConfirmationActivity;
import br.com.dormerix.zonaazul.activity.vehicle.VehicleRegisterActivity;

import app.core.AddressManager;
import app.session2.SessionManager2;

import java.util.List;

public final class RegisterConfirmationClickListener implements View.OnClickListener {

    public final int action;
    public final RegisterConfirmationActivity activity;

    public RegisterConfirmationClickListener(RegisterConfirmationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                boolean isFeatureEnabled = AddressManager.isFeatureEnabled();
                RegisterConfirmationActivity activity = this.activity;
                Intent intent;

                // When the feature flag is off, the user always goes to the product list, whether
                // or not they have vehicles. When it is on, a null or empty vehicle list goes to
                // registration with `BUY_WITHOUT_VEHICLE_EXTRA` set. For example, with the flag on
                // and no vehicles, `VehicleRegisterActivity` starts.
                if (isFeatureEnabled) {
                    List orders = SessionManager2.getVehicles("order");

                    if (orders == null || orders.isEmpty()) {
                        intent = new Intent(activity, VehicleRegisterActivity.class);
                        intent.putExtra("BUY_WITHOUT_VEHICLE_EXTRA", true);
                    } else {
                        intent = new Intent(activity, ProductListActivity.class);
                        intent.putExtra("paymentType", "ORDER");
                    }
                } else {
                    intent = new Intent(activity, ProductListActivity.class);
                    intent.putExtra("paymentType", "ORDER");
                }

                RegisterConfirmationActivity.startWithBackStack(activity, intent);
                return;
            case 1:
                List orders2 = SessionManager2.getVehicles("order");
                Intent intent2;

                // Null and empty lists are treated the same here. When at least one vehicle
                // exists, only the first one, at index 0, is passed as `VEHICLE_EXTRA`, and it
                // must be `Parcelable`.
                if (orders2 != null && orders2.size() > 0) {
                    // The same flag that splits the buy flow also picks the activation screen.
                    // When it is on, a balance check runs before activation.
                    if (AddressManager.isFeatureEnabled()) {
                        intent2 = new Intent(this.activity, ActivationBalanceCheckActivity.class);
                    } else {
                        intent2 = new Intent(this.activity, ActivationActivity.class);
                    }

                    intent2.putExtra("VEHICLE_EXTRA", (Parcelable) orders2.get(0));
                } else {
                    intent2 = new Intent(this.activity, VehicleRegisterActivity.class);
                    intent2.putExtra("PARKING_WITHOUT_VEHICLE_EXTRA", true);
                }

                RegisterConfirmationActivity.startWithBackStack(this.activity, intent2);
                return;
            default:
                this.activity.close();
                return;
        }
    }
}
