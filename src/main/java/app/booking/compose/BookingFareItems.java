/*
 * Renders one row of an indexed lazy list of booking fares. Row i takes fares.get(i) and is keyed
 * in a movable group by the fare's id, so Compose keeps the row's state with that fare when the
 * list reorders. The row shows an availability card whose click goes to a VehicleModelClickAction
 * built from both callbacks. A spacer follows each row except the last, and the last row is judged
 * by the size of allFares, not fares.
 */
package app.booking.compose;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import br.com.dormerix.zonaazul.model.booking.BookingFare;

import booking.BookingCards;
import app.effects.VehicleModelClickAction;
import ui.ComposeSpacers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class BookingFareItems implements Function4 {
    public final List $allFares;
    public final List $fares;
    public final Function1 $onFareAction;
    public final Function1 $onFareClick;

    public BookingFareItems(List list, Function1 function1, Function1 function12, List list2) {
        this.$fares = list;
        this.$onFareClick = function1;
        this.$onFareAction = function12;
        this.$allFares = list2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The generic entry point unboxes the index and flags and delegates to the typed overload,
        // then returns Unit.INSTANCE.
        invoke((LazyItemScope) obj, ((Number) obj2).intValue(), (Composer) obj3, ((Number) obj4).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(LazyItemScope lazyItemScope, int i, Composer composer, int i2) {
        int i3;
        // If the caller left the scope bits (mask 6) empty, the scope is compared here: 4 marks it
        // changed and 2 unchanged. The index is handled the same way under mask 48, with 32 or 16.
        if ((i2 & 6) == 0) {
            i3 = (composer.changed(lazyItemScope) ? 4 : 2) | i2;
        } else {
            i3 = i2;
        }
        if ((i2 & 48) == 0) {
            i3 |= composer.changed(i) ? 32 : 16;
        }
        // The body may be skipped only when the flags masked by 147 equal 146. For example, flags
        // 18 (scope unchanged, index unchanged) give 18 & 147 = 18, which is not 146, so the row
        // runs. Bit 1 is passed as shouldExecute's second argument.
        if (!composer.shouldExecute((i3 & 147) != 146, i3 & 1)) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2039820996, i3, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
        }
        // The index must lie within fares, because the list is read directly and an out-of-range
        // index throws.
        BookingFare bookingFare = (BookingFare) this.$fares.get(i);
        composer.startReplaceGroup(-1629724571);
        boolean changed = composer.changed(bookingFare);
        Object rememberedValue = composer.rememberedValue();
        // The key is recomputed only when the fare changes or nothing is remembered yet. The cast
        // to Long on the next call requires getId to return a Long.
        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = bookingFare.getId();
            composer.updateRememberedValue(rememberedValue);
        }
        composer.startMovableGroup(-1715137979, (Long) rememberedValue);
        Function1 function1 = this.$onFareClick;
        boolean changed2 = composer.changed(function1) | composer.changedInstance(bookingFare);
        Function1 function12 = this.$onFareAction;
        boolean changed3 = changed2 | composer.changed(function12);
        Object rememberedValue2 = composer.rememberedValue();
        // The click action is rebuilt only when either callback or the fare changes, so
        // recompositions with the same inputs give the card the same instance.
        if (changed3 || rememberedValue2 == Composer.Companion.getEmpty()) {
            rememberedValue2 = new VehicleModelClickAction(function1, bookingFare, 5, function12);
            composer.updateRememberedValue(rememberedValue2);
        }
        BookingCards.BookingCardAvailabilityNew(bookingFare, (Function1) rememberedValue2, composer, 0, 0);
        // With an allFares size of 3, indexes 0 and 1 get a 20-unit spacer and index 2 does not.
        // If fares and allFares differ in length, the decision still follows allFares.
        if (i < this.$allFares.size() - 1) {
            composer.startReplaceGroup(-1715122718);
            ComposeSpacers.verticalSpacer(20, 6, composer, Modifier.Companion);
            composer.endReplaceGroup();
        } else {
            // An empty replace group under its own key stands in for the spacer, so the two
            // branches keep separate group keys.
            composer.startReplaceGroup(-1674100855);
            composer.endReplaceGroup();
        }
        // Groups close in reverse order of opening: first the movable group, then the replace
        // group opened before the key lookup.
        composer.endMovableGroup();
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
