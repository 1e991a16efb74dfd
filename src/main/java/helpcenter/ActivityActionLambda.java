/*
 * Runs one of three no-argument help-center actions on a captured HelpCenterActivity, chosen by a
 * type code fixed at construction: going back, opening an empty help request, or reporting the
 * screen to analytics.
 */
package helpcenter;

import br.com.dormerix.zonaazul.activity.help.HelpCenterActivity;

import app.dispatch.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityActionLambda implements Function0 {
    /**
     * Selects the branch in invoke; 0 and 1 name fixed actions, and any other value, such as 2 or
     * -1, falls to the analytics branch.
     */
    public final int type;
    public final HelpCenterActivity activity;

    public ActivityActionLambda(HelpCenterActivity helpCenterActivity, int type) {
        this.type = type;
        this.activity = helpCenterActivity;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        HelpCenterActivity helpCenterActivity = this.activity;
        switch (type) {
            case 0: {
                int stability = HelpCenterActivity.stability;
                helpCenterActivity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            }
            case 1: {
                int stability = HelpCenterActivity.stability;
                // Topic and message are both null here, unlike ActivityItemLambda's type 0, which
                // passes strings it receives.
                helpCenterActivity.openHelpRequest((String) null, (String) null);
                return Unit.INSTANCE;
            }
            default: {
                int stability = HelpCenterActivity.stability;
                AnalyticsTracker.trackScreen(helpCenterActivity, helpCenterActivity.currentUser);
                return Unit.INSTANCE;
            }
        }
    }
}
