package callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import br.com.dormerix.zonaazul.view.InboxContentBottomSheet;
import handlers.InboxEventHandler;

/**
 * The end of the inbox sheet's slide out (kind 3, a load with no messages): the sheet is gone, the next load with
 * messages reveals it again, and its host hears that there are none.
 */
public final class AnimatorCallbacks extends AnimatorListenerAdapter {
    public final int kind;
    public final InboxContentBottomSheet sheet;

    public AnimatorCallbacks(int kind, InboxContentBottomSheet sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        sheet.setVisibility(InboxContentBottomSheet.GONE);
        sheet.collapsedState = BottomSheetBehavior.STATE_HIDDEN;
        sheet.hasItems = false;
        if (sheet.eventListener != null) {
            ((InboxEventHandler) sheet.eventListener).onInboxUpdated(false, false);
        }
    }
}
