/*
 * Runnable that asks ParkingGaragesActivity for the phone number of the currently selected card.
 * Both action values do the same thing.
 */
package app.base;

import br.com.dormerix.zonaazul.activity.ParkingGaragesActivity;

public final class ParkingGaragesRefreshTask implements Runnable {
    public final int action;
    public final ParkingGaragesActivity activity;

    public ParkingGaragesRefreshTask(ParkingGaragesActivity parkingGaragesActivity, int i) {
        this.action = i;
        this.activity = parkingGaragesActivity;
    }

    @Override
    public final void run() {
        int i = this.action;
        ParkingGaragesActivity parkingGaragesActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = ParkingGaragesActivity.DEFAULT_FLAG;
                // The card id is read when the task runs, not when it is posted. selectedCard must
                // be non-null by then.
                parkingGaragesActivity.requestPhone(parkingGaragesActivity.selectedCard.getId());
                return;
            default:
                int i3 = ParkingGaragesActivity.DEFAULT_FLAG;
                parkingGaragesActivity.requestPhone(parkingGaragesActivity.selectedCard.getId());
                return;
        }
    }
}
