package restriction;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

import android.view.View;

import app.api.callback.ProtocolFailure;
import app.api.callback.TextHolder;
import app.api.callback.TrafficRestrictionEvent;
import br.com.dormerix.zonaazul.activity.TrafficRestrictionActivity;
import br.com.dormerix.zonaazul.model.TrafficRestrictionToday;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.dormerix.zonaazul.utils.TrafficRestrictionUtils;

/**
 * The daily traffic restriction check of the restriction screen, kept across its instances: the
 * screen posts pendingEvent (the vehicle's plate) and this keeps the answer for today
 * (TrafficRestrictionUtils.saveRestriction, which getStatus reads), then has the open screen end its
 * loading and redraw its status. complete(screen) lets the screen go once its vehicle update is done.
 */
public final class RestrictionManager {
    public static RestrictionManager instance;
    public static TextHolder pendingEvent;

    /** The screen's callback, set when the screen starts. */
    public Object listener;
    public TrafficRestrictionActivity activity;
    public Vehicle vehicle;

    @Subscribe
    public void onEvent(TrafficRestrictionEvent event) {
        if (event.target != pendingEvent) return;
        TrafficRestrictionToday today = event.trafficRestrictionToday;
        if (today != null) {
            TrafficRestrictionUtils.saveRestriction(today.getStatus(), today.getDescription(), new Date());
        }
        if (activity != null) {
            showContent(activity);
            activity.updateStatusUi(false);
        }
    }

    /** A failed check shows its error and gives the screen its content back. */
    @Subscribe
    public void onEvent(ProtocolFailure event) {
        if (event.request != pendingEvent) return;
        if (activity != null) {
            showContent(activity);
            DialogUtils.handleError(activity, event, 1, activity.logTag);
        }
    }

    /** Ends the screen's loading (started by its load, onConnectivityChanged, or a tapped day). */
    private static void showContent(TrafficRestrictionActivity screen) {
        screen.b.loadingView.hide();
        screen.b.contentView.setVisibility(View.VISIBLE);
        screen.b.setHasResults(true);
    }

    public void complete(TrafficRestrictionActivity screen) {
        if (activity == screen) activity = null;
    }
}
