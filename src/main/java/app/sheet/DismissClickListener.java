/*
 * Click handler for ImageBottomSheet. Action 0 and every other action code take the same path and
 * hide the owner, so the action value does not change the outcome.
 */
package app.sheet;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int action;
    public final ImageBottomSheet owner;

    public DismissClickListener(ImageBottomSheet owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ImageBottomSheet owner = this.owner;
        switch (action) {
            case 0:
                int i = ImageBottomSheet.DEFAULT_ID3;
                owner.hide();
                return;
            default:
                int i2 = ImageBottomSheet.DEFAULT_ID3;
                owner.hide();
                return;
        }
    }
}
