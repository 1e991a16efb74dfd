/*
 * FrameLayout wrapper for a map fragment that passes ACTION_DOWN and ACTION_UP events to the
 * fragment's mapController, when one is set, before normal dispatch. Movement and every other
 * action are not forwarded, and the layout never consumes an event itself.
 */
package app.ui.widgets;

import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import br.com.dormerix.zonaazul.view.CustomMapFragment;

public final class TouchInterceptLayout extends FrameLayout {
    public final CustomMapFragment mapFragment;

    public TouchInterceptLayout(CustomMapFragment mapFragment, FragmentActivity context) {
        super(context);
        this.mapFragment = mapFragment;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
            CustomMapFragment fragment = mapFragment;
            if (fragment.mapController != null) {
                int action = event.getAction();
                // Only these two exact action codes reach the controller; ACTION_MOVE,
                // ACTION_CANCEL and pointer events do not.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                    MapTouchListener controller = fragment.mapController;
                    controller.onMapTouch(event);
                }
            }
        // Normal dispatch always runs afterwards, so the children still receive every event
        // whatever the controller does.
        return super.dispatchTouchEvent(event);
    }
}
