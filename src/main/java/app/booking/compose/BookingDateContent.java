/*
 * Adapts BookingDateActivity's toolbar or scaffold composable to a Compose lambda of composer and
 * change flags. Variant 0 gives toolbarContent and any other value gives scaffoldContent, each
 * called statically with the stored activity and the unboxed flags.
 */
package app.booking.compose;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.booking.BookingDateActivity;

import kotlin.jvm.functions.Function2;

public final class BookingDateContent implements Function2 {
    public final int variant;
    public final BookingDateActivity activity;

    public BookingDateContent(BookingDateActivity bookingDateActivity, int i) {
        this.variant = i;
        this.activity = bookingDateActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return BookingDateActivity.toolbarContent(this.activity, composer, intValue);
            default:
                return BookingDateActivity.scaffoldContent(this.activity, composer, intValue);
        }
    }
}
