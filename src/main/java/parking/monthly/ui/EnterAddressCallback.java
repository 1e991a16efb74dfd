/*
 * Provides two no-argument actions for the enter-address activity. Kind 0 runs back-press handling
 * through the dispatcher, and any other kind sets the activity's ufSearchState to true.
 */
package parking.monthly.ui;

import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyEnterAddressActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EnterAddressCallback implements Function0<Unit> {
    public final int kind;
    public final ParkingMonthlyEnterAddressActivity activity;

    public EnterAddressCallback(ParkingMonthlyEnterAddressActivity parkingMonthlyEnterAddressActivity, int i) {
        this.kind = i;
        this.activity = parkingMonthlyEnterAddressActivity;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                int i = ParkingMonthlyEnterAddressActivity.$stable;
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            default:
                // This class only ever writes TRUE to ufSearchState and never sets it back to
                // false.
                this.activity.ufSearchState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
