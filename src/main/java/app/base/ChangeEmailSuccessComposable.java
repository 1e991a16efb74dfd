/*
 * Routes a two-argument Compose call to the change-email success activity's static renderers,
 * casting the first argument to Composer and unboxing the second as the change-flags int. $flag 0
 * renders the screen, and any other value renders the toolbar.
 */
package app.base;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.ChangeEmailSuccessActivity;

import kotlin.jvm.functions.Function2;

public final class ChangeEmailSuccessComposable implements Function2 {
    public final int $flag;
    public final ChangeEmailSuccessActivity activity;

    public ChangeEmailSuccessComposable(ChangeEmailSuccessActivity changeEmailSuccessActivity, int i) {
        this.$flag = i;
        this.activity = changeEmailSuccessActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$flag) {
            case 0:
                return ChangeEmailSuccessActivity.showScreen(this.activity, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ChangeEmailSuccessActivity.showToolbar(this.activity, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
