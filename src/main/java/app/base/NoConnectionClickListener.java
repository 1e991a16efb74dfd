/*
 * Routes clicks on the no-connection detail screen to either an SMS or a phone call, choosing by
 * the what value given at construction.
 */
package app.base;

import android.view.View;

import br.com.dormerix.zonaazul.activity.NoConnectionDetailActivity;

public final class NoConnectionClickListener implements View.OnClickListener {
    public final NoConnectionDetailActivity activity;
    public final int what;

    public NoConnectionClickListener(NoConnectionDetailActivity noConnectionDetailActivity, int i) {
        this.what = i;
        this.activity = noConnectionDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.what;
        NoConnectionDetailActivity noConnectionDetailActivity = this.activity;
        // Values 0 and 1 both send an SMS to smsNumber with the plate field's text, read at click
        // time. Any other value dials uraNumber instead.
        switch (i) {
            case 0:
                noConnectionDetailActivity.sendSms(noConnectionDetailActivity.smsNumber, noConnectionDetailActivity.binding.plateText.getText().toString());
                return;
            case 1:
                noConnectionDetailActivity.sendSms(noConnectionDetailActivity.smsNumber, noConnectionDetailActivity.binding.plateText.getText().toString());
                return;
            default:
                noConnectionDetailActivity.dialNumber(noConnectionDetailActivity.uraNumber);
                return;
        }
    }
}
