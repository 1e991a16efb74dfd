package app.ui.widgets;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.dispatch.TaskRunnable;

/**
 * Every kind calls animateVisibility(true). Kinds other than 0 also post TaskRunnable(owner, 11)
 * to the main thread 200 ms later.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final RetrieveMessageView owner;

    public ClickActionListener(RetrieveMessageView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        RetrieveMessageView owner = this.owner;
        switch (kind) {
            case 0:
                int DEFAULT_STYLE = RetrieveMessageView.DEFAULT_STYLE;
                owner.animateVisibility(true);
                break;
            default:
                DEFAULT_STYLE = RetrieveMessageView.DEFAULT_STYLE;
                owner.animateVisibility(true);
                new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(owner, 11), 200L);
                break;
        }
    }
}
