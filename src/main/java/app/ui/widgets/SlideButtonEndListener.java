package app.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends SlideConfirmView's button animation: a button that slid closed (not visible) is hidden, so
 * the thumb shows again; one that slid open stays as it is.
 */
public final class SlideButtonEndListener extends AnimatorListenerAdapter {
    public final View button;
    public final boolean visible;

    public SlideButtonEndListener(View button, boolean visible) {
        this.button = button;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!visible) button.setVisibility(View.GONE);
    }
}
