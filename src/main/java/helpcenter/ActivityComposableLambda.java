/*
 * Adapts a Compose content slot (composer plus changed flags) to one of three static content
 * builders on HelpCenterActivity, picked by a fixed type code, and returns whatever that builder
 * returns.
 */
package helpcenter;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.help.HelpCenterActivity;

import kotlin.jvm.functions.Function2;

public final class ActivityComposableLambda implements Function2 {
    public final int type;
    public final HelpCenterActivity activity;

    public ActivityComposableLambda(HelpCenterActivity helpCenterActivity, int type) {
        this.type = type;
        this.activity = helpCenterActivity;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int type = this.type;
        HelpCenterActivity helpCenterActivity = this.activity;
        Composer composer = (Composer) composerValue;
        // The flags are unboxed and forwarded as they are; no bit is added here, unlike the redraw
        // lambdas in this package that OR in 1.
        int intValue = ((Integer) changedValue).intValue();
        switch (type) {
            case 0:
                return HelpCenterActivity.screenContent(helpCenterActivity, composer, intValue);
            case 1:
                return HelpCenterActivity.topBarContent(helpCenterActivity, composer, intValue);
            default:
                return HelpCenterActivity.bottomBarContent(helpCenterActivity, composer, intValue);
        }
    }
}
