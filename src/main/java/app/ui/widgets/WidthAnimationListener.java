/*
 * Animator listener that applies each animated integer as a button's layout width and sets the
 * button's alpha from progress between startWidth and endWidth.
 */
package app.ui.widgets;

import android.animation.ValueAnimator;

import androidx.appcompat.widget.AppCompatButton;

import br.com.dormerix.zonaazul.view.SlideConfirmView;

public final class WidthAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final boolean reverse;
    public final int startWidth;
    public final AppCompatButton button;
    public final int endWidth;

    public WidthAnimationListener(AppCompatButton button, int startWidth, int endWidth, boolean reverse) {
        this.button = button;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.reverse = reverse;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        int DEFAULT_VALUE = SlideConfirmView.DEFAULT_VALUE;
        // The animator must produce Integer values, for example from ValueAnimator.ofInt, or this
        // cast throws.
        Integer value = (Integer) it.getAnimatedValue();
        this.button.getLayoutParams().width = value;
        // Alpha is progress times 6: for widths 100 to 300, a value of 110 gives 0.05 × 6 = 0.3,
        // and with reverse set it gives 0.95 × 6 = 5.7.
        float f = (float) (value - this.startWidth);
        int buttonTextOffset = this.endWidth - this.startWidth;
        float value2 = f / buttonTextOffset;
        if (this.reverse)
            value2 = 1.0F - value2;
        float value3 = value2 * 6;
        this.button.setAlpha(value3);
        this.button.requestLayout();
    }
}
