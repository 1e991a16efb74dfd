/*
 * Click handler for the payment options info sheet. Actions 0 and 1 and any other code all take
 * the same step and hide the owner, so the action value does not change the result.
 */
package app.sheet;

import android.view.View;

public final class ModeClickListener implements View.OnClickListener {
    public final int action;
    public final PaymentOptionsInfoSheet owner;

    public ModeClickListener(PaymentOptionsInfoSheet owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PaymentOptionsInfoSheet owner = this.owner;
        switch (action) {
            case 0:
                int i = PaymentOptionsInfoSheet.initialValue;
                owner.hide();
                return;
            case 1:
                int i2 = PaymentOptionsInfoSheet.initialValue;
                owner.hide();
                return;
            default:
                int i3 = PaymentOptionsInfoSheet.initialValue;
                owner.hide();
                return;
        }
    }
}
