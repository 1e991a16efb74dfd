/*
 * Lets the checkout activity's three Compose content functions be passed as two-argument lambdas.
 * Each call forwards the stored activity, the Composer and the int argument to the static function
 * chosen by kind.
 */
package app.classpath;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessCheckoutActivity;

import kotlin.jvm.functions.Function2;

/** Compiled lambda for checkout Compose entry points. */
public final class CheckoutComposeLambda implements Function2 {
    public final int kind;
    public final ParkingAccessCheckoutActivity activity;

    public CheckoutComposeLambda(ParkingAccessCheckoutActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        // 0 selects rootContent, 1 themedContent and any other value screenContent. arg2 must be a
        // boxed Integer, since the cast unboxes it and a null throws NullPointerException.
        switch (kind) {
            case 0 -> {
                return ParkingAccessCheckoutActivity.rootContent(activity, (Composer) arg1, (int) arg2);
            }
            case 1 -> {
                return ParkingAccessCheckoutActivity.themedContent(activity, (Composer) arg1, (int) arg2);
            }
            default -> {
                return ParkingAccessCheckoutActivity.screenContent(activity, (Composer) arg1, (int) arg2);
            }
        }
    }
}
