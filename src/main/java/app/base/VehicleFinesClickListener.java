/*
 * Handles clicks on the vehicle fines detail screen, chosen by `action`. Action 0 opens the fines
 * info. Action 1 opens the current order if there is one. Any other value starts a one-time
 * purchase by showing the checkout's payment options in the payment presenter.
 */
package app.base;

import android.view.View;

import br.com.dormerix.zonaazul.activity.VehicleFinesDetailActivity;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.PaymentOption;
import br.com.dormerix.zonaazul.model.VehicleTaxesCheckout;

import app.dispatch.AnalyticsTracker;
import app.payment.PaymentPresenter;

import java.util.List;

public final class VehicleFinesClickListener implements View.OnClickListener {

    public final int action;
    public final VehicleFinesDetailActivity activity;

    public VehicleFinesClickListener(VehicleFinesDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                int i = VehicleFinesDetailActivity.DEFAULT_FLAGS;
                this.activity.openInfo("FINES", null);
                return;
            case 1:
                Order order = this.activity.getOrder();
                // With no order loaded, the tap is ignored.
                if (order != null) {
                    this.activity.openOrder(order);
                }
                return;
            default:
                int i2 = VehicleFinesDetailActivity.DEFAULT_FLAGS;
                VehicleFinesDetailActivity activity = this.activity;

                // The purchase only proceeds while `purchaseEnabled` is true. After one successful
                // start the flag is cleared, so later taps do nothing while it stays false.
                if (activity.purchaseEnabled) {
                    VehicleTaxesCheckout vehicleTaxesCheckout = activity.getVehicleTaxesCheckout();
                    List<PaymentOption> list = vehicleTaxesCheckout != null ? vehicleTaxesCheckout.getPaymentOptions() : null;
                    // If the checkout or its payment options are missing, nothing happens, the
                    // flag stays set, and the user can tap again once they load.
                    if (list != null) {
                        PaymentPresenter paymentPresenter = activity.getPaymentPresenter();
                        if (paymentPresenter != null) {
                            // The presenter gets the lowercase form of "FINES", which is "fines".
                            String paymentType = "FINES".toLowerCase(java.util.Locale.ROOT);
                            paymentPresenter.show(activity, list, paymentType);
                        }

                        AnalyticsTracker t = AnalyticsTracker.getInstance(activity);
                        t.logSimpleEvent("purchase_intent_fines");
                        activity.purchaseEnabled = Boolean.FALSE;
                    }
                }

                return;
        }
    }
}
