/*
 * Holds a shared composable lambda instance and the body that draws a white back-arrow icon
 * labelled "Back Button". content exposes that body so other code can call it directly with a
 * composer and a changed mask.
 */
package app.ui;

import androidx.compose.material.IconKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ArrowBackKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;

public abstract class ComposableSingletons {
    public static final ComposableLambda arrowBackLambda = ComposableLambdaKt.composableLambdaInstance(536623599, false, new CodeInputScreen(7));

    // Draws the white back arrow icon.
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit arrowBackLambdaContent(Composer composer, int changed) {
        // The first argument is true unless the two low bits of changed are exactly 2, and changed
        // & 1 is the force bit. With changed = 2, both come out false, so the composer may skip,
        // and skipToGroupEnd then moves past the group.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // Tracing uses the same key, 536623599, as the lambda instance above.
                // traceEventEnd runs only while tracing is still in progress, so it pairs with
                // this start.
                ComposerKt.traceEventStart(536623599, changed, -1, "br.com.dormerix.zonaazul.compose.ui.ComposableSingletons$ComponentsKt.lambda$536623599.<anonymous> (Components.kt:376)");
            }
            IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.INSTANCE.getDefault()), "Back Button", null, Color.Companion.getWhite_0d7_KjU(), composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit content(Composer composer, int changed) {
        return arrowBackLambdaContent(composer, changed);
    }
}
