/*
 * Long-click handler that forwards to the SlideConfirmView's confirmListener when one is set.
 */
package app.ui.widgets;

import android.view.View;

import br.com.dormerix.zonaazul.view.SlideConfirmView;

public final class SlideConfirmLongClickListener implements View.OnLongClickListener {
    public final SlideConfirmView view;

    public SlideConfirmLongClickListener(SlideConfirmView view) {
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View v) {
        SlideConfirmView view = this.view;
        LongPressCallback longPressCallback = view.confirmListener;
        if (longPressCallback != null) {
            longPressCallback.onLongPress();
        }
        // Returning false reports the long click as not consumed, whether or not a listener ran.
        return false;
    }
}
