/*
 * A slide-to-confirm control: dragging a thumb along a track moves the thumb and fades the label,
 * and a confirm button can grow over the track. Touches on the track go to SlideTouchListener,
 * which is given this view, and updateSlide turns a touch x into a thumb position and a label
 * alpha. animateButtonWidth grows or shrinks the confirm button between the thumb's and the
 * track's measured widths. resetSlider runs the reveal animation on the thumb, and setStyle with a
 * CONFIRM style shows the button at the track's width. Confirm-button clicks pass through a
 * ClickDebouncer, and a long press on the thumb is wired only when the feature flag is on.
 */
package br.com.dormerix.zonaazul.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;

import app.core.SessionManager3;
import app.databinding.SlideBinding;
import app.ui.widgets.LongPressCallback;
import app.ui.widgets.SlideConfirmClickListener;
import app.ui.widgets.SlideButtonEndListener;
import app.ui.widgets.SlideConfirmLongClickListener;
import app.ui.widgets.SlideRevealAnimation;
import app.ui.widgets.SlideTouchListener;
import app.ui.widgets.WidthAnimationListener;

import br.com.jalravo.R;

import app.clicks.ClickDebouncer;

import flags.FeatureFlags;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

@SuppressLint("ClickableViewAccessibility")
public class SlideConfirmView extends FrameLayout {

    public static final int DEFAULT_VALUE;
    public LongPressCallback confirmListener;

    public final Double confirmThreshold = 0.98;

    public SlideBinding binding;
    /**
     * When null, animateButtonWidth falls back to the global continue title.
     */
    public String buttonLabel = null;


    public SlideConfirmView(@NonNull Context context) {
        this(context, null, 0);
    }

    public SlideConfirmView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideConfirmView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In the layout preview binding stays null, so every method that uses it fails there.
        if (isInEditMode()) {
            LayoutInflater.from(context).inflate(R.layout.component_slide_to_confirm, this, true);
            return;
        }

        else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_slide_to_confirm, this, true);
        }

        binding.setHighContrast(SessionManager3.isHighContrastEnabled(context));

        setOnClickListener(new SlideConfirmClickListener(this, 0));

        // The flag is read once here; changing it later neither adds nor removes the long-press
        // listener.
        if (FeatureFlags.enabled.get()) {
            binding.thumb.setOnLongClickListener(new SlideConfirmLongClickListener(this));
        }

        binding.confirmButton.setOnClickListener(new ClickDebouncer(new SlideConfirmClickListener(this, 1)));
        binding.track.setOnTouchListener(new SlideTouchListener(this, 0));
    }


    /**
     * Define o rótulo do botão
     *
     * @param label Rótulo para exibir no botão. Se nulo mantém o rótulo padrão
     */
    public void setButtonLabel(String label) {

        // Kept for animateButtonWidth, which sets the button text itself whenever it shows the
        // button.
        buttonLabel = label;
        binding.setButtonLabel(label);
    }


    /**
     * A locked slider can't be slid to confirm (its track takes no touches) and shows dimmed, e.g.
     * while the payment it confirms is not ready.
     */
    public void setLocked(boolean locked) {
        binding.track.setEnabled(!locked);
        binding.thumb.setEnabled(!locked);
        setAlpha(locked ? 0.5f : 1f);
    }


    // Anima o botão de confirmação
    public final void animateButtonWidth(boolean visible) {

        SlideBinding binding = this.binding;

        final AppCompatButton button = binding.confirmButton;

        final int max = binding.thumb.getMeasuredWidth();
        final int min = binding.track.getMeasuredWidth();

        button.clearAnimation();

        if (visible) {
            button.setVisibility(VISIBLE);
            // Text goes in before the button grows and is cleared before it shrinks.
            String label = buttonLabel == null ? getContext().getString(R.string.global_continue_button_title) : buttonLabel;
            button.setText(label);
        }

        else {
            button.setText("");
        }

        int from = visible ? max : min;
        int to = visible ? min : max;

        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to).setDuration(250);
        valueAnimator.addUpdateListener(new WidthAnimationListener(button, to, from, visible));
        valueAnimator.addListener(new SlideButtonEndListener(button, visible));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.play(valueAnimator);
        animatorSet.start();
    }


    /**
     * clearAnimation runs first, so any animation already running on the thumb is replaced.
     */
    public final void resetSlider() {

        SlideRevealAnimation slideRevealAnimation = new SlideRevealAnimation(this);

        View thumbView = this.binding.thumb;

        thumbView.clearAnimation();
        thumbView.startAnimation(slideRevealAnimation);
    }


    /**
     * Centers the thumb under the finger, clamped to the track. For a 300 px track, a 60 px thumb
     * and x = 90: offsetLeft is 60, fullW is 240 and progress is 0.25, so the label alpha is 1 −
     * 0.625 = 0.375 and the left margin is 60. The label alpha reaches 0 at progress 0.4. The
     * thumb's layout params must be RelativeLayout.LayoutParams, or the cast throws.
     */
    public static void updateSlide(SlideConfirmView slideConfirmView, float motionEventX) {

        SlideBinding binding = slideConfirmView.binding;

        int trackWidth = binding.track.getWidth();
        View thumb = binding.thumb;
        int thumbWidth = thumb.getWidth();

        // Math.max stops the thumb from moving left of the track's start.
        float offsetLeft = Math.max(0, motionEventX - (int)(thumbWidth * 0.5f));
        float fullW = trackWidth - thumbWidth;
        // Math.min stops it at the right end, which keeps progress within 0..1.
        float progress = Math.min(offsetLeft, fullW) / fullW;
        binding.label.setAlpha(Math.min(1f, 1f - 2.5f * progress));
        ((RelativeLayout.LayoutParams)thumb.getLayoutParams()).leftMargin = (int)(fullW * progress);
        thumb.requestLayout();
    }


    /**
     * Define o estilo de exibição dos elementos em relação ao desbloqueio
     *
     * @param style Modo de exibição.
     */
    public void setStyle(String style) {

        SlideBinding binding = this.binding;

        binding.setStyle(style);

        if (style != null && style.contains("CONFIRM")) {

            AppCompatButton button = binding.confirmButton;

            int width = binding.track.getMeasuredWidth();

            if (width > 0) {
                button.getLayoutParams().width = width;
            }

            button.setVisibility(VISIBLE);
            button.setAlpha(1);
            button.requestLayout();
        }
    }


    public void setConfirmListener(LongPressCallback listener) {
        this.confirmListener = listener;
    }


    public void setMessage(String message) {

        binding.setMessage(message);
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
