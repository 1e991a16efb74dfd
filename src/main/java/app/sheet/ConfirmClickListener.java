/*
 * Click handler for the micro-insurance sheet. Action 0 closes without confirming. Any other
 * action calls setConfirm(true) before close, so the confirmation flag is already set when close
 * runs.
 */
package app.sheet;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int action;
    public final MicroInsuranceSheet owner;

    public ConfirmClickListener(MicroInsuranceSheet owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MicroInsuranceSheet owner = this.owner;
        switch (action) {
            case 0:
                int i = MicroInsuranceSheet.DEFAULT_CODE;
                owner.close();
                return;
            default:
                int i2 = MicroInsuranceSheet.DEFAULT_CODE;
                owner.setConfirm(true);
                owner.close();
                return;
        }
    }
}
