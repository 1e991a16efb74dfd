/*
 * Renders one lazy list row per index. It looks up the VehicleVersion at that index, builds or
 * reuses a click callback bound to it, draws the model detail item and adds a vertical spacer. The
 * four-argument bridge unboxes its arguments for the typed invoke.
 */
package app.compose2;

import ui.ComposeSpacers;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import br.com.dormerix.zonaazul.model.VehicleVersion;

import app.effects.VehicleModelClickAction;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

// Lazy list item: one vehicle model version followed by a spacer.
public final class VehicleModelItemContent implements Function4 {
    public final List items;
    public final Function2 itemContent;
    public final Integer selectedIndex;

    public VehicleModelItemContent(List items, Function2 itemContent, Integer selectedIndex) {
        this.items = items;
        this.itemContent = itemContent;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        invoke((LazyItemScope) p1, ((Number) p2).intValue(), (Composer) p3, ((Number) p4).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(LazyItemScope lazyItemScope, int index, Composer composer, int changedFlags) {
        int intValue;
        // When the caller left the scope bits (mask 6) unset, 4 is recorded if the scope changed
        // and 2 if it did not. The index bits (mask 48) work the same way, using 32 and 16.
        if ((changedFlags & 6) == 0) {
            intValue = changedFlags | (composer.changed(lazyItemScope) ? 4 : 2);
        } else {
            intValue = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            intValue |= composer.changed(index) ? 32 : 16;
        }
        // Mask 147 covers the two parameter states plus bit 128 and the force bit. Example: an
        // incoming 0 with nothing changed gives 2 | 16 = 18, and 18 & 147 is 18, not 146, so the
        // body runs. Skipping also needs bit 128 from the caller.
        if (!composer.shouldExecute((intValue & 147) != 146, intValue & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, intValue, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            // index must lie within items; otherwise get throws before any group is started.
            VehicleVersion vehicleModelVersion = (VehicleVersion) this.items.get(index);
            composer.startReplaceGroup(-1785599859);
            Function2 function2 = this.itemContent;
            // The non-short-circuit | makes every changed call run on every pass, so each compared
            // value is recorded in its slot each time. The callback is rebuilt whenever
            // itemContent, the version or the selected index changes.
            boolean changed = composer.changed(function2) | composer.changedInstance(vehicleModelVersion);
            Integer selected = this.selectedIndex;
            boolean changed2 = changed | composer.changed(selected);
            Object rememberedValue = composer.rememberedValue();
            if (changed2 || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new VehicleModelClickAction(function2, vehicleModelVersion, 1, selected);
                composer.updateRememberedValue(rememberedValue);
            }
            InsurerComponents.ItemVehicleModelDetail(vehicleModelVersion, (Function1) rememberedValue, composer, 0, 0);
            ComposeSpacers.verticalSpacer(20, 6, composer, Modifier.Companion);
            // Ends the replace group started before the remember, which encloses both the item and
            // its spacer.
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
