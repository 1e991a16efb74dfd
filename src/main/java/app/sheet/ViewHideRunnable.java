/*
 * Runnable that finishes a BaseSheet transition, chosen by mode. Mode 0 stops animations on the
 * sheet and on its dialog and block views, hides it, detaches it from the activity's content view
 * and marks it closed and no longer transitioning. Mode 1 only makes the sheet visible. Any other
 * mode only clears transitioning.
 */
package app.sheet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class ViewHideRunnable implements Runnable {
    public final int mode;
    public final BaseSheet target;

    public ViewHideRunnable(BaseSheet owner, int action) {
        this.mode = action;
        this.target = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        BaseSheet sheet = this.target;
        switch (mode) {
            case 0:
                final int i = BaseSheet.DEFAULT_ID;
                sheet.clearAnimation();
                View dialog = sheet.dialog;
                if (dialog != null) {
                    dialog.clearAnimation();
                }
                View block = sheet.block;
                if (block != null) {
                    block.clearAnimation();
                }
                // 8 is View.GONE. Removal from android.R.id.content is skipped when there is no
                // activity or no content view.
                sheet.setVisibility(8);
                ViewGroup viewGroup = null;
                Activity activity = sheet.activity;
                if (activity != null) {
                    viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                }
                if (viewGroup != null) {
                    viewGroup.removeView(sheet);
                }
                // The open and transitioning flags are cleared last, after the view has been
                // detached.
                sheet.open = false;
                sheet.transitioning = false;
                return;
            case 1:
                final int i2 = BaseSheet.DEFAULT_ID;
                // 0 is View.VISIBLE; open and transitioning are left unchanged in this mode.
                sheet.setVisibility(0);
                return;
            default:
                sheet.transitioning = false;
                return;
        }
    }
}
