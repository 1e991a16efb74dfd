package y6;

/**
 * Kind 8: the IPVA checkout answered that it is still being computed (reloading): it is asked for
 * again, without the loading.
 */
public final class DelayedRunnable implements Runnable {
    private final int kind;
    private final BaseCheckoutActivity activity;

    public DelayedRunnable(int kind, BaseCheckoutActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (kind != 8 || activity.isFinishing()) return;
        activity.checkoutState = "PRE_CHECKOUT";
        activity.dispatchPending(false);
    }
}
