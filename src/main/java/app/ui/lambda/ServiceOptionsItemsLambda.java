/*
 * Draws one row of a lazy list of service options. The option at the given index becomes a detail
 * card followed by a spacer, including after the last row.
 */
package app.ui.lambda;

import ui.ComposeSpacers;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import br.com.dormerix.zonaazul.model.BasicOption;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ServiceOptionsItemsLambda implements Function4 {
    /**
     * Indexed directly by list position, so an index past its end throws.
     */
    public final List options;

    public ServiceOptionsItemsLambda(List options) {
        this.options = options;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        invoke((LazyItemScope) obj, ((Number) obj2).intValue(), (Composer) obj3, ((Number) obj4).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(LazyItemScope $this$items, int index, Composer $composer, int $changed) {
        int $dirty = $changed;
        // Uses the same dirty-flag scheme as the other list items: 4 or 2 for the scope and 32 or
        // 16 for the index. The composer is asked only when the caller's bits are 0.
        if ((($changed & 6) == 0)) {
            $dirty |= $composer.changed($this$items) ? 4 : 2;
        }
        if ((($changed & 48) == 0)) {
            $dirty |= $composer.changed(index) ? 32 : 16;
        }
        // With $changed 0 and nothing changed, $dirty is 18, and 18 & 147 is not 146, so the body
        // runs. Skipping needs bit 128 from the caller.
        if (!$composer.shouldExecute(($dirty & 147) != 146, $dirty & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, $dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            BasicOption opt = (BasicOption) options.get(index);
            // Card and spacer sit in one replace group, so they are kept or dropped together.
            $composer.startReplaceGroup(-1946352683);
            InsurerServiceComposables.ServiceDetailCard(opt, $composer, 0);
            ComposeSpacers.verticalSpacer(12, 6, $composer, Modifier.Companion);
            $composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
