/*
 * Renders the chat-requested screen's toolbar using the app's toolbar background and a single
 * remembered click action. chatRequestedLambda registers the block under key 1191969342, and
 * Content calls the body directly.
 */
package app.compose2;

import helpcenter.ComposeClickAction;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import theme.AppColors;

import app.ui.ToolBarKt;

public abstract class InsurerQuoteChatRequestedComposables {
    public static final ComposableLambda chatRequestedLambda = ComposableLambdaKt.composableLambdaInstance(1191969342, false, new androidx.compose.ui.text.d_2(13));

    public static Unit Content(Composer composer, int changed) {
        return chatRequestedContent(composer, changed);
    }

    // Toolbar shown on the chat-requested screen.
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit chatRequestedContent(Composer composer, int changed) {
        // A set low bit in changed forces execution. Otherwise the body is skipped only when the
        // low two bits equal 2.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1191969342, changed, -1, "br.com.dormerix.zonaazul.activity.insurer.ComposableSingletons$InsurerQuoteChatRequestedActivityKt.lambda$1191969342.<anonymous> (InsurerQuoteChatRequestedActivity.kt:219)");
            }
            int appColorsStable = AppColors.$stable;
            long background = AppColors.toolbarBackground;
            Composer.Companion companion = Composer.Companion;
            // The click action is created once, when the slot is empty on first composition, and
            // reused on later passes.
            Object rememberedValue = composer.rememberedValue();
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = new ComposeClickAction(16);
                composer.updateRememberedValue(rememberedValue);
            }
            // The toolbar receives the literal title text, 0L as its second colour argument and
            // the toolbar background as the third.
            ToolBarKt.ToolBar_OWbAXeM("chatRequested?.title", 0L, background, null, (Function0) rememberedValue, null, null, null, null, null, composer, 24582, 1002);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
