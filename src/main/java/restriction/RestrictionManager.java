package restriction;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

import app.api.callback.TextHolder;
import app.api.callback.TrafficRestrictionEvent;
import br.com.dormerix.zonaazul.activity.TrafficRestrictionActivity;
import br.com.dormerix.zonaazul.model.TrafficRestrictionToday;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.utils.TrafficRestrictionUtils;

/**
 * The daily traffic restriction check of the restriction screen, kept across its instances: the
 * screen posts pendingEvent (the vehicle's plate) and this keeps the answer for today
 * (TrafficRestrictionUtils.saveRestriction, which getStatus reads), then has the open screen redraw
 * its status. complete(screen) lets the screen go once its vehicle update is done.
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
        if (activity != null) activity.updateStatusUi(false);
    }

    public void complete(TrafficRestrictionActivity screen) {
        if (activity == screen) activity = null;
    }
}
