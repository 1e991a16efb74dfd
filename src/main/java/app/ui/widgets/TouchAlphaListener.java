/*
 * Touch handler whose kind picks the behavior: kind 0 and any kind other than 0 to 2 consume every
 * touch, kind 1 consumes none, and kind 2 dims the view while it is pressed.
 */
package app.ui.widgets;

import android.view.MotionEvent;
import android.view.View;

public final class TouchAlphaListener implements View.OnTouchListener {
    public final int kind;

    public TouchAlphaListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 0:
                boolean touchHandler = true;
                return touchHandler;
            case 1:
                boolean visibility = false;
                return visibility;
            case 2:
                // ACTION_DOWN or ACTION_MOVE sets alpha to 0.9, and any other action, such as up
                // or cancel, restores 1; returning false lets the view's own click handling still
                // run.
                if (event.getActionMasked() != MotionEvent.ACTION_DOWN && event.getActionMasked() != MotionEvent.ACTION_MOVE) {
                    view.setAlpha(1f);
                } else {
                    view.setAlpha(.9f);
                }
                boolean visibility1 = false;
                return visibility1;
            default:
                return true;
        }
    }
}
