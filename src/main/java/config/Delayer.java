package config;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Runs an action on the main thread after a delay, unless the screen is finishing by then (and whenFinishing is false). */
public final class Delayer {

    private Delayer() {
    }

    public static void schedule(Activity activity, Runnable action, long delayMillis, boolean whenFinishing) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (whenFinishing || !activity.isFinishing()) action.run();
        }, delayMillis);
    }
}
