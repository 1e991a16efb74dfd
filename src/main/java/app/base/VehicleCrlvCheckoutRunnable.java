/*
 * Posted task for VehicleCRLVCheckoutActivity that either refreshes or restarts the checkout,
 * depending on $flag. Value 1 sets checkoutStep to "PRE_CHECKOUT" and requests checkout, 2 calls
 * updateCheckout(true), and 0 or any other value calls updateCheckout(false).
 */
package app.base;

import br.com.dormerix.zonaazul.activity.VehicleCRLVCheckoutActivity;

public final class VehicleCrlvCheckoutRunnable implements Runnable {
    public final int $flag;
    public final VehicleCRLVCheckoutActivity activity;

    public VehicleCrlvCheckoutRunnable(
            VehicleCRLVCheckoutActivity vehicleCRLVCheckoutActivity, int i) {
        this.$flag = i;
        this.activity = vehicleCRLVCheckoutActivity;
    }

    @Override
    public final void run() {
        int i = this.$flag;
        VehicleCRLVCheckoutActivity activity = this.activity;

        switch (i) {
            case 0:
                int i2 = VehicleCRLVCheckoutActivity.DEFAULT_FLAG;
                activity.updateCheckout(false);
                break;
            case 1:
                int i3 = VehicleCRLVCheckoutActivity.DEFAULT_FLAG;
                // checkoutStep is assigned before requestCheckout runs, so that call already sees
                // "PRE_CHECKOUT".
                activity.checkoutStep = "PRE_CHECKOUT";
                activity.requestCheckout(false);
                break;
            case 2:
                int i4 = VehicleCRLVCheckoutActivity.DEFAULT_FLAG;
                activity.updateCheckout(true);
                break;
            default:
                int i5 = VehicleCRLVCheckoutActivity.DEFAULT_FLAG;
                activity.updateCheckout(false);
                break;
        }
    }
}
