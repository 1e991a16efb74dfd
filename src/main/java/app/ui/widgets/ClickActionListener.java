/*
 * Click handler for RetrieveMessageView whose behavior is chosen by an integer kind fixed at
 * construction.
 */
package app.ui.widgets;

import android.os.Handler;
import android.os.Looper;
import android.view.View;


/**
 * Every kind calls animateVisibility(true). Kinds other than 0 also ask the view's dismiss
 * listener to retry, on the main thread 200 ms later.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final RetrieveMessageView owner;

    public ClickActionListener(RetrieveMessageView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        RetrieveMessageView owner = this.owner;
        switch (kind) {
            case 0:
                int DEFAULT_STYLE = RetrieveMessageView.DEFAULT_STYLE;
                owner.animateVisibility(true);
                break;
            default:
                DEFAULT_STYLE = RetrieveMessageView.DEFAULT_STYLE;
                owner.animateVisibility(true);
                // The dismiss listener is read only when the delayed task runs, so a listener
                // cleared during the 200 ms is skipped rather than called; until then the posted
                // task holds a reference to the view.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    DialogController dialogController = owner.dismissListener;
                    if (dialogController != null) dialogController.retry();
                }, 200L);
                break;
        }
    }
}
