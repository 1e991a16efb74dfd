/*
 * Wraps two static composable lambdas of AccountUserEditActivity as a Kotlin Function2. Mode 0
 * calls param$lambda$20, and any other value calls createBody$lambda$18.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.user.AccountUserEditActivity;

import kotlin.jvm.functions.Function2;

public final class AccountUserEditContentLambda implements Function2 {
    public final int mode;
    public final AccountUserEditActivity activity;

    public AccountUserEditContentLambda(AccountUserEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0:
                // p1 must be the Composer and p2 a non-null Integer, which is unboxed before the
                // call.
                return AccountUserEditActivity.param$lambda$20(activity, (Composer) p1, ((Integer) p2).intValue());
            default:
                return AccountUserEditActivity.createBody$lambda$18(activity, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
