package n0;

import br.com.dormerix.zonaazul.activity.TollTagAddCreditActivity;

/** Kind 23: 2.5 s after the tag credit order was made, the credit screen follows its status. */
public final class ActivityRunnable implements Runnable {
    private final TollTagAddCreditActivity activity;
    private final int kind;

    public ActivityRunnable(TollTagAddCreditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 23 && !activity.isFinishing()) activity.handleOrderStatus(false);
    }
}
