/*
 * Holds the arguments for one of two composable sections and passes them on when invoked with a
 * Composer and a changed-flags integer. The first constructor sets kind 0, and invoke then calls
 * availabilityContent with a modifier, an availability item, a controller, a flag and three
 * MutableStates. The second constructor sets kind 1, and invoke then calls credentialsPagerContent
 * with a pager state, loaded credentials, three callbacks, a flag and a no-argument callback. The
 * generic component fields are cast back on each call, so their meaning depends on which
 * constructor filled them.
 */
package app.booking.compose;

import android.os.Parcelable;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem;
import br.com.dormerix.zonaazul.model.parking.monthly.CredentialsLoaded;

import app.booking.ui.BookingAvailabilityController;

import parking.monthly.ui.CredentialWarningComponents;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BookingSectionContent implements Function2 {
    public final int kind;
    public final Object component1;
    /**
     * Typed as Parcelable because both values stored here, the availability item and the loaded
     * credentials, are assignable to it.
     */
    public final Parcelable component2;
    public final Object component3;
    public final Object component4;
    public final Object component5;
    public final Object component6;
    public final boolean flag;

    public BookingSectionContent(Modifier modifier, BookingAvailabilityItem bookingAvailabilityItem, BookingAvailabilityController bookingAvailabilityController, boolean z, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.kind = 0;
        this.component1 = modifier;
        this.component2 = bookingAvailabilityItem;
        this.component3 = bookingAvailabilityController;
        this.flag = z;
        this.component4 = mutableState;
        this.component5 = mutableState2;
        this.component6 = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind is fixed by the constructor that ran, so the casts in each branch match what that
        // constructor stored in the same fields.
        switch (this.kind) {
            case 0:
                int intValue = ((Integer) obj2).intValue();
                return BookingItemComposables.availabilityContent((Modifier) this.component1, (BookingAvailabilityItem) this.component2, (BookingAvailabilityController) this.component3, this.flag, (MutableState) this.component4, (MutableState) this.component5, (MutableState) this.component6, (Composer) obj, intValue);
            default:
                int intValue2 = ((Integer) obj2).intValue();
                // For kind 1 the fields follow constructor order: component3 and component4 are
                // the two Function1 callbacks, component5 the Function2 and component6 the
                // Function0.
                return CredentialWarningComponents.credentialsPagerContent((PagerState) this.component1, (CredentialsLoaded) this.component2, (Function1) this.component3, (Function1) this.component4, (Function2) this.component5, this.flag, (Function0) this.component6, (Composer) obj, intValue2);
        }
    }

    public BookingSectionContent(PagerState pagerState, CredentialsLoaded credentialsLoaded, Function1 function1, Function1 function12, Function2 function2, boolean z, Function0 function0) {
        this.kind = 1;
        this.component1 = pagerState;
        this.component2 = credentialsLoaded;
        this.component3 = function1;
        this.component4 = function12;
        this.component5 = function2;
        this.flag = z;
        this.component6 = function0;
    }
}
