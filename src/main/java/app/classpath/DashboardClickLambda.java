/*
 * Backs two click actions of the parking access dashboard as no-argument lambdas. Kind 0 triggers
 * back navigation through the activity's back dispatcher. Any other kind opens help and then
 * records a help click event.
 */
package app.classpath;

import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessDashboardActivity;

import app.dispatch.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Compiled lambda for the dashboard back and help actions. */
public final class DashboardClickLambda implements Function0<Unit> {
    public final int kind;
    public final ParkingAccessDashboardActivity activity;

    public DashboardClickLambda(ParkingAccessDashboardActivity activity,
                                int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 0 -> {
                int stability = ParkingAccessDashboardActivity.stability;
                // Goes through the dispatcher rather than finishing the activity, so registered
                // back callbacks still receive the press.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            }
            default -> {
                int stability = ParkingAccessDashboardActivity.stability;
                // Help is opened before the analytics event is logged, so if openHelp throws, the
                // event is not recorded.
                activity.openHelp("UNIVATES", null);
                AnalyticsTracker.getInstance(activity).logEvent("click_help_icon");
                return Unit.INSTANCE;
            }
        }
    }
}
