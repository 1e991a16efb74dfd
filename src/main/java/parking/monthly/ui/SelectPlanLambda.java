/*
 * Binds the plan-selection activity into a two-argument composable callback. It casts its
 * arguments to Composer and int and forwards them to a static render function of
 * ParkingMonthlySelectPlanActivity: kind 0 for the first toolbar, 1 for the fifth toolbar, 2 for
 * the hero header, and anything else for the hero header extras.
 */
package parking.monthly.ui;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlySelectPlanActivity;

import kotlin.jvm.functions.Function2;

public final class SelectPlanLambda implements Function2 {
    public final int kind;
    public final ParkingMonthlySelectPlanActivity activity;

    public SelectPlanLambda(ParkingMonthlySelectPlanActivity parkingMonthlySelectPlanActivity, int i) {
        this.kind = i;
        this.activity = parkingMonthlySelectPlanActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ParkingMonthlySelectPlanActivity.renderFirstToolbar$lambda$18(this.activity, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ParkingMonthlySelectPlanActivity.renderFifthToolbar$lambda$64(this.activity, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ParkingMonthlySelectPlanActivity.renderHeroHeader$lambda$25(this.activity, (Composer) obj, ((Integer) obj2).intValue());
            // Kind 3 and above, and negative kinds, all land on the hero header extras, so a
            // mistyped kind renders the extras instead of throwing.
            default:
                return ParkingMonthlySelectPlanActivity.renderHeroHeaderExtras$lambda$34(this.activity, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
