package pb;

import android.view.View;

import app.base.BaseActivity2;

/** Kind 3: a refused tag credit's banner action, "report a problem", opens the help center. */
public final class ActionListener implements View.OnClickListener {
    private final int kind;

    public ActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3 && view.getContext() instanceof BaseActivity2) ((BaseActivity2) view.getContext()).openHelpCenter("TAG", null);
    }
}
