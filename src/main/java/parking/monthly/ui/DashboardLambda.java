/*
 * Binds the dashboard activity into a two-argument function used both for composable content and
 * for an edit callback. Kinds 0 and 2 and the default forward a Composer and an int to the
 * activity's static render functions. Kind 1 instead treats the first argument as a credential id
 * and never reads the second.
 */
package parking.monthly.ui;

import androidx.compose.runtime.Composer;

import app.dispatch.AnalyticsTracker;
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyDashboardActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardLambda implements Function2 {
    public final int kind;
    public final ParkingMonthlyDashboardActivity activity;

    public DashboardLambda(ParkingMonthlyDashboardActivity parkingMonthlyDashboardActivity, int i) {
        this.kind = i;
        this.activity = parkingMonthlyDashboardActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ParkingMonthlyDashboardActivity.renderAppTheme$lambda$2(this.activity, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                // The cast has no null check, so a null id reaches openCredentialDetails
                // unchanged.
                Long id = (Long) obj;
                int i = ParkingMonthlyDashboardActivity.$stable;
                // The edit_plan event is logged before navigating, so it is recorded even if
                // opening the details screen throws.
                AnalyticsTracker.getInstance(this.activity).logEvent("edit_plan");
                this.activity.openCredentialDetails(id);
                return Unit.INSTANCE;
            case 2:
                return ParkingMonthlyDashboardActivity.renderScaffold$lambda$3(this.activity, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // Kind 3 and every other unlisted value render the toolbar.
                return ParkingMonthlyDashboardActivity.renderToolbar$lambda$1(this.activity, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
