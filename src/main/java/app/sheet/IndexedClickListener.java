/*
 * Click handler for the receipt confirmation sheet. Actions 0 and 1 and every other code take the
 * same step and hide the owner, so the action value has no effect on the result.
 */
package app.sheet;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {
    public final int action;
    public final ReceiptConfirmationSheet owner;

    public IndexedClickListener(ReceiptConfirmationSheet owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ReceiptConfirmationSheet owner = this.owner;
        switch (action) {
            case 0:
                int i = ReceiptConfirmationSheet.DEFAULT_VALUE;
                owner.hide();
                return;
            case 1:
                int i2 = ReceiptConfirmationSheet.DEFAULT_VALUE;
                owner.hide();
                return;
            default:
                owner.hide();
                return;
        }
    }
}
