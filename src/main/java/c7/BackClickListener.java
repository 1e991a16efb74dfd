package c7;

import android.app.Activity;
import android.view.View;

/** A screen's back button: kind 5 (the insurer quote's brand search) leaves as the system back does. */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public BackClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
