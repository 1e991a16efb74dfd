/*
 * Click handler that records the tapped answer on the micro-insurance question sheet and closes
 * it. Action 0 stores "false" in lastAction and any other action stores "true". The value is set
 * before close runs.
 */
package app.sheet;

import android.view.View;

public final class BooleanClickListener implements View.OnClickListener {
    public final int action;
    public final MicroInsuranceQuestionSheet owner;

    public BooleanClickListener(MicroInsuranceQuestionSheet owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MicroInsuranceQuestionSheet owner = this.owner;
                owner.lastAction = "false";
                owner.close();
                return;
            default:
                MicroInsuranceQuestionSheet owner2 = this.owner;
                owner2.lastAction = "true";
                owner2.close();
                return;
        }
    }
}
