/*
 * Reacts only to an animation's end, switching on a kind code and casting the stored target to the
 * type that kind expects. Kind 0 posts a delayed DispatchTask (action 0) back through this
 * listener when the pin view has a listener. Kinds 1 to 3 hide a view, restart a rotating image or
 * hide a loading slide. Any other kind hides the web view activity's rate panel. The start and
 * repeat callbacks do nothing.
 */
package app.ui.widgets;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import br.com.dormerix.zonaazul.activity.WebViewActivity;
import br.com.dormerix.zonaazul.view.RotatingImageView;
import br.com.dormerix.zonaazul.view.LoadingSlideView;

public final class AnimationEndListener3 implements Animation.AnimationListener {
    /**
     * Chooses the branch in onAnimationEnd; target must be an instance of the type that branch
     * casts to, or the cast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public AnimationEndListener3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void onPinAnimationRepeat(Animation animation) {
    }

    private final void onHideAnimationRepeat(Animation animation) {
    }

    private final void onRotationRepeat(Animation animation) {
    }

    private final void onLoadingSlideRepeat(Animation animation) {
    }

    private final void onRatePanelRepeat(Animation animation) {
    }

    private final void onPinAnimationStart(Animation animation) {
    }

    private final void onHideAnimationStart(Animation animation) {
    }

    private final void onRotationStart(Animation animation) {
    }

    private final void onLoadingSlideStart(Animation animation) {
    }

    private final void onRatePanelStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                if (((PinAnimationTask) target).pinView.listener != null) {
                    // The task gets this listener, not the pin task, and unwraps target itself
                    // after the 500 ms delay; the listener null check is made only here, at
                    // posting time.
                    new Handler().postDelayed(new DispatchTask(this, 0), 500L);
                    return;
                }
                return;
            case 1:
                ((View) target).setVisibility(4);
                return;
            case 2:
                RotatingImageView rotatingImageView = (RotatingImageView) target;
                int i = RotatingImageView.DEFAULT_VALUE;
                rotatingImageView.startRotation();
                return;
            case 3:
                ((LoadingSlideView) target).setVisibility(8);
                return;
            // Every kind other than 0 to 3 lands here, so such a listener must hold a
            // WebViewActivity.
            default:
                ((WebViewActivity) target).binding.ratePanel.setVisibility(8);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        int kind = this.kind;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        int kind = this.kind;
    }
}
