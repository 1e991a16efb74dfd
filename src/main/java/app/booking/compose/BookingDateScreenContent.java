/*
 * Calls one of two booking date composables again with the item, controller, position and flag
 * words captured at construction. It takes the Composer and an integer as a Function2. Kind 0
 * calls BookingDateScreen and any other kind calls BookingDateTimeScreen, and both get the same
 * captured arguments.
 */
package app.booking.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem;

import app.booking.ui.BookingAvailabilityController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BookingDateScreenContent implements Function2 {
    public final int changedFlags;
    /**
     * Passed through unchanged as the last argument of the called composable.
     */
    public final int defaultFlags;
    public final BookingAvailabilityItem item;
    public final int kind;
    public final BookingAvailabilityController model;
    public final int position;

    public BookingDateScreenContent(BookingAvailabilityItem bookingAvailabilityItem, BookingAvailabilityController bookingAvailabilityController, int i, int i2, int i3, int i4) {
        this.kind = i4;
        this.item = bookingAvailabilityItem;
        this.model = bookingAvailabilityController;
        this.position = i;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // ORing in 1 sets the lowest bit before RecomposeScopeImplKt.updateChangedFlags
                // adjusts the word. For example, a captured 6 becomes 7 before the update, and 7
                // stays 7.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                BookingItemComposables.BookingDateScreen(this.item, this.model, this.position, composer, updateChangedFlags, this.defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                BookingItemComposables.BookingDateTimeScreen(this.item, this.model, this.position, composer, updateChangedFlags, this.defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
