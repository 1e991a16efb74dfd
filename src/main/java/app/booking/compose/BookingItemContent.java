package app.booking.compose;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem;

import kotlin.jvm.functions.Function3;

/**
 * Kind 0 renders the availability header item and any other kind renders the details item for the
 * same item.
 */
public final class BookingItemContent implements Function3 {
    public final BookingAvailabilityItem item;
    public final int kind;

    public BookingItemContent(BookingAvailabilityItem bookingAvailabilityItem, int i) {
        this.kind = i;
        this.item = bookingAvailabilityItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.kind;
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        switch (i) {
            case 0:
                return BookingItemComposables.availabilityHeaderItem(this.item, lazyItemScope, composer, intValue);
            default:
                return BookingItemComposables.availabilityDetailsItem(this.item, lazyItemScope, composer, intValue);
        }
    }
}
