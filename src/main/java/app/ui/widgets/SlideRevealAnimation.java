/*
 * 250 ms decelerating animation that fades a SlideConfirmView's label up to full opacity while
 * sliding its slider back to the left edge.
 */
package app.ui.widgets;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import app.databinding.SlideBinding;

import br.com.dormerix.zonaazul.view.SlideConfirmView;

public final class SlideRevealAnimation extends Animation {

    public final SlideConfirmView view;
    public final float startAlpha;
    public final float endAlpha;
    public final int startMargin;

    public SlideRevealAnimation(SlideConfirmView view) {
        this.view = view;
        setDuration(250L);
        setInterpolator(new DecelerateInterpolator());
        float f = 1.0F;
        // Start values are captured here at construction, so the animation runs from where the
        // label and slider stood when it was built; the slider's parent must use RelativeLayout
        // params or this cast throws.
        float alpha = view.binding.label.getAlpha();
        RelativeLayout.LayoutParams lyParam = (RelativeLayout.LayoutParams) view.binding.slider.getLayoutParams();
        startAlpha = alpha;
        endAlpha = f;
        startMargin = lyParam.leftMargin;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        SlideBinding binding = view.binding;

        // Linear blend: a starting alpha of 0.2 at interpolatedTime 0.5 gives 0.2 + 0.8 × 0.5 =
        // 0.6.
        binding.label.setAlpha(startAlpha + (endAlpha - startAlpha) * interpolatedTime);

        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) view.binding.slider.getLayoutParams();
        // Moves the slider back to a zero left margin.
        layoutParam.leftMargin = (int) (startMargin + (0 - startMargin) * interpolatedTime);
        // The margin change takes effect only after relayout; at time 0.5, a starting margin of
        // 120 becomes 60.
        view.binding.slider.requestLayout();
    }
}
