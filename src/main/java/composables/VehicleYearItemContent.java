/*
 * Draws one row of a lazy list of years, as the item lambda that itemsIndexed calls. For index i
 * it reads the year, reuses a remembered selection callback, draws VehicleYearItem marked selected
 * when the year equals selectedYear, and adds a divider under rows whose index is below lastIndex
 * - 1. The typed invoke follows Compose's changed-flag protocol so that rows whose inputs are
 * unchanged are skipped.
 */
package composables;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material.DividerKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Dp;

import app.effects.AddressSelectCallback;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import theme.AppTheme;

public final class VehicleYearItemContent implements Function4 {
    public final Function1 onYearSelected;
    public final List years;
    public final MutableState selectedYear;
    public final int lastIndex;

    public VehicleYearItemContent(List first, Function1 second, MutableState third, int fourth) {
        this.years = first;
        this.onYearSelected = second;
        this.selectedYear = third;
        this.lastIndex = fourth;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Unboxes Compose's Object arguments and hands them to the typed overload.
        invoke((LazyItemScope)obj, ((Number) obj2).intValue(), (Composer) obj3, ((Number) obj4).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(LazyItemScope lazyItemScope, int i, Composer composer, int changed) {
        // When the caller left the scope's bits (mask 6) at 0, they are filled in here: 4 if the
        // composer saw the scope change and 2 if not; the next check does the same for the index
        // with 32 and 16.
        if ((changed & 6) == 0) {
            changed = (composer.changed(lazyItemScope) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            changed |= composer.changed(i) ? 32 : 16;
        }
        // The body runs unless every input is reported unchanged and no forced recompose is
        // requested through bit 1; otherwise skipToGroupEnd keeps the last output.
        if (composer.shouldExecute((changed & 147) != 146, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, changed, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            // Throws IndexOutOfBoundsException if years has fewer entries than the item count
            // given to the lazy list.
            int intValue = ((Number) this.years.get(i)).intValue();
            composer.startReplaceGroup(-1019714023);
            // The non-short-circuit | makes both changed calls always run, keeping the composer's
            // slot reads in order; the callback is rebuilt only when the year or onYearSelected
            // differs.
            boolean invalid = composer.changed(intValue) | composer.changed((Object) this.onYearSelected);
            Object rememberedValue = composer.rememberedValue();
            if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new AddressSelectCallback(this.selectedYear, intValue, this.onYearSelected, 1);
                composer.updateRememberedValue(rememberedValue);
            }
            Function1 onSelected = (Function1) rememberedValue;
            Integer selected = (Integer) this.selectedYear.getValue();
            // A row is selected only when selectedYear holds a non-null value equal to this year;
            // null marks no row.
            BottomSheets.VehicleYearItem(Integer.valueOf(intValue), onSelected, selected != null && selected.intValue() == intValue, composer, 0, 0);
            // With lastIndex 5, rows 0 to 3 get a divider and row 4 does not.
            if (i < this.lastIndex - 1) {
                // The two branches open groups with different keys, so Compose can tell the
                // divider and no-divider layouts apart; the first endReplaceGroup below closes
                // whichever was opened, and the second closes the group opened before the
                // remember.
                composer.startReplaceGroup(-1279810101);
                DividerKt.Divider_oMI9zvI(null, AppTheme.INSTANCE.getColors(composer, 0).getDivider(), Dp.constructor_impl(1), 0.0f, composer, 384, 9);
            } else {
                composer.startReplaceGroup(-1027958505);
            }
            composer.endReplaceGroup();
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
