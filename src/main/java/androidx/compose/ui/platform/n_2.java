package androidx.compose.ui.platform;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A screen's global layout listener (kind 9: the older vehicle detail form): once the soft keyboard has closed (the
 * window's visible frame reaches the content's bottom again), the focused field gives up its focus.
 */
public final class n_2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Activity activity;
    public final int kind;
    private boolean keyboardShown;

    public n_2(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        View content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        Rect frame = new Rect();
        content.getWindowVisibleDisplayFrame(frame);
        boolean shown = content.getRootView().getHeight() - frame.bottom > content.getRootView().getHeight() / 4;
        if (keyboardShown && !shown && activity.getCurrentFocus() != null) activity.getCurrentFocus().clearFocus();
        keyboardShown = shown;
    }
}
