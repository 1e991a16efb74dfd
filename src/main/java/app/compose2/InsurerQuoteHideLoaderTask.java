/*
 * Runnable that turns off the quote activity's loading state when it runs. The captured variant
 * picks a branch, but each branch calls setLoading(false), so the outcome is the same for every
 * variant.
 */
package app.compose2;

import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteActivity;

public final class InsurerQuoteHideLoaderTask implements Runnable {
    public final InsurerQuoteActivity activity;
    public final int variant;

    /**
     * Holds the activity until run, so the task keeps that activity reachable while it is queued.
     */
    public InsurerQuoteHideLoaderTask(InsurerQuoteActivity insurerQuoteActivity, int variant) {
        this.variant = variant;
        this.activity = insurerQuoteActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int variant = this.variant;
        InsurerQuoteActivity insurerQuoteActivity = this.activity;
        switch (variant) {
            case 0: {
                int requestCode = InsurerQuoteActivity.REQUEST_CODE;
                insurerQuoteActivity.setLoading(false);
                return;
            }
            default: {
                int requestCode = InsurerQuoteActivity.REQUEST_CODE;
                insurerQuoteActivity.setLoading(false);
                return;
            }
        }
    }
}
