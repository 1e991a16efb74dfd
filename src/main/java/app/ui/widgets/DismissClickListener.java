/*
 * Click listener that hides its AddressSearchSheet owner whenever the view it is attached to is
 * clicked.
 */
package app.ui.widgets;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final AddressSearchSheet owner;

    public DismissClickListener(AddressSearchSheet addressSearchSheet, int i) {
        this.mode = i;
        this.owner = addressSearchSheet;
    }

    @Override
    public final void onClick(View view) {
        // Every mode value, 0 or any other, ends in owner.hide(), so mode does not change what a
        // click does.
        switch (this.mode) {
            case 0:
                int i = AddressSearchSheet.DEFAULT_STATE;
                this.owner.hide();
                return;
            default:
                int i2 = AddressSearchSheet.DEFAULT_STATE;
                this.owner.hide();
                return;
        }
    }
}
