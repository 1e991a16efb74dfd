package clicklisteners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import br.com.dormerix.zonaazul.view.InboxContentBottomSheet;

/** The inbox sheet's header (kind 13): opens the sheet, or closes it back to its peek when it is open. */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final InboxContentBottomSheet sheet;

    public IndexedClickListener(int kind, InboxContentBottomSheet sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.sheetBehavior.setState(sheet.getState() == BottomSheetBehavior.STATE_EXPANDED
                ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
    }
}
