package accountflow;

import br.com.dormerix.zonaazul.activity.AccountEmailActivity;

/**
 * The account screen's delayed steps, by kind: 0 back from the social sign-up (result 151) the
 * registration's status is applied to the form; 1 once the document's mask is set, the document
 * field is checked again under it.
 */
public final class ActivityAction implements Runnable {
    public final AccountEmailActivity activity;
    public final int kind;

    public ActivityAction(AccountEmailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        if (kind == 0) activity.applyStatus(activity.status);
        else activity.documentInput.validateInput();
    }
}
