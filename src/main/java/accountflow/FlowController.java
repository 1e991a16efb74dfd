package accountflow;

import app.base.BaseActivity2;
import app.dispatch.AnalyticsTracker;
import br.com.dormerix.zonaazul.model.User;

/**
 * The account form's flows (LOGIN, REGISTER) as the analytics and the login's end see them:
 * start marks a flow's form shown; complete identifies the user who finished it and goes on as a
 * finished login or registration goes on (the biometric offer, then the app).
 */
public final class FlowController {
    public final BaseActivity2 activity;

    public FlowController(BaseActivity2 activity) {
        this.activity = activity;
    }

    public void start(User user, String flow) {
        AnalyticsTracker.trackFeature(flow, user);
    }

    public void complete(User user, String flow) {
        AnalyticsTracker.identify(flow, user);
        BaseActivity2.handleFingerPrintAuth(activity, flow, user);
    }
}
