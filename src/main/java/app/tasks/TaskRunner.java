package app.tasks;

import android.app.Activity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.sheet.BaseSheet;
import app.sheet.ViewHideRunnable;

/**
 * A task posted for a screen, chosen by kind. Kind 4 (DelayedTasks.postDelayed) runs the
 * runnable only while the activity is still alive, so a delayed task never touches a finished
 * screen. Kind 15 (BaseSheet.show) slides a sheet's dialog in.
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
            case 15: {
                // BaseSheet.show's first pre-draw: the dialog, now measured, slides up from its own
                // height as the sheet shows, and the backdrop fades in (hide() runs the reverse).
                View dialog = (View) first;
                BaseSheet sheet = (BaseSheet) second;
                dialog.setTranslationY(dialog.getHeight());
                dialog.animate().translationY(0f).setDuration(300).setInterpolator(new DecelerateInterpolator(1.5f))
                        .withStartAction(new ViewHideRunnable(sheet, 1))
                        .withEndAction(new ViewHideRunnable(sheet, 2))
                        .start();
                if (sheet.block != null) {
                    sheet.block.setAlpha(0f);
                    sheet.block.animate().alpha(1f).setDuration(200).start();
                }
                return;
            }
            default:
                throw new IllegalStateException("TaskRunner kind " + kind + " has no task here");
        }
    }
}
