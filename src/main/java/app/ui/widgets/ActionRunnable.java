/*
 * Runnable that, when run, calls show on its NotificationView when action is 0 and hide for every
 * other action value, including negative ones.
 */
package app.ui.widgets;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final NotificationView target;

    public ActionRunnable(NotificationView target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = this.action;
        NotificationView vt = this.target;
        switch (action) {
            case 0:
                vt.show();
                return;
            default:
                vt.hide();
                return;
        }
    }
}
