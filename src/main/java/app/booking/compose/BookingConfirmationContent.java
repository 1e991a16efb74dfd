/*
 * Adapts one of two composables of the booking confirmation screen to a two-argument Compose
 * lambda and passes along the activity and the stored long value. Variant 0 renders
 * scaffoldContent and any other variant renders themeContent; the composer and the unboxed change
 * flags come from the caller.
 */
package app.booking.compose;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.booking.BookingConfirmationActivity;

import kotlin.jvm.functions.Function2;

public final class BookingConfirmationContent implements Function2 {
    public final int variant;
    public final BookingConfirmationActivity activity;
    public final long value;

    public BookingConfirmationContent(BookingConfirmationActivity bookingConfirmationActivity, long j, int i) {
        this.variant = i;
        this.activity = bookingConfirmationActivity;
        this.value = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        // The flags argument must be a boxed Integer or the cast throws.
        int intValue = ((Integer) obj2).intValue();
        BookingConfirmationActivity bookingConfirmationActivity = this.activity;
        long j = this.value;
        switch (i) {
            case 0:
                return BookingConfirmationActivity.scaffoldContent(bookingConfirmationActivity, j, composer, intValue);
            default:
                return BookingConfirmationActivity.themeContent(bookingConfirmationActivity, j, composer, intValue);
        }
    }
}
