/*
 * Runs one of several small UI actions on an ActivationActivity, picked by the flag given at
 * construction, so one Runnable class can be posted for each deferred step.
 */
package app.base;

import br.com.dormerix.zonaazul.activity.ActivationActivity;

public final class ActivationRunnable implements Runnable {

    public final int flag;
    public final ActivationActivity caller;

    public ActivationRunnable(ActivationActivity activationActivity, int i) {
        flag = i;
        caller = activationActivity;
    }

    public final void run() {
        int i = flag;
        ActivationActivity activationActivity = caller;
        // Flag 0 ends loading, 1 and 3 call animateSlideIn with true and false, 2 applies the
        // pending location without the second option, and any other value resizes the content to
        // the header.
        switch (i) {
            case 0:
                int i2 = ActivationActivity.DEFAULT_FLAG;
                activationActivity.setLoading(false);
                return;
            case 1:
                int i3 = ActivationActivity.DEFAULT_FLAG;
                activationActivity.animateSlideIn(true);
                return;
            case 2:
                activationActivity.setLocation(activationActivity.getPendingLocation(), false);
                return;
            case 3:
                int i4 = ActivationActivity.DEFAULT_FLAG;
                activationActivity.animateSlideIn(false);
                return;
            default:
                // Changing the height field in place does not relayout by itself, so requestLayout
                // below is needed; the header must already be measured, or its measured height is
                // still 0.
                activationActivity.getBinding().content.getLayoutParams().height = activationActivity.getBinding().header.getMeasuredHeight();
                activationActivity.getBinding().content.requestLayout();
                return;
        }
    }
}
