/*
 * Replays one of three composable calls from arguments captured at construction. The first, second
 * and third fields are untyped, and each kind casts them to the types its target expects, so a
 * mismatch between kind and constructor arguments only shows up as a ClassCastException when
 * invoke runs. Kind 0 and the default path recompute the change flags from the captured bits. Kind
 * 1 forwards the Composer's incoming flags together with both captured ints and returns its
 * target's result.
 */
package app.effects;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import db.TagOrderViewModel;

import io.intercom.android.sdk.m5.navigation.TicketDetailDestinationKt;
import io.intercom.android.sdk.tickets.TicketDetailState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.booking.components.BookingCardComponents;

/**
 * DispatchingFunction2 - Function2 shared by several composable invocations.
 *
 * The target composable depends on kind:
 * - kind 0: FormRegisterKt.FormAddressTagUser
 * - kind 1: TicketDetailDestinationKt.d
 * - other: BookingCardComponents.BookingDateTimeSelector
 */
public final class DispatchingFunction2 implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flagA;
    public final boolean flagB;
    public final Object third;
    public final int changedBits;
    public final int changedBitsExtra;

    /**
     * This shortcut constructor fixes kind to 0; its function argument is stored in third, which
     * matches the Function1 cast in the kind 0 branch.
     */
    public DispatchingFunction2(TagOrderViewModel tagOrderViewModel, PaddingValues paddingValues, boolean z, boolean z2, Function1 function1, int i, int i2) {
        this.kind = 0;
        this.first = tagOrderViewModel;
        this.second = paddingValues;
        this.flagA = z;
        this.flagB = z2;
        this.third = function1;
        this.changedBits = i;
        this.changedBitsExtra = i2;
    }

    /**
     * This is the general constructor; any kind other than 0 or 1 selects the default branch, so
     * first, second and third must then be a Modifier and two Strings.
     */
    public DispatchingFunction2(Object first, Object second, Object third, boolean flagA, boolean flagB, int changedBits, int changedBitsExtra, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flagA = flagA;
        this.flagB = flagB;
        this.changedBits = changedBits;
        this.changedBitsExtra = changedBitsExtra;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (this.kind) {
            case 0:
                Composer composer2 = (Composer) composer;
                ((Integer) changedFlags).intValue();
                // Setting bit 1 before updateChangedFlags marks the replayed call as forced, so it
                // runs even if its parameters look unchanged.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                FormRegisterKt.FormAddressTagUser((TagOrderViewModel) this.first, (PaddingValues) this.second, this.flagA, this.flagB, (Function1) this.third, composer2, updateChangedFlags, this.changedBitsExtra);
                return Unit.INSTANCE;
            case 1:
                TicketDetailState ticketDetail = (TicketDetailState) this.first;
                Function0 onBackClick = (Function0) this.second;
                Function2 onReply = (Function2) this.third;
                Composer contentComposer = (Composer) composer;
                // Unlike the other branches, this one keeps the incoming flags and passes them on
                // unmodified, alongside changedBits and changedBitsExtra, with no force bit added.
                int compositionChanges = ((Integer) changedFlags).intValue();
                return TicketDetailDestinationKt.d(
                        ticketDetail, onBackClick, onReply, this.flagA, this.flagB, this.changedBits, this.changedBitsExtra, contentComposer, compositionChanges);
            default:
                Composer composer3 = (Composer) composer;
                ((Integer) changedFlags).intValue();
                // The flags are handled as in kind 0: the captured changedBits gets the force bit,
                // and changedBitsExtra is passed as is.
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                BookingCardComponents.BookingDateTimeSelector((Modifier) this.first, (String) this.second, (String) this.third, this.flagA, this.flagB, composer3, updateChangedFlags2, this.changedBitsExtra);
                return Unit.INSTANCE;
        }
    }
}
