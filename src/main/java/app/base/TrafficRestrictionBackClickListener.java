/*
 * Back-navigation click handler for the traffic restriction search screen. Either `action` value
 * calls the activity's `onBackPressed`.
 */
package app.base;

import android.view.View;

import br.com.dormerix.zonaazul.activity.TrafficRestrictionSearchActivity;

public final class TrafficRestrictionBackClickListener implements View.OnClickListener {

    public final int action;
    public final TrafficRestrictionSearchActivity activity;

    public TrafficRestrictionBackClickListener(TrafficRestrictionSearchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Both branches behave the same, so any `action` value gives a back press.
        switch (action) {
            case 0:
                int i = TrafficRestrictionSearchActivity.DEFAULT_FLAGS;
                this.activity.onBackPressed();
                return;
            default:
                int i2 = TrafficRestrictionSearchActivity.DEFAULT_FLAGS;
                this.activity.onBackPressed();
                return;
        }
    }
}
