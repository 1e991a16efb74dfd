package viewsupport;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import br.com.dormerix.zonaazul.view.ReferrerGiftBottomSheet;

/**
 * Taps on the referral gift sheet: 0 the overlay, 1 the primary and 2 the secondary button. Each
 * hides the sheet (and the keyboard under it).
 */
public final class ReferrerGiftClickListener implements View.OnClickListener {
    public final ReferrerGiftBottomSheet sheet;
    public final int kind;

    public ReferrerGiftClickListener(ReferrerGiftBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        sheet.state = BottomSheetBehavior.STATE_HIDDEN;
        sheet.sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        sheet.handler.post(sheet.hideKeyboardRunnable);
    }
}
