/*
 * Click handler for the confirm-document sheet that sets dismissType and then closes. Action 0
 * records 1 and any other action records 0. The value is set before close, so close can already
 * see it.
 */
package app.sheet;

import android.view.View;

public final class FlagClickListener implements View.OnClickListener {
    public final int action;
    public final ConfirmDocumentSheet owner;

    public FlagClickListener(ConfirmDocumentSheet owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ConfirmDocumentSheet owner = this.owner;
                owner.dismissType = 1;
                owner.close();
                return;
            default:
                ConfirmDocumentSheet owner2 = this.owner;
                owner2.dismissType = 0;
                owner2.close();
                return;
        }
    }
}
