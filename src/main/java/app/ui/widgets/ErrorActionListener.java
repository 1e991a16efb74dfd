/*
 * Click listener that asks its ErrorMessageView to dismiss. ErrorMessageView attaches it to both
 * the overlay and the message container.
 */
package app.ui.widgets;

import android.view.View;

public final class ErrorActionListener implements View.OnClickListener {
    public final int mode;
    public final ErrorMessageView owner;

    public ErrorActionListener(ErrorMessageView errorMessageView, int i) {
        this.mode = i;
        this.owner = errorMessageView;
    }

    @Override
    public final void onClick(View view) {
        // Both branches call dismiss(), which does nothing after its first call.
        switch (this.mode) {
            case 0:
                this.owner.dismiss();
                return;
            default:
                this.owner.dismiss();
                return;
        }
    }
}
