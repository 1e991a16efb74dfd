/*
 * Click handler for the banner cancel sheet that notifies its ActionCallback and then hides the
 * sheet. Actions 0 and 1 both report onToggle(false), and any other action calls onAction. When
 * the listener is null the notification is skipped, but the sheet is still hidden in every case.
 */
package app.sheet;

import android.view.View;

public final class SheetClickListener implements View.OnClickListener {
    public final int action;
    public final BannerCancelSheet owner;

    public SheetClickListener(BannerCancelSheet owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                BannerCancelSheet owner = this.owner;
                ActionCallback actionCallback = owner.listener;
                if (actionCallback != null) {
                    actionCallback.onToggle(false);
                }

                owner.hide();
                return;
            case 1:
                BannerCancelSheet owner2 = this.owner;
                ActionCallback actionCallback2 = owner2.listener;
                if (actionCallback2 != null) {
                    actionCallback2.onToggle(false);
                }

                owner2.hide();
                return;
            default:
                BannerCancelSheet owner3 = this.owner;
                ActionCallback actionCallback3 = owner3.listener;
                if (actionCallback3 != null) {
                    // onAction is the only path that does not report a toggle, so the callback can
                    // tell confirming apart from dismissing.
                    actionCallback3.onAction();
                }

                owner3.hide();
                return;
        }
    }
}
