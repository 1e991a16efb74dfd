/*
 * Adapts three static composable bodies of AccountUserActivity to a Kotlin Function3, with the
 * held activity passed as their first argument. Mode 0 renders bodyContent, mode 1 formContent,
 * and any other value loadingContent.
 */
package app.ui.callbacks;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.user.AccountUserActivity;

import kotlin.jvm.functions.Function3;

public final class AccountUserContentLambda implements Function3 {
    public final int mode;
    public final AccountUserActivity activity;

    public AccountUserContentLambda(AccountUserActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (mode) {
            case 0:
                // Arguments arrive untyped: p1 must be PaddingValues, p2 the Composer and p3 a
                // non-null Integer that is unboxed, otherwise the cast or the unboxing throws.
                return AccountUserActivity.bodyContent(activity, (PaddingValues) p1, (Composer) p2, ((Integer) p3).intValue());
            case 1:
                return AccountUserActivity.formContent(activity, (PaddingValues) p1, (Composer) p2, ((Integer) p3).intValue());
            default:
                return AccountUserActivity.loadingContent(activity, (PaddingValues) p1, (Composer) p2, ((Integer) p3).intValue());
        }
    }
}
