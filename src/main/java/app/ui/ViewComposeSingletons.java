/*
 * Holds three ComposableLambda singletons and the composable bodies behind them, which together
 * draw the balance area: a transparent Surface whose content is a Column with the balance header
 * and the balance view, plus a separate show/hide eye icon. Each singleton is created with a
 * CodeInputScreen instance, and its key equals the trace key used by one body: balanceHeaderLambda
 * with showHideIconContent, balanceContentLambda with balanceContentContent,
 * transparentSurfaceLambda with transparentSurfaceContent. The public static methods expose the
 * private bodies to callers outside this class.
 */
package app.ui;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.material.IconKt;
import androidx.compose.material.SurfaceKt;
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
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import br.com.dormerix.zonaazul.model.BalanceRepo;
import br.com.jalravo.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class ViewComposeSingletons {
    public static final ComposableLambda balanceHeaderLambda = ComposableLambdaKt.composableLambdaInstance(
            -1989687605,
            false,
            new CodeInputScreen(14)
    );
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit showHideIconContent(Composer m, int i) {
        // The body may be skipped only when the low two bits of i equal 2, bit 0 is clear and the
        // composer agrees; skipToGroupEnd then keeps what was emitted last time. For example i = 2
        // can skip, while i = 3 or i = 0 runs the body.
        if (!m.shouldExecute((i & 3) != 2, i & 1)) {
            m.skipToGroupEnd();
        } else {
            // Trace events are started and ended only while a trace is in progress, keeping the
            // two calls paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1989687605, i, -1, "br.com.dormerix.zonaazul.compose.ui.ComposableSingletons$ViewComposeKt.lambda$-1989687605.<anonymous> (ViewCompose.kt:92)");
            }
            // Chooses the open-eye drawable when BalanceRepo's show value is true and the
            // closed-eye drawable otherwise, tinted with textColorPrimary.
            IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(BalanceRepo.INSTANCE.getShowValue().getValue().booleanValue() ? R.drawable.ic_balance_eye_open : R.drawable.ic_balance_eye_close, m, 0), "show/hide icon", (Modifier)null, ColorResources_androidKt.colorResource(R.color.textColorPrimary, m, 6), m, Painter.$stable | 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public static final ComposableLambda balanceContentLambda = ComposableLambdaKt.composableLambdaInstance(
            -1890049274,
            false,
            new CodeInputScreen(15)
    );
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit balanceContentContent(Composer m, int i) {
        if (!m.shouldExecute((i & 3) != 2, i & 1)) {
            m.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1890049274, i, -1, "br.com.dormerix.zonaazul.compose.ui.ComposableSingletons$ViewComposeKt.lambda$-1890049274.<anonymous> (ViewCompose.kt:108)");
            }
            // The following steps inline a Column: a top-aligned, start-aligned measure policy,
            // the composite key hash, the current composition locals and the materialized modifier
            // are gathered before the node is emitted.
            Modifier.Companion modifier = Modifier.Companion;
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), m, 0);
            int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(m, 0));
            CompositionLocalMap currentCompositionLocalMap = m.getCurrentCompositionLocalMap();
            Modifier modifier2 = ComposedModifierKt.materializeModifier(m, modifier);
            Function0 function0 = ComposeUiNode.Companion.getConstructor();
            // Emitting a layout node needs an applier; without one invalidApplier is called.
            if (m.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // startReusableNode opens the node group that endNode closes after the children;
            // creating a node only while inserting lets recomposition reuse the existing one.
            m.startReusableNode();
            if (m.getInserting()) {
                m.createNode(function0);
            } else {
                m.useNode();
            }
            // Writes the measure policy, composition locals, modifier and key hash onto the node,
            // so its layout and locals follow this composition.
            Composer nodeComposer = Updater.constructor_impl(m);
            app.util.ComposeNodeHelper.setMeasurePolicyAndLocals(ComposeUiNode.Companion, nodeComposer, measurePolicy, nodeComposer, currentCompositionLocalMap);
            Updater.set_impl_2(nodeComposer, modifier2, app.util.ComposeNodeHelper.setCompositeKeyHash(ComposeUiNode.Companion, nodeComposer, compositeKeyHash, nodeComposer));
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            // These two calls become the Column's children, header first, in emission order.
            BalanceViewKt.BalanceHeaderView(m, 0);
            BalanceViewKt.BalanceView(modifier, m, 6, 0);
            m.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public static Unit balanceContent(Composer composer, int i) {
        return ViewComposeSingletons.balanceContentContent(composer, i);
    }

    public static Unit showHideIcon(Composer composer, int i) {
        return ViewComposeSingletons.showHideIconContent(composer, i);
    }

    public static Unit transparentSurface(Composer composer, int i) {
        return ViewComposeSingletons.transparentSurfaceContent(composer, i);
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit transparentSurfaceContent(Composer m, int i) {
        if (!m.shouldExecute((i & 3) != 2, i & 1)) {
            m.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(418677442, i, -1, "br.com.dormerix.zonaazul.compose.ui.ComposableSingletons$ViewComposeKt.lambda$418677442.<anonymous> (ViewCompose.kt:107)");
            }
            // Fills a Surface with the transparent color and uses balanceContentLambda as its
            // content, so the balance column is drawn on a transparent background.
            SurfaceKt.Surface_F_jzlyU(null, null, ColorResources_androidKt.colorResource(R.color.transparent, m, 6), 0L, null, 0.0f, balanceContentLambda, m, 1572864, 59);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    //Cor transparente do fundo
    public static final ComposableLambda transparentSurfaceLambda = ComposableLambdaKt.composableLambdaInstance(
            418677442,
            false,
            new CodeInputScreen(16)
    );
}
