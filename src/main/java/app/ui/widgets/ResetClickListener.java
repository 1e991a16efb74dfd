package app.ui.widgets;

import android.view.View;

/**
 * Click listener that hides its NotificationView on every click; mode 0 and all other modes run
 * the same hide call, so mode changes nothing.
 */
public final class ResetClickListener implements View.OnClickListener {
    public final int mode;
    public final NotificationView target;

    /**
     * The clicked view passed to onClick is never read.
     */
    public ResetClickListener(NotificationView target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        NotificationView nc = this.target;
        switch (mode) {
            case 0: {
                nc.hide();
                return;
            }
            default: {
                nc.hide();
                return;
            }
        }
    }
}
