/*
 * Click handler for the tag canceled sheet. Action 0 sets label to "TYPE_SUBMIT" and any other
 * action sets "TYPE_ACTIVATE". Both then call setConfirm(true) and close, so label and flag are
 * set before close runs.
 */
package app.sheet;

import android.view.View;

public final class StatusClickListener implements View.OnClickListener {
    public final int action;
    public final TagCanceledSheet owner;

    public StatusClickListener(TagCanceledSheet owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                TagCanceledSheet owner = this.owner;
                owner.label = "TYPE_SUBMIT";
                owner.setConfirm(true);
                owner.close();
                return;
            default:
                TagCanceledSheet owner2 = this.owner;
                owner2.label = "TYPE_ACTIVATE";
                owner2.setConfirm(true);
                owner2.close();
                return;
        }
    }
}
