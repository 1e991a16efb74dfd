/*
 * Adapts two static composable bodies of OTPRequestCodeNewActivity to a Kotlin Function2. Mode 0
 * renders dialogContent, and any other value renders rootContent.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.user.OTPRequestCodeNewActivity;

import kotlin.jvm.functions.Function2;

public final class OtpRequestContentLambda implements Function2 {
    public final int mode;
    public final OTPRequestCodeNewActivity activity;

    public OtpRequestContentLambda(OTPRequestCodeNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0:
                // p1 must be the Composer and p2 a non-null Integer, which is unboxed before the
                // call.
                return OTPRequestCodeNewActivity.dialogContent(activity, (Composer) p1, ((Integer) p2).intValue());
            default:
                return OTPRequestCodeNewActivity.rootContent(activity, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
