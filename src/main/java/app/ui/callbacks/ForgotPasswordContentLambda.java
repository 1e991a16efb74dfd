/*
 * Adapts two static composable lambdas of ForgotPasswordNewActivity to a Kotlin Function2. Mode 0
 * renders the dialog content, and any other value renders the root content.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.user.ForgotPasswordNewActivity;

import kotlin.jvm.functions.Function2;

public final class ForgotPasswordContentLambda implements Function2 {
    public final int mode;
    public final ForgotPasswordNewActivity activity;

    public ForgotPasswordContentLambda(ForgotPasswordNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0:
                // p1 must be the Composer and p2 a non-null Integer that is unboxed; the activity
                // is always passed as the first argument.
                return ForgotPasswordNewActivity.invokeDialogContent$lambda$18(activity, (Composer) p1, ((Integer) p2).intValue());
            default:
                return ForgotPasswordNewActivity.invokeRootContent$lambda$21(activity, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
