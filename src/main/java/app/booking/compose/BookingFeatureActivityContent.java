/*
 * Adapts BookingFeatureActivity's toolbar or scaffold composable to a Compose lambda of composer
 * and change flags. Variant 0 gives toolbarContent and any other value, negative ones included,
 * gives scaffoldContent, each called statically with the stored activity.
 */
package app.booking.compose;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.booking.BookingFeatureActivity;

import kotlin.jvm.functions.Function2;

public final class BookingFeatureActivityContent implements Function2 {
    public final int variant;
    public final BookingFeatureActivity activity;

    public BookingFeatureActivityContent(BookingFeatureActivity bookingFeatureActivity, int i) {
        this.variant = i;
        this.activity = bookingFeatureActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return BookingFeatureActivity.toolbarContent(this.activity, composer, intValue);
            default:
                return BookingFeatureActivity.scaffoldContent(this.activity, composer, intValue);
        }
    }
}
