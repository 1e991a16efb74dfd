package sheets;

import android.view.View;

/** Buttons of the required documents sheet: kind 3, its close button, brings the sheet down. */
public final class RequiredDocumentsAction implements View.OnClickListener {
    public final int kind;
    public final BaseBottomSheet sheet;

    public RequiredDocumentsAction(int kind, BaseBottomSheet sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.collapse();
    }
}
