/*
 * Loading-view step handed over from the JavaScript bridge: flag 0 hides the activity's loading
 * view at once, and any other flag posts a DispatchTask with code 26 to run 1000 ms later.
 */
package app.base;

import br.com.dormerix.zonaazul.utils.DelayedTasks;
import app.ui.widgets.DispatchTask;

public final class WebViewLoadingRunnable implements Runnable {

    public final int flag;
    public final TypeFormBridge caller;

    public WebViewLoadingRunnable(TypeFormBridge bridge, int i) {
        flag = i;
        caller = bridge;
    }

    public final void run() {
        switch (flag) {
            case 0:
                caller.activity.b.loadingView.hide();
                return;
            default:
                DelayedTasks.postDelayed(caller.activity, new DispatchTask(this, 26), 1000L, false);
                return;
        }
    }
}
