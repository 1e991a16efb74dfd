/*
 * Keeps one shared composable lambda that draws the OTP screen's toolbar; it is built once when
 * the class loads and then reused. The lambda instance wraps a LambdaDispatcher and is keyed by
 * the same integer that the trace markers in otpTitleToolbar$lambda$0 use. The body loads the OTP
 * title string, remembers a back-action callback across recompositions, and hands both to the
 * ToolBar composable.
 */
package app.otp.view;

import app.ui.ToolBarKt;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import br.com.jalravo.R;

import forgotpassword.LambdaDispatcher;

import actions.BackActionLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class OtpInputSingletons {

    /**
     * The key passed here matches the trace key used in the body; false is the tracked argument of
     * composableLambdaInstance.
     */
    public static final ComposableLambda otpTitleToolbarLambda = ComposableLambdaKt.composableLambdaInstance(-1843889322, false, new LambdaDispatcher(7));

    // Runs the composable body that shows the OTP title toolbar.
    public static Unit otpTitleToolbar(Composer composer, int i) {
        return otpTitleToolbar$lambda$0(composer, i);
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit otpTitleToolbar$lambda$0(Composer composer, int i) {
        // The body runs unless the low two bits of i equal 2, which means the caller reports
        // nothing changed; bit 0 is passed as the force flag. With i = 2 the group is skipped;
        // with i = 3 it runs.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1843889322, i, -1, "br.com.dormerix.zonaazul.activity.user.view.ComposableSingletons$OTPInputTextFieldsKt.lambda$-1843889322.<anonymous> (OTPInputTextFields.kt:310)");
            }
            String stringResource = StringResources_androidKt.stringResource(R.string.otp_title, composer, 6);
            // The callback is created once for this slot and stored, so recomposition reuses the
            // same BackActionLambda instead of allocating a new one each time.
            Object rememberedValue = composer.rememberedValue();
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new BackActionLambda(12);
                composer.updateRememberedValue(rememberedValue);
            }
            // Arguments left null or 0L are placeholders, and the last two ints are flag masks
            // passed through to ToolBar.
            ToolBarKt.ToolBar_OWbAXeM(stringResource, 0L, 0L, null, (Function0) rememberedValue, null, null, null, null, null, composer, 24576, 1006);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When the body is skipped, the composer jumps past this group, so the previous
            // toolbar output stays as it was.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
