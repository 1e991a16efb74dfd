/*
 * Builds the insurer landing header: a Column layout node emitted by hand through the Composer,
 * holding one toolbar. The toolbar's title comes from a string resource, and its two click actions
 * are remembered across recompositions. landingLambda registers a composable lambda under key
 * 745011542, the same key the body passes to traceEventStart, and Content runs the body directly.
 */
package app.compose2;

import helpcenter.ComposeClickAction;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;

import br.com.jalravo.R;

import app.util.ComposeNodeHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.ToolBarKt;

public abstract class InsurerInformLandingComposables {
    /**
     * The false argument creates the lambda without tracking.
     */
    public static final ComposableLambda landingLambda = ComposableLambdaKt.composableLambdaInstance(745011542, false, new androidx.compose.ui.text.d_2(12));

    public static Unit Content(Composer composer, int changed) {
        return landingContent(composer, changed);
    }

    // Column holding the landing screen's toolbar.
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit landingContent(Composer composer, int changed) {
        // Skip check. With changed equal to 2, the low two bits equal 2 and bit 1 is clear, so the
        // group may be skipped. With changed equal to 3, the set low bit forces the body to run.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(745011542, changed, -1, "br.com.dormerix.zonaazul.activity.insurer.ComposableSingletons$InsurerInformLandingActivityKt.lambda$745011542.<anonymous> (InsurerInformLandingActivity.kt:268)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Arrangement arrangement = Arrangement.INSTANCE;
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), Alignment.Companion.getStart(), composer, 0);
            // The composite key hash is a long, and Long.hashCode folds it into the int passed to
            // applyCompositeKeyHash below.
            int currentCompositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier materializeModifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 constructor = nodeCompanion.getConstructor();
            // A missing applier is reported through invalidApplier before any node is started.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // On first insertion a new layout node is built from the constructor. On recomposition
            // the node already at this position is reused, so the measure policy, locals and
            // modifier set below update it in place.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer nodeComposer = Updater.constructor_impl(composer);
            ComposeNodeHelper.setMeasurePolicyAndLocals(nodeCompanion, nodeComposer, columnMeasurePolicy, nodeComposer, currentCompositionLocalMap);
            Updater.set_impl_2(nodeComposer, materializeModifier, ComposeNodeHelper.applyCompositeKeyHash(nodeCompanion, nodeComposer, currentCompositeKeyHash, nodeComposer));
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            String stringResource = StringResources_androidKt.stringResource(R.string.insurer_landing_title, composer, 6);
            long white_0d7_KjU = Color.Companion.getWhite_0d7_KjU();
            long transparent_0d7_KjU = Color.Companion.getTransparent_0d7_KjU();
            Composer.Companion companion = Composer.Companion;
            // The two remembered values are read back in call order from consecutive slots.
            // Reordering either call, or skipping one of them conditionally, would give each
            // toolbar parameter the other's action. Each ComposeClickAction is created only when
            // its slot is still empty, which is on first composition.
            Object rememberedValue = composer.rememberedValue();
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = new ComposeClickAction(14);
                composer.updateRememberedValue(rememberedValue);
            }
            Object rememberedValue2 = composer.rememberedValue();
            if (rememberedValue2 == companion.getEmpty()) {
                rememberedValue2 = new ComposeClickAction(15);
                composer.updateRememberedValue(rememberedValue2);
            }
            // The title, white, transparent, first action and second action fill the toolbar's
            // first, second, third, fifth and eighth parameters. The nulls and the two trailing
            // ints are passed as they stand.
            ToolBarKt.ToolBar_OWbAXeM(stringResource, white_0d7_KjU, transparent_0d7_KjU, null, (Function0) rememberedValue, null, null, (Function0) rememberedValue2, null, null, composer, 12607920, 872);
            // Closes the node opened by startReusableNode; it has to run on both the create path
            // and the reuse path.
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
