/*
 * Holds two shared composable lambdas for the monthly-parking dashboard: a toolbar with the
 * monthly title, a navigation callback and a callback passed alongside "HELP", and an empty-state
 * card. Both lambdas are created once in the static initializer and wrap ComposableContentLambda
 * instances of kinds 19 and 20. The public render methods delegate to private content functions.
 * Those functions skip when nothing changed, trace while tracing is active, and cache their
 * NavigationCallback objects with rememberedValue so the objects keep their identity across
 * recompositions.
 */
package parking.monthly.ui;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.ui.ToolBarKt;
import br.com.jalravo.R;
import app.callbacks.NavigationCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class DashboardComposableSingletons {

    /**
     * Created once when the class is initialized and shared by every caller.
     */
    public static final ComposableLambda toolbarLambda;

    public static final ComposableLambda emptyStateLambda;

    static {
        // Each integer key passed here matches the key given to traceEventStart in the matching
        // content function, so the lambda's group and its trace event line up. The false argument
        // creates the lambda untracked.
        toolbarLambda = ComposableLambdaKt.composableLambdaInstance(2138933301, false, new ComposableContentLambda(19));
        emptyStateLambda = ComposableLambdaKt.composableLambdaInstance(364493199, false, new ComposableContentLambda(20));
    }

    public static Unit renderEmptyState(Composer $composer, int $changed) {
        return emptyStateContent($composer, $changed);
    }

    public static Unit renderToolbar(Composer $composer, int $changed) {
        return toolbarContent($composer, $changed);
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit toolbarContent(Composer $composer, int $changed) {
        // The body is skipped only when the low two bits of $changed equal 2 and the composer
        // allows skipping. For example, $changed of 2 may skip, while 0 or 3 always runs the body.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2138933301, $changed, -1, "br.com.dormerix.zonaazul.activity.parking.monthly.ComposableSingletons$ParkingMonthlyDashboardActivityKt.lambda$2138933301.<anonymous> (ParkingMonthlyDashboardActivity.kt:962)");
            }
            String title = StringResources_androidKt.stringResource(R.string.zul_parking_monthly_title, $composer, 6);
            // The callback is built only on the first composition, when the slot still holds
            // Composer.Companion.getEmpty(), and is then stored with updateRememberedValue. Later
            // recompositions reuse the same object, so ToolBar does not receive a new callback
            // each time.
            Object value$iv = $composer.rememberedValue();
            if (value$iv == Composer.Companion.getEmpty()) {
                value$iv = new NavigationCallback(16);
                $composer.updateRememberedValue(value$iv);
            }
            Function0 onNavigation = (Function0) value$iv;
            // A second remembered slot caches the callback passed alongside "HELP". Remembered
            // slots are matched by position, so these two reads must keep their order.
            Object value$iv2 = $composer.rememberedValue();
            if (value$iv2 == Composer.Companion.getEmpty()) {
                value$iv2 = new NavigationCallback(17);
                $composer.updateRememberedValue(value$iv2);
            }
            ToolBarKt.ToolBar_OWbAXeM(title, 0L, 0L, null, onNavigation, null, "HELP", (Function0) value$iv2, null, null, $composer, 14180352, 814);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When the body is skipped, skipToGroupEnd moves the composer past this group's
            // recorded contents so it does not lose its place.
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit emptyStateContent(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(364493199, $changed, -1, "br.com.dormerix.zonaazul.activity.parking.monthly.ComposableSingletons$ParkingMonthlyDashboardActivityKt.lambda$364493199.<anonymous> (ParkingMonthlyDashboardActivity.kt:1019)");
            }
            // The same remember-on-first-composition pattern keeps the card's callback stable
            // across recompositions.
            Object value$iv = $composer.rememberedValue();
            if (value$iv == Composer.Companion.getEmpty()) {
                value$iv = new NavigationCallback(18);
                $composer.updateRememberedValue(value$iv);
            }
            // The remembered NavigationCallback(18) becomes the card's action. The matching
            // preview for this card is kind 6 of PreviewLambda.
            CredentialWarningComponentsKt.EmptyStateCard(null, (Function0) value$iv, $composer, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
