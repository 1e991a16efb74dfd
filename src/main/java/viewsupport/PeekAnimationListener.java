/*
 * On each animation frame, sets the sheet behavior's peek height in whole pixels.
 */
package viewsupport;

import android.animation.ValueAnimator;

import br.com.dormerix.zonaazul.view.InboxContentBottomSheet;

/** Moves the inbox sheet's peek height along the animation, ending at target. */
public final class PeekAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final InboxContentBottomSheet sheet;
    public final float target;

    public PeekAnimationListener(InboxContentBottomSheet sheet, float target) {
        this.sheet = sheet;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The last frame uses `target` itself, so the height ends exactly there. For example, with
        // a target of 120, a final animated value of 119.6 would truncate to 119.
        float value = animation.getAnimatedFraction() >= 1f ? target : (Float) animation.getAnimatedValue();
        sheet.sheetBehavior.setPeekHeight((int) value);
    }
}
