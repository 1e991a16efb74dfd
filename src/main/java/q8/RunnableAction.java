package q8;

import br.com.dormerix.zonaazul.activity.TollTagAddCreditActivity;

/** Kind 2: 2.5 s after a tag credit order's status, the credit screen acts on it again (fetch, finish or fail). */
public final class RunnableAction implements Runnable {
    private final TollTagAddCreditActivity activity;
    private final int kind;

    public RunnableAction(TollTagAddCreditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2 && !activity.isFinishing()) activity.handleOrderStatus(false);
    }
}
