/*
 * Runnable that acts on a PinConfirmView in one of two modes. Mode 0 masks the entered digits with
 * a bullet character. Any other mode reveals the confirm view with a combined scale-down and
 * fade-in, reporting through AnimationEndListener3.
 */
package app.ui.widgets;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import br.com.dormerix.zonaazul.view.PinConfirmView;

public final class PinAnimationTask implements Runnable {
    public final int mode;
    public final PinConfirmView pinView;

    public PinAnimationTask(PinConfirmView pinConfirmView, int i) {
        this.mode = i;
        this.pinView = pinConfirmView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The bound is inclusive, so digitIndex must be a valid index into digitViews; for
                // example, digitIndex 2 masks the first three cells.
                for (int i = 0; i <= this.pinView.digitIndex; i++) {
                    this.pinView.digitViews[i].setText("•");
                }
                return;
            default:
                View view = this.pinView.binding.confirmView;
                AnimationEndListener3 animationListener = new AnimationEndListener3(this, 0);
                // false means each child keeps its own interpolator instead of sharing the set's.
                AnimationSet animationSet = new AnimationSet(false);
                // Scales from twice the size down to normal about the view's centre (type 1 is
                // RELATIVE_TO_SELF, with pivots at 0.5).
                ScaleAnimation scaleAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, 1, 0.5f, 1, 0.5f);
                scaleAnimation.setDuration(200L);
                scaleAnimation.setInterpolator(new DecelerateInterpolator());
                scaleAnimation.setFillBefore(true);
                scaleAnimation.setFillAfter(true);
                // 0 is VISIBLE, so the confirm view is shown just before its animation starts.
                view.setVisibility(0);
                animationSet.addAnimation(scaleAnimation);
                AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
                // The 500 ms fade outlasts the 200 ms scale.
                alphaAnimation2.setDuration(500L);
                alphaAnimation2.setInterpolator(new DecelerateInterpolator());
                alphaAnimation2.setFillBefore(true);
                alphaAnimation2.setFillAfter(true);
                animationSet.addAnimation(alphaAnimation2);
                AnimationSet animationSet2 = animationSet;
                // The listener is attached to the scale animation, not to the set.
                scaleAnimation.setAnimationListener(animationListener);
                view.startAnimation(animationSet2);
                return;
        }
    }
}
