/*
 * Wraps the migration-success activity as a two-argument composable callback. invoke casts the
 * arguments to a Composer and an int and forwards them to one of the activity's static content
 * functions chosen by kind: 0 for the scaffold, 1 for the theme, and any other value for the
 * toolbar.
 */
package parking.monthly.ui;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyMigrationSuccessActivity;

import kotlin.jvm.functions.Function2;

public final class MigrationSuccessLambda implements Function2 {
    public final int kind;
    public final ParkingMonthlyMigrationSuccessActivity activity;

    public MigrationSuccessLambda(ParkingMonthlyMigrationSuccessActivity parkingMonthlyMigrationSuccessActivity, int i) {
        this.kind = i;
        this.activity = parkingMonthlyMigrationSuccessActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Here kind 1 is the theme and kind 0 the scaffold, which differs from the order used by
        // the other activity wrappers, so callers must pass the kind that matches the content they
        // want.
        switch (this.kind) {
            case 0:
                return ParkingMonthlyMigrationSuccessActivity.scaffoldContent$lambda$2(this.activity, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ParkingMonthlyMigrationSuccessActivity.themeContent$lambda$1(this.activity, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ParkingMonthlyMigrationSuccessActivity.toolBarContent$lambda$3(this.activity, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
