/*
 * Click handler for the insurer confirm sheet. Actions 0 and 1 only hide it. Any other action
 * hides it and then, 200 ms later on the main thread, runs a DispatchRunnable with code 2 for the
 * same sheet.
 */
package app.sheet;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int action;
    public final InsurerConfirmSheet owner;

    public ItemClickListener(InsurerConfirmSheet owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        InsurerConfirmSheet owner = this.owner;
        switch (action) {
            case 0:
                int i = InsurerConfirmSheet.NONE;
                owner.hide();
                return;
            case 1:
                int i2 = InsurerConfirmSheet.NONE;
                owner.hide();
                return;
            default:
                int i3 = InsurerConfirmSheet.NONE;
                owner.hide();
                // The cast requires the owner to be a BaseSheet. Posting after hide puts at least
                // 200 ms between hiding and the dispatch.
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable((BaseSheet) owner, 2), 200L);
                return;
        }
    }
}
