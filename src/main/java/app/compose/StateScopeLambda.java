/*
 * Binds one MutableState to one of thirty item composables chosen by kind, so a single Function3
 * type can stand in for all of them. On invoke, the captured state is passed first, followed by
 * the caller's scope, the Composer and the unboxed Integer. The same state object goes to the
 * target on every call. Its writes are therefore seen on later calls and by any other code that
 * holds that state.
 */
package app.compose;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import br.com.dormerix.zonaazul.activity.tag.TagCheckoutActivity;
import br.com.dormerix.zonaazul.activity.vehicle.VehicleEditRegisterActivity;

import app.effects.ItemCardContent;

import app.effects.FormRegisterKt;

import app.compose2.InsuranceComponents2;

import app.compose2.DetailsContent;

import app.callbacks.AssistanceScreens;

import app.consortium.ConsortiumFaqScreenKt;

import app.carequity.CarEquityFaqScreenKt;

import app.coroutine.InsuranceQuoteFlowContentA;

import app.coroutine.InsurerScreenFormFieldsKt;

import kotlin.jvm.functions.Function3;

import app.base.CounterContent;

import app.base.ListContent;

import app.booking.compose.BookingSections;

import app.booking.compose.BookingComposables;

import app.classpath.ParkingAccessCheckoutKt;

import app.ipva.ui.CheckPriceScreens;

import app.ipva.ui.BenefitComposables;

import app.debits.DebitsScreens;

import debits.TaxCheckoutComposables;

import parking.monthly.ui.MigrateSummaryComposables;

import parking.monthly.ui.ListItemComposables;

public final class StateScopeLambda implements Function3 {
    /**
     * Values 0 to 28 each have their own target. 29 and any other value, negative included, land
     * on the TagCheckoutActivity item.
     */
    public final int kind;
    /**
     * This class never reads or writes the state, only forwards it. Nothing here checks that its
     * value type suits the chosen target.
     */
    public final MutableState state;

    /**
     * Takes the state first and the kind second, the reverse of ScopeLambda and UnitAction0, which
     * take the kind first.
     */
    public StateScopeLambda(MutableState state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // p3 is unboxed with intValue, so a null p3 throws NullPointerException before any target
        // runs. Example: StateScopeLambda(state, 3) invoked with (scope, composer, 6) calls
        // ItemCardContent.stateItem(state, scope, composer, 6).
        switch (this.kind) {
            case 0:
                return CodeInputScreen.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 1:
                return CodeInputScreen.trailingStateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 2:
                return FormRegisterKt.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 3:
                // Kinds 3 to 8 all go to ItemCardContent, but each goes to a different member.
                // Changing one of these numbers at a construction site therefore changes which
                // member renders.
                return ItemCardContent.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 4:
                return ItemCardContent.bottomSpacerItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 5:
                return ItemCardContent.stateHeaderItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 6:
                return ItemCardContent.stateSectionItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 7:
                return ItemCardContent.stateRowItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 8:
                return ItemCardContent.stateEntryItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 9:
                return InsuranceComponents2.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 10:
                return DetailsContent.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 11:
                return AssistanceScreens.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 12:
                return ConsortiumFaqScreenKt.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 13:
                return CarEquityFaqScreenKt.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            // This is a static call on the activity class, so no activity instance is captured or
            // needed for this kind.
            case 14:
                return VehicleEditRegisterActivity.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 15:
                return InsuranceQuoteFlowContentA.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 16:
                return InsurerScreenFormFieldsKt.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            // The only kind that casts p1 to AnimatedVisibilityScope; every other kind needs a
            // LazyItemScope. A p1 of the wrong type for its kind throws ClassCastException.
            case 17:
                return InsurerScreenFormFieldsKt.animatedStateContent(this.state, (AnimatedVisibilityScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 18:
                return CounterContent.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 19:
                return ListContent.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 20:
                return BookingSections.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 21:
                return BookingComposables.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 22:
                return ParkingAccessCheckoutKt.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 23:
                return CheckPriceScreens.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 24:
                return BenefitComposables.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 25:
                return DebitsScreens.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 26:
                return TaxCheckoutComposables.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 27:
                return MigrateSummaryComposables.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 28:
                return ListItemComposables.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            // This branch also receives any kind the earlier cases do not list, so an out-of-range
            // kind still renders the TagCheckoutActivity item instead of failing.
            default:
                return TagCheckoutActivity.stateItem(this.state, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
        }
    }
}
