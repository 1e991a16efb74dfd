package q8;

import br.com.dormerix.zonaazul.activity.TollTagRegisterActivity;

/**
 * Delayed and UI-thread steps of the tag order form (kind). 0: the order is fetched again (its status is
 * followed); 1: after the form opens, its state is checked without an alert; 2 and 3: the loading view
 * shows and hides.
 */
public final class ActivityRunnable implements Runnable {
    private final TollTagRegisterActivity activity;
    private final int kind;

    public ActivityRunnable(TollTagRegisterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                if (!activity.isFinishing()) activity.requestOrder(false);
                break;
            case 1:
                activity.validateForm(false);
                break;
            case 2:
                activity.binding.loadingView.show();
                break;
            case 3:
                activity.binding.loadingView.hide();
                break;
            default:
                break;
        }
    }
}
