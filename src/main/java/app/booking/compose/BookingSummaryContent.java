/*
 * Adapts one of two availability summary composables to a three-argument Compose lambda over a
 * lazy item scope and passes the stored item, label and detail through. Variant 0 renders
 * availabilitySummary and any other value renders availabilitySummaryRow. Unlike the checkout
 * adapter, both branches expect a LazyItemScope, so the variant only changes which composable
 * runs.
 */
package app.booking.compose;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem;

import kotlin.jvm.functions.Function3;

public final class BookingSummaryContent implements Function3 {
    public final int variant;
    public final BookingAvailabilityItem item;
    public final String label;
    public final String detail;

    public BookingSummaryContent(BookingAvailabilityItem bookingAvailabilityItem, String str, String str2, int i) {
        this.variant = i;
        this.item = bookingAvailabilityItem;
        this.label = str;
        this.detail = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                // The flags argument must be a boxed Integer or the cast throws.
                int intValue = ((Integer) obj3).intValue();
                return BookingAvailabilityComposables.availabilitySummary(this.item, this.label, this.detail, lazyItemScope, composer, intValue);
            default:
                LazyItemScope lazyItemScope2 = (LazyItemScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                return BookingAvailabilityComposables.availabilitySummaryRow(this.item, this.label, this.detail, lazyItemScope2, composer2, intValue2);
        }
    }
}
