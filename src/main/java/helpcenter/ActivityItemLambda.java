/*
 * Serves two roles for HelpCenterActivity behind one three-argument interface: type 0 is a
 * callback taking three strings that logs an event and opens a help request, while any other type
 * renders a lazy list item from a scope, composer and flags.
 */
package helpcenter;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.help.HelpCenterActivity;

import app.dispatch.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ActivityItemLambda implements Function3 {
    public final int type;
    public final HelpCenterActivity activity;

    public ActivityItemLambda(HelpCenterActivity helpCenterActivity, int type) {
        this.type = type;
        this.activity = helpCenterActivity;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        int type = this.type;
        HelpCenterActivity helpCenterActivity = this.activity;
        switch (type) {
            case 0:
                // The three arguments are read by position as event name, topic and message;
                // passing anything other than strings throws ClassCastException at these casts.
                String eventName = (String) first;
                String topic = (String) second;
                String message = (String) third;
                int stability = HelpCenterActivity.stability;
                // The event is logged before the request screen opens, with the activity's current
                // user attached.
                AnalyticsTracker.trackEvent(eventName, helpCenterActivity.currentUser);
                helpCenterActivity.openHelpRequest(topic, message);
                return Unit.INSTANCE;
            case 1:
                return HelpCenterActivity.categoryItemContent(helpCenterActivity, (LazyItemScope) first, (Composer) second, ((Integer) third).intValue());
            default:
                return HelpCenterActivity.headerItemContent(helpCenterActivity, (LazyItemScope) first, (Composer) second, ((Integer) third).intValue());
        }
    }
}
