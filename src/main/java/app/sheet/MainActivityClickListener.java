/*
 * Click handler for the regularize warning sheet. Actions 0 and 1 only hide it. Any other action,
 * when the sheet has a listener, opens regularization on the MainActivity behind that listener
 * with a null argument and false. It then hides the sheet whether or not a listener was set.
 */
package app.sheet;

import android.view.View;

import br.com.dormerix.zonaazul.activity.MainActivity;

import app.dispatch4.MultiTypeHandler;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int action;
    public final RegularizeWarningSheet owner;

    public MainActivityClickListener(RegularizeWarningSheet owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        RegularizeWarningSheet owner = this.owner;
        switch (action) {
            case 0:
                int i = RegularizeWarningSheet.DEFAULT_ID;
                owner.hide();
                return;
            case 1:
                int i2 = RegularizeWarningSheet.DEFAULT_ID;
                owner.hide();
                return;
            default:
                RegularizeWarningListener regularizeListener = owner.listener;
                if (regularizeListener != null) {
                    // The listener has to be a MultiTypeHandler whose target is a MainActivity;
                    // otherwise either cast throws ClassCastException.
                    MainActivity mainActivity = (MainActivity) ((MultiTypeHandler) regularizeListener).target;
                    int i3 = MainActivity.PARAM_FLAGS;
                    mainActivity.openRegularization(null, false);
                }
                owner.hide();
                return;
        }
    }
}
