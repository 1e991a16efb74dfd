/*
 * Editor-action handler for VehicleNumberView. When the confirm button is enabled, it hides the
 * keyboard and, 300 ms later, runs DeferredUiAction with kind 1 (for listener kind 0) or kind 2
 * (for any other kind).
 */
package app.ui.widgets;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final VehicleNumberView owner;

    public EditorActionListener(VehicleNumberView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
        int kind = this.kind;
        VehicleNumberView owner = this.owner;
        switch (kind) {
            case 0:
                if (owner.binding.confirmButton.isEnabled()) {
                    owner.hideKeyboard();
                    new Handler(Looper.getMainLooper()).postDelayed(new DeferredUiAction(owner, 1), 300L);
                }
                // Returning true reports the action as handled in every case, so the keyboard's
                // default action never runs, even while the confirm button is disabled.
                return true;
            default:
                if (owner.binding.confirmButton.isEnabled()) {
                    owner.hideKeyboard();
                    new Handler(Looper.getMainLooper()).postDelayed(new DeferredUiAction(owner, 2), 300L);
                }
                return true;
        }
    }
}
