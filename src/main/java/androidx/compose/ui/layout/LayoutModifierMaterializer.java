/*
 * Builds the block that Compose UI runs to put a LayoutModifier's modifier on a layout node. The
 * modifier is first materialized against the current composition, and the result is then set on
 * the node through the composer.
 */
package androidx.compose.ui.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import composelambda.ComposableBlock;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import ui.LayoutModifier;

/** Compose UI's materializer (materializerOf) of a layout node's modifier: set on the node, materialized in the composition. */
public final class LayoutModifierMaterializer {
    private LayoutModifierMaterializer() {
    }

    @SuppressWarnings({"unchecked", "rawtypes", "deprecation"})
    public static ComposableBlock materializerOf(LayoutModifier modifier) {
        return new ComposableBlock(-1586257396, (Function3<Object, Composer, Integer, Unit>) (updater, composer, changed) -> {
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier.modifier);
            composer.startReplaceableGroup(509942095);
            // When inserting, there is no remembered value, so the modifier is set. Later, it is
            // set again only when it differs from the one remembered last time, so recomposition
            // skips redundant setModifier calls.
            if (composer.getInserting() || !materialized.equals(composer.rememberedValue())) {
                composer.updateRememberedValue(materialized);
                composer.apply(materialized, (Function2) ComposeUiNode.Companion.getSetModifier());
            }
            composer.endReplaceableGroup();
            return Unit.INSTANCE;
        }, true);
    }
}
