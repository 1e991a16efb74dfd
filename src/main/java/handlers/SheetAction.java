package handlers;

import android.view.View;

import app.sheet.ActionCallback;
import br.com.dormerix.zonaazul.view.bottomsheet.CancelSlideConfirmBottomSheet;
import sheets.BaseBottomSheet;

/**
 * Button clicks of the view/bottomsheet sheets. Kind 22 is the slide-to-cancel sheet's report
 * button: as on its twin BannerCancelSheet, the listener (an ActionCallback) gets onAction and the
 * sheet goes. Any other kind (23 card reference, 29 insurer documents) is a close button.
 */
public final class SheetAction implements View.OnClickListener {
    public final int kind;
    public final BaseBottomSheet sheet;

    public SheetAction(int kind, BaseBottomSheet sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        if (kind == 22) {
            Object listener = ((CancelSlideConfirmBottomSheet) sheet).listener;
            if (listener != null) {
                ((ActionCallback) listener).onAction();
            }
        }
        sheet.collapse();
    }
}
