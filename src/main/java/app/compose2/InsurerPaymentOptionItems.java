/*
 * Lays out one payment option per index of an indexed lazy list, each followed by a fixed-width
 * spacer. The generic invoke unboxes its arguments and forwards them to the typed composable,
 * which looks up the option and draws it.
 */
package app.compose2;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import br.com.dormerix.zonaazul.model.form.InsurerPaymentOption;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class InsurerPaymentOptionItems implements Function4 {
    /**
     * Indexed on every composition, so it must hold an InsurerPaymentOption at each index the lazy
     * list requests.
     */
    public final List options;

    public InsurerPaymentOptionItems(List list) {
        this.options = list;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object scopeObj, Object indexObj, Object composerObj, Object changedObj) {
        invoke((LazyItemScope) scopeObj, ((Number) indexObj).intValue(), (Composer) composerObj, ((Number) changedObj).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(LazyItemScope lazyItemScope, int index, Composer composer, int changed) {
        // Compose change flags: mark which parameters changed since the last composition
        int dirty = changed;
        if ((changed & 6) == 0) {
            dirty |= composer.changed(lazyItemScope) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // If the composer decides nothing needs to run, skipToGroupEnd keeps the option and spacer
        // from the last composition.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            InsurerPaymentOption insurerPaymentOption = (InsurerPaymentOption) options.get(index);
            composer.startReplaceGroup(-354805009);
            DetailsContent.QuotePaymentOption(insurerPaymentOption, composer, 0);
            // A 15 dp wide spacer after each option separates neighbours horizontally. It sits
            // inside the same replace group, so an option and its gap are added or removed
            // together.
            SpacerKt.Spacer(SizeKt.width_3ABfNKs(Modifier.Companion, Dp.constructor_impl(15)), composer, 6);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
