package sheet;

import android.view.View;

/** The insurer landing sheet's buttons: 0 close and 1 the overlay slide it away, 2 confirms it. */
public final class g0_2 implements View.OnClickListener {
    private final InsurerLandingBottomSheet sheet;
    private final int kind;

    public g0_2(InsurerLandingBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) sheet.confirm();
        else sheet.collapse();
    }
}
