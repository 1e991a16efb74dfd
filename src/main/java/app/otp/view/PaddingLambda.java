/*
 * Defers a preview body that receives padding values from its container. invoke casts the padding,
 * composer and int flags, then passes them with the captured SignUpViewModel to
 * AccountUserView.accountUserPreviewForm for kind 0, or to accountUserPreviewContent for any other
 * kind.
 */
package app.otp.view;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;

import app.phone.SignUpViewModel;

import kotlin.jvm.functions.Function3;

public final class PaddingLambda implements Function3 {

    // Selects which composable body invoke() dispatches to.
    public final int kind;

    /**
     * The same view model reaches both targets; the padding is supplied with each call, not
     * captured.
     */
    public final SignUpViewModel form;

    public PaddingLambda(SignUpViewModel form, int kind) {
        this.kind = kind;
        this.form = form;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        int kind = this.kind;
        PaddingValues p = (PaddingValues) arg0;
        Composer composer = (Composer) arg1;
        int intValue = (Integer) arg2;
        switch (kind) {
            case 0:
                return AccountUserView.accountUserPreviewForm(form, p, composer, intValue);
            default:
                return AccountUserView.accountUserPreviewContent(form, p, composer, intValue);
        }
    }
}
