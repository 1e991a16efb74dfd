/*
 * A dismissible banner that slides down into a RelativeLayout to show an HTML-formatted message,
 * over an overlay that fades in. showError builds and attaches the banner, starts the 250 ms slide
 * and fade, colours it as an error and makes a click on the message dismiss it. The overlay click
 * set in the constructor also dismisses it. dismiss runs the reverse animations once, and
 * ErrorAnimationListener mode 1 detaches the view when the slide-out ends.
 */
package app.ui.widgets;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import br.com.jalravo.R;

import app.databinding.ErrorMessageBinding;

public class ErrorMessageView extends FrameLayout {
    public static final int DEFAULT_ERROR_LEVEL = 0;
    /**
     * Set by the first dismiss() call, so later taps on the overlay or container do not restart
     * the slide-out.
     */
    public boolean dismissed;
    public final ErrorMessageBinding binding;

    public ErrorMessageView(Context context) {
        this(context, null, 0);
    }

    public ErrorMessageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ErrorMessageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.dismissed = false;
        // Inflates the layout attached to this frame; binding then gives access to overlay,
        // container and message.
        ErrorMessageBinding moduleBinding = (ErrorMessageBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_error_message, this, true);
        this.binding = moduleBinding;
        moduleBinding.overlay.setOnClickListener(new ErrorActionListener(this, 1));
    }

    public static void showError(View view, String str) {
        // Any other kind of view is ignored and no banner is shown.
        if (view instanceof RelativeLayout) {
            RelativeLayout relativeLayout = (RelativeLayout) view;
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the banner spans the full width but
            // only its content's height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            layoutParams.height = -2;
            layoutParams.width = -1;
            ErrorMessageView errorMessageView = new ErrorMessageView(view.getContext());
            relativeLayout.addView(errorMessageView, layoutParams);
            errorMessageView.binding.message.setText(Html.fromHtml(str));
            // Slides the container from one of its own heights above its place (-1.0) down to its
            // rest position (0.0).
            TranslateAnimation createSlideAnimation = errorMessageView.createSlideAnimation(-1.0f, 0.0f);
            createSlideAnimation.setAnimationListener(new ErrorAnimationListener(errorMessageView, 0));
            errorMessageView.binding.container.startAnimation(createSlideAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(250L);
            errorMessageView.binding.overlay.startAnimation(alphaAnimation);
            // Level 1 picks the error colour; only level 0 picks the warning colour.
            errorMessageView.setErrorLevel(1);
            // A click on the message itself also dismisses the banner.
            errorMessageView.setActionListener(new ErrorActionListener(errorMessageView, 0));
        }
    }

    /**
     * Any level other than 0 uses R.color.error.
     */
    private void setErrorLevel(int i) {
        this.binding.container.setBackgroundColor(getContext().getColor(i == 0 ? R.color.warning : R.color.error));
    }

    public final TranslateAnimation createSlideAnimation(float f, float f2) {
        // Type 1 is RELATIVE_TO_SELF, so f and f2 are Y offsets in multiples of the view's own
        // height, while X stays 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, f, 1, f2);
        // Fill before and after keep the start and end offsets applied outside the 250 ms run, so
        // a slid-out banner stays off its rest position until it is removed.
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillBefore(true);
        translateAnimation.setDuration(250L);
        // An end offset of 0 means sliding in, which decelerates; any other end offset accelerates
        // away.
        translateAnimation.setInterpolator(getContext(), f2 == 0.0f ? android.R.interpolator.decelerate_quad : android.R.interpolator.accelerate_quad);
        return translateAnimation;
    }

    public final void dismiss() {
        // Guards against a second slide-out if the banner is tapped again while leaving.
        if (this.dismissed) {
            return;
        }
        this.dismissed = true;
        TranslateAnimation createSlideAnimation = createSlideAnimation(0.0f, -1.0f);
        // Mode 1 removes this view from its parent when the slide ends.
        createSlideAnimation.setAnimationListener(new ErrorAnimationListener(this, 1));
        this.binding.container.startAnimation(createSlideAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(250L);
        this.binding.overlay.startAnimation(alphaAnimation);
    }

    public void setActionListener(View.OnClickListener listener) {
        this.binding.container.setOnClickListener(listener);
    }

    public void setOnDismissListener(DismissListener dismissListener2) {
    }
}
