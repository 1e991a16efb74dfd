/*
 * Binds a cancellation-success activity and a CancellationStatus into a two-argument composable
 * callback. Each invoke casts the first argument to Composer, unboxes the second as an int, and
 * passes both, with the captured activity and status, to a static function of
 * ParkingMonthlyCancellationSuccessActivity chosen by kind.
 */
package parking.monthly.ui;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyCancellationSuccessActivity;
import br.com.dormerix.zonaazul.model.parking.monthly.CancellationStatus;

import kotlin.jvm.functions.Function2;

public final class CancellationStatusLambda implements Function2 {
    public final int kind;
    public final ParkingMonthlyCancellationSuccessActivity activity;
    public final CancellationStatus status;

    public CancellationStatusLambda(ParkingMonthlyCancellationSuccessActivity parkingMonthlyCancellationSuccessActivity, CancellationStatus cancellationStatus, int i) {
        this.kind = i;
        this.activity = parkingMonthlyCancellationSuccessActivity;
        this.status = cancellationStatus;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A null second argument throws NullPointerException when it is unboxed, before either
        // render function runs.
        switch (this.kind) {
            case 0:
                return ParkingMonthlyCancellationSuccessActivity.renderAppTheme$lambda$1(this.activity, this.status, (Composer) obj, ((Integer) obj2).intValue());
            // Every kind except 0 reaches this branch, so an unexpected kind renders the scaffold
            // instead of failing.
            default:
                return ParkingMonthlyCancellationSuccessActivity.renderScaffold$lambda$2(this.activity, this.status, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
