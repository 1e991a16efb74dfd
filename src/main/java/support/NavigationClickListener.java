package support;

import android.app.Activity;
import android.view.View;

/** A screen's back button (kind 13: the insurer's expiry month picker): the screen's own back press. */
public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public NavigationClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
