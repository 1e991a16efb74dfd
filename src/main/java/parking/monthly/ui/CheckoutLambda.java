/*
 * Wraps a checkout activity as a two-argument composable callback. invoke casts the arguments to
 * Composer and int and calls the static render function of ParkingMonthlyCheckoutActivity picked
 * by kind: 0 for the root, 1 for the toolbar, and any other value for the bottom sheet.
 */
package parking.monthly.ui;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyCheckoutActivity;

import kotlin.jvm.functions.Function2;

public final class CheckoutLambda implements Function2 {
    public final int kind;
    public final ParkingMonthlyCheckoutActivity activity;

    public CheckoutLambda(ParkingMonthlyCheckoutActivity parkingMonthlyCheckoutActivity, int i) {
        this.kind = i;
        this.activity = parkingMonthlyCheckoutActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A null or non-Integer second argument fails at the cast or the unboxing before any
        // rendering starts.
        switch (this.kind) {
            case 0:
                return ParkingMonthlyCheckoutActivity.renderRoot$lambda$1(this.activity, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ParkingMonthlyCheckoutActivity.renderToolbar$lambda$5(this.activity, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ParkingMonthlyCheckoutActivity.renderBottomSheet$lambda$7(this.activity, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
