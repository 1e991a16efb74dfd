/*
 * Adapts a balance list activity into a two-argument Compose function. invoke casts its arguments
 * to a Composer and a boxed change-flags int, then forwards them to one of two static renderers.
 * $flag 0 picks the toolbar, and any other value picks the scaffold.
 */
package app.base;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.BalanceListActivity;

import kotlin.jvm.functions.Function2;

public final class BalanceListComposable implements Function2 {
    public final int $flag;
    public final BalanceListActivity activity;

    public BalanceListComposable(BalanceListActivity balanceListActivity, int i) {
        this.$flag = i;
        this.activity = balanceListActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$flag) {
            case 0:
                return BalanceListActivity.renderToolbar(this.activity, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return BalanceListActivity.renderScaffold(this.activity, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
