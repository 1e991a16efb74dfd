/*
 * Serves as lazy-list content for booking items in two shapes. Built with an availability item, it
 * acts as a three-argument block: kind 0 draws the availability header and any other kind its
 * details. Built with a list of bookings, it is kind 2 and acts as a four-argument block that
 * takes an index and draws the booking at that index with the row click callback. getArity reports
 * which shape an instance has.
 */
package app.booking.compose;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.model.booking.Booked;
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionBase;

public final class BookingItemContent implements Function3, Function4, FunctionBase {
    public final BookingAvailabilityItem item;
    public final int kind;
    /** The user's bookings, the plate callback and the row click (the bookings list's rows). */
    public final List items;
    public final Function2 onPlateSelected;
    public final Function1 onItemClick;

    public BookingItemContent(BookingAvailabilityItem bookingAvailabilityItem, int i) {
        this.kind = i;
        this.item = bookingAvailabilityItem;
        this.items = null;
        this.onPlateSelected = null;
        this.onItemClick = null;
    }

    /** A row of the user's bookings list (ScreenContentLambda's last kind). */
    public BookingItemContent(List items, Function2 onPlateSelected, Function1 onItemClick) {
        this.kind = 2;
        this.item = null;
        this.items = items;
        this.onPlateSelected = onPlateSelected;
        this.onItemClick = onItemClick;
    }

    /** The form a composable lambda's cast checks: a list row (kind 2) takes the index too. */
    @Override
    public int getArity() {
        // For example, an instance from the list constructor reports 4, and one built with kind 0
        // or 1 reports 3.
        return this.kind == 2 ? 4 : 3;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        // This form needs an instance from the list constructor, since items is null otherwise,
        // and the index must lie within the list.
        Booked booked = (Booked) this.items.get(((Integer) index).intValue());
        return BookingItemComposables.bookedItem(booked, this.onItemClick, (LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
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
