/*
 * Runs a deferred step on the ticket-scanning activity picked by the flag: flag 0 clears its busy
 * marker, and every other flag opens the ticket detail.
 */
package app.base;

import br.com.dormerix.zonaazul.activity.EstaparPayScanTicketActivity;

public final class EstaparPayScanTicketRunnable implements Runnable {

    public final int flag;
    public final EstaparPayScanTicketActivity caller;

    public EstaparPayScanTicketRunnable(EstaparPayScanTicketActivity estaparPayScanTicketActivity, int i) {
        flag = i;
        caller = estaparPayScanTicketActivity;
    }

    public final void run() {
        int i = flag;
        EstaparPayScanTicketActivity estaparPayScanTicketActivity = caller;
        switch (i) {
            case 0:
                int i2 = EstaparPayScanTicketActivity.initialState;
                // Only flag 0 resets busy; the detail path leaves it as it is.
                estaparPayScanTicketActivity.busy.set(false);
                return;
            default:
                int i3 = EstaparPayScanTicketActivity.initialState;
                estaparPayScanTicketActivity.openTicketDetail();
                return;
        }
    }
}
