package c7;

import android.app.Activity;
import android.view.View;

/** The insurance policy dialog's buttons: 1 confirms (RESULT_OK); 0 close and 2 cancel leave it. */
public final class InsurerDialogListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public InsurerDialogListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(kind == 1 ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        activity.finish();
    }
}
