package viewsupport;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import br.com.dormerix.zonaazul.view.InboxContentBottomSheet;

/** A touch on the screen behind the inbox sheet closes the open sheet back to its peek; the touch goes on. */
public final class ParentTouchListener implements View.OnTouchListener {
    public final InboxContentBottomSheet sheet;
    public final View parent;

    public ParentTouchListener(InboxContentBottomSheet sheet, View parent) {
        this.sheet = sheet;
        this.parent = parent;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && sheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheet.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        return false;
    }
}
