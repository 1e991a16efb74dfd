package base;

import br.com.dormerix.zonaazul.activity.TrafficRestrictionSearchActivity;

/**
 * Leaves the restriction search once the keyboard had time to close (its back press posts this
 * 300 ms later): the screen finishes with the back transition. kind 0 is the only one posted.
 */
public final class SearchBackRunnable implements Runnable {
    public final TrafficRestrictionSearchActivity activity;
    public final int kind;

    public SearchBackRunnable(TrafficRestrictionSearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.finish();
        activity.applyBackTransition();
    }
}
