/*
 * Click handler for ImageBottomSheet2. Action 0 and every other action code take the same path and
 * hide the owner sheet, so the action value does not change the result.
 */
package app.sheet;

import android.view.View;

public final class CounterClickListener implements View.OnClickListener {
    public final int action;
    public final ImageBottomSheet2 owner;

    public CounterClickListener(ImageBottomSheet2 owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ImageBottomSheet2 owner = this.owner;
        switch (action) {
            case 0:
                int i = ImageBottomSheet2.DEFAULT_FLAGS;
                owner.hide();
                return;
            default:
                int i2 = ImageBottomSheet2.DEFAULT_FLAGS;
                owner.hide();
                return;
        }
    }
}
