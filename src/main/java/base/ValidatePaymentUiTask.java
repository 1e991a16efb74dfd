package base;

import br.com.dormerix.zonaazul.activity.ValidatePaymentActivity;

/**
 * The card validation screen's loading state, on the UI thread: kind 0 (loading) disables its
 * action button so the step can't be sent twice, kind 1 enables it again.
 */
public final class ValidatePaymentUiTask implements Runnable {
    public final ValidatePaymentActivity activity;
    public final int kind;

    public ValidatePaymentUiTask(ValidatePaymentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.binding != null) activity.binding.actionButton.setEnabled(kind != 0);
    }
}
