/*
 * Forwards a two-argument Compose call to one of the referral code activity's static renderers,
 * after casting the arguments to a Composer and an unboxed change-flags int. $flag 0 renders the
 * toolbar, and any other value renders the screen.
 */
package app.base;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.ReferralCodeActivity;

import kotlin.jvm.functions.Function2;

public final class ReferralCodeComposable implements Function2 {
    public final int $flag;
    public final ReferralCodeActivity activity;

    public ReferralCodeComposable(ReferralCodeActivity referralCodeActivity, int i) {
        this.$flag = i;
        this.activity = referralCodeActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$flag) {
            case 0:
                return ReferralCodeActivity.renderToolbar(this.activity, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ReferralCodeActivity.renderScreen(this.activity, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
