/*
 * Turns a cancellation-success activity into a no-argument callback whose action depends on kind.
 * Kind 0 runs back-press handling, kind 1 opens the dashboard activity and then calls onNavigated,
 * and any other value calls onSecondaryAction. Every branch returns Unit.INSTANCE, so the object
 * fits a Kotlin slot that takes no arguments and returns Unit.
 */
package parking.monthly.ui;

import android.content.Intent;

import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyCancellationSuccessActivity;
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyDashboardActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancellationSuccessCallback implements Function0 {
    public final int kind;
    public final ParkingMonthlyCancellationSuccessActivity activity;

    public CancellationSuccessCallback(ParkingMonthlyCancellationSuccessActivity parkingMonthlyCancellationSuccessActivity, int i) {
        this.kind = i;
        this.activity = parkingMonthlyCancellationSuccessActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                int i = ParkingMonthlyCancellationSuccessActivity.$stable;
                // The press goes through the OnBackPressedDispatcher instead of finishing the
                // activity directly, so any enabled back callbacks registered on it get the press
                // first.
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            }
            case 1: {
                int i = ParkingMonthlyCancellationSuccessActivity.$stable;
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                Intent addFlags = new Intent(this.activity, ParkingMonthlyDashboardActivity.class).addFlags(335544320);
                ParkingMonthlyCancellationSuccessActivity parkingMonthlyCancellationSuccessActivity = this.activity;
                // startActivity is called before onNavigated, so the activity is notified only
                // after the dashboard launch has been requested.
                parkingMonthlyCancellationSuccessActivity.startActivity(addFlags);
                parkingMonthlyCancellationSuccessActivity.onNavigated();
                return Unit.INSTANCE;
            }
            default: {
                int i = ParkingMonthlyCancellationSuccessActivity.$stable;
                // Every kind other than 0 and 1 reaches this branch, negative values included.
                this.activity.onSecondaryAction();
                return Unit.INSTANCE;
            }
        }
    }
}
