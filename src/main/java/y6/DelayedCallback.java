package y6;

/**
 * What the IPVA screen does 2.5 s after an order reply (kind 1: the order just posted; kind 0: an order
 * fetched): a processing order is fetched again, else the checkout is loaded again.
 */
public final class DelayedCallback implements Runnable {
    private final BaseCheckoutActivity activity;
    private final int kind;

    public DelayedCallback(BaseCheckoutActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        activity.checkOrderStatus();
    }
}
