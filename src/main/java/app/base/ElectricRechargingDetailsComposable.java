/*
 * Lets the recharging-point details activity hand its Compose slots to the runtime as Function2
 * values. Each instance forwards to a static renderer of that activity chosen by $flag. The
 * Composer and the unboxed int are cast before the switch, so every branch shares them.
 */
package app.base;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.ElectricRechargingPointsDetailsActivity;

import kotlin.jvm.functions.Function2;

public final class ElectricRechargingDetailsComposable implements Function2 {
    public final int $flag;
    public final ElectricRechargingPointsDetailsActivity activity;

    public ElectricRechargingDetailsComposable(
            ElectricRechargingPointsDetailsActivity electricRechargingPointsDetailsActivity, int i) {
        this.$flag = i;
        this.activity = electricRechargingPointsDetailsActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int flag = this.$flag;

        Composer composer = (Composer) obj;
        int i = ((Integer) obj2).intValue();

        // $flag 0 renders the toolbar, 1 the content and any other value the screen. Placing the
        // default label first does not change this, because Java tries every case label before
        // falling back to default.
        switch (flag) {

            default:
                ElectricRechargingPointsDetailsActivity activity = this.activity;
                return ElectricRechargingPointsDetailsActivity.renderScreen(activity, composer, i);

            case 0:
                ElectricRechargingPointsDetailsActivity activity2 = this.activity;
                return ElectricRechargingPointsDetailsActivity.renderToolbar(activity2, composer, i);

            case 1:
                ElectricRechargingPointsDetailsActivity activity3 = this.activity;
                return ElectricRechargingPointsDetailsActivity.renderContent(activity3, composer, i);
        }
    }
}
