package actions;

import app.sheet.ActionCallback;
import app.ui.widgets.LongPressCallback;
import br.com.dormerix.zonaazul.view.bottomsheet.CancelSlideConfirmBottomSheet;

/**
 * The slide-to-confirm control of CancelSlideConfirmBottomSheet (kind 24): a completed slide
 * confirms the sheet, tells its listener (an ActionCallback, as BannerCancelSheet's does) and
 * closes it.
 */
public final class ConfirmListener implements LongPressCallback {
    public final int kind;
    public final CancelSlideConfirmBottomSheet sheet;

    public ConfirmListener(int kind, CancelSlideConfirmBottomSheet sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onLongPress() {
        sheet.confirmed = true;
        Object listener = sheet.listener;
        if (listener != null) {
            ((ActionCallback) listener).onToggle(true);
        }
        sheet.collapse();
    }
}
