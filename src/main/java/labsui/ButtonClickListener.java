package labsui;

import android.app.Activity;
import android.view.View;

import br.com.dormerix.zonaazul.activity.labs.LabsComponentsActivity;

/** The Labs form's two buttons: 0 confirms (the screen closes with an OK result), 1 cancels (it closes as back does). */
public final class ButtonClickListener implements View.OnClickListener {
    public final LabsComponentsActivity activity;
    public final int kind;

    public ButtonClickListener(LabsComponentsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.onBackPressed();
        }
    }
}
