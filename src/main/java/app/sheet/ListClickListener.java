/*
 * Click handler for the insurer bonus sheet. Action 0 and every other action code take the same
 * path and hide the owner, so the action value does not change the outcome.
 */
package app.sheet;

import android.view.View;

public final class ListClickListener implements View.OnClickListener {
    public final int action;
    public final InsurerBonusSheet owner;

    public ListClickListener(InsurerBonusSheet owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        InsurerBonusSheet owner = this.owner;
        switch (action) {
            case 0:
                int i = InsurerBonusSheet.DEFAULT_ID5;
                owner.hide();
                return;
            default:
                int i2 = InsurerBonusSheet.DEFAULT_ID5;
                owner.hide();
                return;
        }
    }
}
