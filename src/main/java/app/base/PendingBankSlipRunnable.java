/*
 * Deferred retry step for the pending bank slip screen: whatever the flag, it sets FETCH_ORDER as
 * the pending action and then calls onConnectivityChanged(false).
 */
package app.base;

import br.com.dormerix.zonaazul.activity.PendingBankSlipActivity;

public final class PendingBankSlipRunnable implements Runnable {

    public final int flag;
    public final PendingBankSlipActivity caller;

    public PendingBankSlipRunnable(PendingBankSlipActivity pendingBankSlipActivity, int i) {
        flag = i;
        caller = pendingBankSlipActivity;
    }

    public final void run() {
        switch (flag) {
            // Each case, the default included, takes the same two steps, so the flag does not
            // change the outcome.
            case 0:
                // pendingAction is assigned before onConnectivityChanged(false) runs, so that call
                // already sees FETCH_ORDER.
                caller.pendingAction = "FETCH_ORDER";
                caller.onConnectivityChanged(false);
                return;
            case 1:
                caller.pendingAction = "FETCH_ORDER";
                caller.onConnectivityChanged(false);
                return;
            case 2:
                caller.pendingAction = "FETCH_ORDER";
                caller.onConnectivityChanged(false);
                return;
            case 3:
                caller.pendingAction = "FETCH_ORDER";
                caller.onConnectivityChanged(false);
                return;
            default:
                caller.pendingAction = "FETCH_ORDER";
                caller.onConnectivityChanged(false);
                return;
        }
    }
}
