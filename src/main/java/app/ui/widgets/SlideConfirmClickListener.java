/*
 * Click handler for SlideConfirmView whose integer kind, fixed at construction, picks one of two
 * animations.
 */
package app.ui.widgets;

import android.view.View;

import app.databinding.SlideBinding;

import br.com.dormerix.zonaazul.view.SlideConfirmView;

/**
 * Kind 0 plays SlideAnimation (its slider bump) on the slider. Any other kind calls
 * animateButtonWidth(false).
 */
public final class SlideConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final SlideConfirmView view;

    public SlideConfirmClickListener(SlideConfirmView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        SlideConfirmView view = this.view;
        switch (kind) {
            case 0:
                int DEFAULT_VALUE = SlideConfirmView.DEFAULT_VALUE;
                SlideAnimation slideAnimation = new SlideAnimation(view);
                SlideBinding binding = view.binding;
                // A new SlideAnimation is built on every click from the view's state at that
                // moment, and any animation still on the slider is cleared before it starts.
                binding.slider.clearAnimation();
                binding.slider.startAnimation(slideAnimation);
                break;
            default:
                DEFAULT_VALUE = SlideConfirmView.DEFAULT_VALUE;
                view.animateButtonWidth(false);
                break;
        }
    }
}
