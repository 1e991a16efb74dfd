/*
 * Feeds map touch and gesture-state callbacks back into an ActivationActivity. Touches toggle its
 * dragging flag, and each state change cancels pending delayed work and records the state; for
 * state 1 it also unlocks the camera, enables recentering, refreshes the map and shows the marker
 * overlay.
 */
package app.base;

import android.view.MotionEvent;
import android.view.View;

import app.databinding.MarkerViews;
import app.gestures.MapGestureListener;
import app.ui.widgets.MapTouchListener;
import br.com.dormerix.zonaazul.activity.ActivationActivity;
import br.com.dormerix.zonaazul.utils.DelayedTasks;

public final class ActivationTouchListener implements MapGestureListener, MapTouchListener {

    public final ActivationActivity activity;


    public ActivationTouchListener(ActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapTouch(MotionEvent motionEvent) {
        int i = ActivationActivity.DEFAULT_FLAG;
        ActivationActivity ctx = activity;
        // Asks the map container's parents not to intercept this gesture, so an enclosing
        // scrolling view does not take over map drags.
        ctx.getBinding().mapContainer.requestDisallowInterceptTouchEvent(true);
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions, such as moves, leave the
        // dragging flag unchanged.
        switch (motionEvent.getAction()) {
            case 0:
                ctx.setDragging(true);
                return;
            case 1:
                ctx.setDragging(false);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStateChanged(int state) {
        ActivationActivity ctx = activity;
        DelayedTasks.cancelDelayed(ctx.delayHandler);
        ctx.scrollState = state;
        if (state == 1) {
            ctx.fromUser = false;
            ctx.recenterEnabled = true;
            ctx.cameraLocked = false;
            ctx.refreshMap();
            // markerViews and its overlay may each be null; the overlay is shown only when both
            // exist.
            MarkerViews p = ctx.markerViews;
            if (p != null) {
                View overlay = p.overlay;
                if (overlay != null) {
                    overlay.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
