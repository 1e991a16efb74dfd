package base;

import android.view.View;

import app.dispatch.AnalyticsTracker;
import br.com.dormerix.zonaazul.activity.UserBalanceActivity;

/**
 * The user balance screen's buttons: 0 "buy credits" opens the product list (its result, 232,
 * reloads the balance), 1 the toolbar's help opens the help center on balance.
 */
public final class UserBalanceClickListener implements View.OnClickListener {
    public final UserBalanceActivity activity;
    public final int kind;

    public UserBalanceClickListener(UserBalanceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            AnalyticsTracker.getInstance(activity).trackEvent(activity.logTag, "button", "click", "buy-credits", null, false);
            activity.openProductList(null, true);
            return;
        }
        activity.openHelpCenter("BALANCE", null);
    }
}
