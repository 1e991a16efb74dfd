/*
 * Click handler for the insurer landing sheet. Actions 0 and 1 only hide it. Any other action
 * hides it and then, 200 ms later on the main thread, runs a DispatchRunnable with code 3 for the
 * same sheet.
 */
package app.sheet;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final int action;
    public final InsurerLandingSheet owner;

    public RetryClickListener(InsurerLandingSheet owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        InsurerLandingSheet owner = this.owner;
        switch (action) {
            case 0:
                int i = InsurerLandingSheet.NONE;
                owner.hide();
                return;
            case 1:
                int i2 = InsurerLandingSheet.NONE;
                owner.hide();
                return;
            default:
                int i3 = InsurerLandingSheet.NONE;
                owner.hide();
                // The cast requires the owner to be a BaseSheet. Because the post follows hide,
                // the dispatch runs at least 200 ms after hiding begins.
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable((BaseSheet) owner, 3), 200L);
                return;
        }
    }
}
