/*
 * Copies each state change and slide offset that the bottom sheet behavior reports into public
 * fields on the sheet.
 */
package viewsupport;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import br.com.dormerix.zonaazul.view.InboxContentBottomSheet;

/** Keeps the inbox sheet's state and drag offset in step with its behavior. */
public final class InboxSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final InboxContentBottomSheet sheet;
    public final Context context;

    public InboxSheetCallback(InboxContentBottomSheet sheet, Context context) {
        this.sheet = sheet;
        this.context = context;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Stores the behavior's raw state constant, such as `STATE_EXPANDED`, replacing the
        // previous one.
        sheet.expandedState = newState;
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        // 0 is the peek, 1 is fully expanded, and negative values move toward hidden.
        sheet.dragOffset = slideOffset;
    }
}
