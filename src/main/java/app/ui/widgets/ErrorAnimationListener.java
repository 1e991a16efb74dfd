/*
 * Animation callbacks for an ErrorMessageView's slide animations. Mode 0 is attached to the
 * slide-in started by showError, and mode 1 to the slide-out started by dismiss. When the slide-in
 * starts, the view is made visible. When it ends, the view's animation is cleared and error
 * feedback is given. When the slide-out ends, the view removes itself from its parent.
 */
package app.ui.widgets;

import android.view.ViewGroup;
import android.view.animation.Animation;

import br.com.dormerix.zonaazul.utils.PermissionUtils;

public final class ErrorAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final ErrorMessageView view;

    public ErrorAnimationListener(ErrorMessageView errorMessageView, int i) {
        this.mode = i;
        this.view = errorMessageView;
    }

    private final void onAnimationCancelled(Animation animation) {
    }

    private final void onAnimationPaused(Animation animation) {
    }

    private final void onAnimationResumed(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                // Runs once the slide-in has finished, after the view was made visible in
                // onAnimationStart.
                this.view.clearAnimation();
                PermissionUtils.feedback(this.view.getContext(), PermissionUtils.ERROR);
                return;
            default:
                // getParent() must still be a ViewGroup when the slide-out ends, since the view
                // detaches itself through it.
                ErrorMessageView errorMessageView = this.view;
                ((ViewGroup) errorMessageView.getParent()).removeView(errorMessageView);
                int i2 = ErrorMessageView.DEFAULT_ERROR_LEVEL;
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.mode) {
            case 0:
                // 0 is View.VISIBLE, so the banner appears as the slide-in begins.
                this.view.setVisibility(0);
                return;
            default:
                return;
        }
    }
}
