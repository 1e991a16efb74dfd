package app.ui.widgets;

import android.view.MotionEvent;

/**
 * One-method callback receiving raw MotionEvent objects forwarded from a touch source.
 */
public interface MapTouchListener {
    void onMapTouch(MotionEvent event);
}
