package sheet;

import android.view.View;

/** The insurer landing sheet's buttons: 0 close and 1 the overlay slide it away, 2 confirms it. */
public final class InsurerLandingSheetClickListener implements View.OnClickListener {
    private final InsurerLandingBottomSheet sheet;
    private final int kind;

    public InsurerLandingSheetClickListener(InsurerLandingBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) sheet.confirm();
        else sheet.collapse();
    }
}
