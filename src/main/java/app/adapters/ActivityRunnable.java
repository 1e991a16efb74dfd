/*
 * Defers one of two calls on a TollTagAutoRechargeActivity, chosen by the type code fixed at
 * construction. Type 0 reports connectivity as lost by passing false to onConnectivityChanged, and
 * every other type refreshes the screen.
 */
package app.adapters;

import br.com.dormerix.zonaazul.activity.tag.old.TollTagAutoRechargeActivity;

public final class ActivityRunnable implements Runnable {
    public final int type;
    public final TollTagAutoRechargeActivity activity;

    public ActivityRunnable(TollTagAutoRechargeActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int type = this.type;
        TollTagAutoRechargeActivity activity = this.activity;
        // Only 0 is special. Any other value, including a negative one, takes the refreshScreen
        // branch.
        switch (type) {
            case 0: {
                int stable = TollTagAutoRechargeActivity.$stable;
                activity.onConnectivityChanged(false);
                return;
            }
            default: {
                int stable = TollTagAutoRechargeActivity.$stable;
                activity.refreshScreen();
                return;
            }
        }
    }
}
