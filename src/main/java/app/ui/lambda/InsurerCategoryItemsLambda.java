/*
 * Draws each row of a lazy list of insurer categories. For a given index it fetches the category,
 * remembers a callback wrapper around itemContent and draws the insurer card. It then adds a
 * vertical spacer after every row except the last. Row lookup uses categories while the last-row
 * test uses allCategories, so spacing follows allCategories' length even if the two lists differ.
 */
package app.ui.lambda;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import br.com.dormerix.zonaazul.model.InsurerCategory;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import ui.ComposeSpacers;

public final class InsurerCategoryItemsLambda implements Function4 {
    public final List categories;
    public final Function2 itemContent;
    public final List allCategories;

    public InsurerCategoryItemsLambda(List categories, List allCategories, Function2 itemContent) {
        this.categories = categories;
        this.itemContent = itemContent;
        this.allCategories = allCategories;
    }

    /**
     * Unboxes index and changed flags from Number, so any boxed numeric type is accepted, then
     * returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        invoke((LazyItemScope) obj, ((Number) obj2).intValue(), (Composer) obj3, ((Number) obj4).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(LazyItemScope $this$items, int index, Composer $composer, int $changed) {
        int $dirty = $changed;
        // Bits 1 and 2 describe the scope argument. When the caller left them at 0, the composer
        // is asked, which sets 4 if the scope changed and 2 if not.
        if ((($changed & 6) == 0)) {
            $dirty |= $composer.changed($this$items) ? 4 : 2;
        }
        if ((($changed & 48) == 0)) {
            $dirty |= $composer.changed(index) ? 32 : 16;
        }
        // Skips only when $dirty masked by 147 equals 146, meaning bits 2, 16 and 128 are set and
        // bit 0 is clear. The checks above add at most 2 or 16, so bit 128 must come from
        // $changed. With $changed 0 and both arguments unchanged, $dirty is 18, which is not 146,
        // so the body runs.
        if (!$composer.shouldExecute(($dirty & 147) != 146, $dirty & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, $dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            // Throws IndexOutOfBoundsException when index is outside categories, whatever the size
            // of allCategories.
            InsurerCategory category = (InsurerCategory) categories.get(index);
            $composer.startReplaceGroup(914378519);
            Function2 function2 = itemContent;
            // The wrapper is rebuilt only when itemContent changed or nothing is remembered yet.
            // Otherwise the card keeps receiving the same callback instance across recompositions.
            boolean invalid$iv = $composer.changed(function2);
            Object it$iv = $composer.rememberedValue();
            if (invalid$iv || it$iv == Composer.Companion.getEmpty()) {
                it$iv = new DialogUtils(function2, 0);
                $composer.updateRememberedValue(it$iv);
            }
            FormQuoteLambda.InsurerCardInfo(category, (Function2) it$iv, $composer, 0, 0);
            // With allCategories of size 3, indexes 0 and 1 get the spacer and 2 does not. An
            // empty allCategories never adds one.
            if (index < allCategories.size() - 1) {
                $composer.startReplaceGroup(-1217421631);
                ComposeSpacers.verticalSpacer(15, 6, $composer, Modifier.Companion);
                $composer.endReplaceGroup();
            } else {
                // The empty group keeps this branch distinct from the spacer branch, so Compose
                // can tell them apart when the last index changes.
                $composer.startReplaceGroup(906200842);
                $composer.endReplaceGroup();
            }
            $composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
