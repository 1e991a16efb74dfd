package dispatch;

import br.com.dormerix.zonaazul.activity.SearchMapActivity;
import callback.ThrottleRequest;
import org.greenrobot.eventbus.EventBus;

/**
 * The search screen's delayed address lookup: the position and the typed text go out as a new
 * ThrottleRequest, which the screen keeps as its pendingRequest so that only its answer is used.
 * mode is the case number of the merged runnable; the screen starts only case 5.
 */
public final class LocationRunnable implements Runnable {
    private final SearchMapActivity activity;
    private final Double lat;
    private final Double lng;
    private final Float accuracy;
    private final int mode;

    public LocationRunnable(SearchMapActivity activity, Double lat, Double lng, Float accuracy, int mode) {
        this.activity = activity;
        this.lat = lat;
        this.lng = lng;
        this.accuracy = accuracy;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.pendingRequest = new ThrottleRequest(lat, lng, accuracy, activity.searchText);
        EventBus.getDefault().post(activity.pendingRequest);
    }
}
