package app.base;

import android.content.DialogInterface;

import app.dispatch.AnalyticsTracker;

/** "Cancel" of the pending bank slip's cancel dialog: tracks the answer and closes the dialog. */
public final class CancelDismissListener implements DialogInterface.OnClickListener {
    public final PendingBankSlipClickListener listener;
    public final String screen;

    public CancelDismissListener(PendingBankSlipClickListener listener, String screen) {
        this.listener = listener;
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsTracker.getInstance(listener.caller).trackEvent(screen, "alerta", "click", "cancelar", null, false);
        dialog.dismiss();
    }
}
