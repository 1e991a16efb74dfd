/*
 * Wraps the car-selection activity, with no other state, as a two-argument composable callback.
 * Kind 0 renders the bottom-sheet content and any other kind the main content, both through static
 * functions of ParkingMonthlySelectCarActivity.
 */
package parking.monthly.ui;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlySelectCarActivity;

import kotlin.jvm.functions.Function2;

public final class SelectCarLambda implements Function2 {
    public final int kind;
    public final ParkingMonthlySelectCarActivity activity;

    public SelectCarLambda(ParkingMonthlySelectCarActivity parkingMonthlySelectCarActivity, int i) {
        this.kind = i;
        this.activity = parkingMonthlySelectCarActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike SelectCarContentLambda, no State is captured here, so both functions receive only
        // the activity, the Composer and the int.
        switch (this.kind) {
            case 0:
                return ParkingMonthlySelectCarActivity.onCreateBottomSheetContent$lambda$7(this.activity, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ParkingMonthlySelectCarActivity.onCreateContent$lambda$1(this.activity, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
