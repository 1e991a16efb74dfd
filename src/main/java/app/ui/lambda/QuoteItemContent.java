/*
 * Lazy-list item content that renders one InsurerDashboardQuote per index and gives every item one
 * shared measured height. Each item reports its layout through a remembered QuoteHeightLambda over
 * heightState, and once heightState holds a positive pixel value every item is sized to it,
 * converted with density. Clicks go through a remembered ClickAction that hands the quote to
 * onQuoteClick.
 */
package app.ui.lambda;

import app.compose.ClickAction;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt;
import androidx.compose.ui.unit.Density;

import br.com.dormerix.zonaazul.model.InsurerDashboardQuote;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class QuoteItemContent implements Function4 {
    public final List items;
    public final MutableState heightState;
    public final Density density;
    public final Function1 onQuoteClick;

    public QuoteItemContent(List items, MutableState heightState, Density density, Function1 onQuoteClick) {
        this.items = items;
        this.heightState = heightState;
        this.density = density;
        this.onQuoteClick = onQuoteClick;
    }

    @Composable
    public final void invoke(LazyItemScope lazyItemScope, int i, Composer composer, int i2) {
        boolean changed;
        int i3 = i2;
        // When the caller left the scope bits (6) unset, the scope is compared here, with 4
        // marking it changed and 2 unchanged; the index uses bits 48 the same way, with 32 and 16.
        if ((i3 & 6) == 0) {
            i3 |= composer.changed((Object) lazyItemScope) ? 4 : 2;
        }
        if ((i3 & 48) == 0) {
            i3 |= composer.changed(i) ? 32 : 16;
        }
        // The body is skipped only when the masked bits equal 146: scope and index unchanged (2
        // and 16), the caller's bit 128 set, and bit 0 clear. With i2 0 and nothing changed the
        // mask is 18, and 18 & 147 is 18, not 146, so the body runs.
        if (composer.shouldExecute((i3 & 147) != 146, i3 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, i3, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            // i must be a valid index into items, or get throws.
            InsurerDashboardQuote insurerDashboardQuote = (InsurerDashboardQuote) this.items.get(i);
            composer.startReplaceGroup(-831865327);
            Modifier companion = Modifier.Companion;
            Object rememberedValue = composer.rememberedValue();
            Composer.Companion companion2 = Composer.Companion;
            MutableState mutableState = this.heightState;
            // Created once per item slot with no keys, so it keeps the heightState it saw at first
            // composition.
            if (rememberedValue == companion2.getEmpty()) {
                rememberedValue = new QuoteHeightLambda(mutableState, 0);
                composer.updateRememberedValue(rememberedValue);
            }
            Density density = this.density;
            // Apply a fixed height once the measured height is known
            Modifier then = OnGloballyPositionedModifierKt.onGloballyPositioned(companion, (Function1) rememberedValue).then(((Number) mutableState.getValue()).intValue() > 0 ? SizeKt.height_3ABfNKs(companion, density.toDp_u2uoSUM(((Number) mutableState.getValue()).intValue())) : companion);
            Function1 function1 = this.onQuoteClick;
            changed = composer.changed((Object) function1) | composer.changedInstance(insurerDashboardQuote);
            Object rememberedValue2 = composer.rememberedValue();
            // Rebuilt when the callback or the quote instance changes, so a click never reaches a
            // stale quote or handler.
            if (changed || rememberedValue2 == companion2.getEmpty()) {
                rememberedValue2 = new ClickAction(6, function1, insurerDashboardQuote);
                composer.updateRememberedValue(rememberedValue2);
            }
            ItemListComposables.InsurerAssistanceItem(then, insurerDashboardQuote, (Function0) rememberedValue2, composer, 0, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        invoke((LazyItemScope) obj, ((Number) obj2).intValue(), (Composer) obj3, ((Number) obj4).intValue());
        return Unit.INSTANCE;
    }
}
