/*
 * Carries the car-selection activity and a Compose State into a two-argument composable callback.
 * invoke casts its arguments to Composer and int and passes them, with both captured values, to
 * the screen content for kind 0 or to the toolbar content for any other kind.
 */
package parking.monthly.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlySelectCarActivity;

import kotlin.jvm.functions.Function2;

public final class SelectCarContentLambda implements Function2 {
    public final int kind;
    public final ParkingMonthlySelectCarActivity activity;
    /**
     * The State holder itself is kept rather than a value read from it, so every invoke passes the
     * same holder whatever it currently contains.
     */
    public final State state;

    public SelectCarContentLambda(ParkingMonthlySelectCarActivity parkingMonthlySelectCarActivity, State state, int i) {
        this.kind = i;
        this.activity = parkingMonthlySelectCarActivity;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ParkingMonthlySelectCarActivity.onCreateScreenContent$lambda$4(this.activity, this.state, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ParkingMonthlySelectCarActivity.onCreateToolbarContent$lambda$2(this.activity, this.state, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
