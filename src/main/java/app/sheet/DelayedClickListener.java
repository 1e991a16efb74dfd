/*
 * Click handler for the insurer number sheet. Actions 0 and 1 only hide it. Any other action hides
 * it and then, 200 ms later on the main thread, runs a DispatchRunnable with code 4 for the same
 * sheet.
 */
package app.sheet;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class DelayedClickListener implements View.OnClickListener {
    public final int action;
    public final InsurerNumberSheet owner;

    public DelayedClickListener(InsurerNumberSheet owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        InsurerNumberSheet owner = this.owner;
        switch (action) {
            case 0:
                int i = InsurerNumberSheet.initialValue;
                owner.hide();
                return;
            case 1:
                int i2 = InsurerNumberSheet.initialValue;
                owner.hide();
                return;
            default:
                int i3 = InsurerNumberSheet.initialValue;
                owner.hide();
                // The cast requires the owner to be a BaseSheet. Because the post comes after
                // hide, the dispatch runs at least 200 ms after hiding begins.
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable((BaseSheet) owner, 4), 200L);
                return;
        }
    }
}
