/*
 * Adapts the dashboard activity's root, themed and screen Compose content to two-argument lambdas.
 * Each call passes the stored activity, the Composer and the unboxed int to the static function
 * that kind selects, and returns that function's result.
 */
package app.classpath;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessDashboardActivity;

import kotlin.jvm.functions.Function2;

/** Compiled lambda for dashboard Compose entry points. */
public final class DashboardComposeLambda implements Function2 {
    public final int kind;
    public final ParkingAccessDashboardActivity activity;

    public DashboardComposeLambda(ParkingAccessDashboardActivity activity,
                                  int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        // 0 is rootContent, 1 is themedContent and every other value is screenContent. arg2 must
        // be a non-null Integer, or the unboxing cast throws.
        switch (kind) {
            case 0 -> {
                return ParkingAccessDashboardActivity.rootContent(activity, (Composer) arg1, (int) arg2);
            }
            case 1 -> {
                return ParkingAccessDashboardActivity.themedContent(activity, (Composer) arg1, (int) arg2);
            }
            default -> {
                return ParkingAccessDashboardActivity.screenContent(activity, (Composer) arg1, (int) arg2);
            }
        }
    }
}
