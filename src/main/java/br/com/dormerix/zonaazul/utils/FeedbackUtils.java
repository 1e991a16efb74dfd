package br.com.dormerix.zonaazul.utils;

import android.app.Activity;
import android.view.HapticFeedbackConstants;

/**
 * Haptic feedback on the screen's window (no vibrate permission needed), e.g. when a search finds
 * nothing.
 */
public final class FeedbackUtils {
    public static final int DEFAULT = HapticFeedbackConstants.LONG_PRESS;

    private FeedbackUtils() {
    }

    public static boolean perform(Activity activity, int feedback) {
        return activity.getWindow().getDecorView().performHapticFeedback(feedback);
    }
}
