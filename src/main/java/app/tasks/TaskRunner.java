package app.tasks;

import android.app.Activity;

/**
 * A task posted for a screen, chosen by kind. Kind 4 (DelayedTasks.postDelayed) runs the
 * runnable only while the activity is still alive, so a delayed task never touches a finished
 * screen.
 */
public final class TaskRunner implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunner(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                Activity activity = (Activity) first;
                if (activity == null || (!activity.isFinishing() && !activity.isDestroyed())) {
                    ((Runnable) second).run();
                }
                return;
            }
            default:
                throw new IllegalStateException("TaskRunner kind " + kind + " has no task here");
        }
    }
}
