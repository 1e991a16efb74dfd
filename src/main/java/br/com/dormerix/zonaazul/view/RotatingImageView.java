/*
 * An image view that spins about its center whenever it is visible. Construction, attaching to a
 * window and becoming visible each restart the turn through startRotation. Any other visibility
 * cancels the animation and drops it.
 */
package br.com.dormerix.zonaazul.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.widgets.AnimationEndListener3;

public class RotatingImageView extends AppCompatImageView {

    public static final int DEFAULT_VALUE;
    public RotateAnimation rotateAnimation;


    public RotatingImageView(Context context) {
        this(context, null, 0);
    }

    public RotatingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotatingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startRotation();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRotation();
    }


    @Override
    public void setVisibility(int visibility) {

        super.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            startRotation();
        }

        else if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
    }


    /**
     * Does nothing unless the view is VISIBLE. Otherwise it replaces any running turn with a fresh
     * 0–360° turn about the view's center that takes 1500 ms and eases in and out. No repeat count
     * is set, so any later turns depend on the end listener attached here.
     */
    public final void startRotation() {

        if (getVisibility() != View.VISIBLE) return;

        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }

        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimation.setAnimationListener(new AnimationEndListener3(this, 2));

        // Clears any other animation on the view before starting the new turn.
        clearAnimation();
        startAnimation(rotateAnimation);
    }


    static {
        DEFAULT_VALUE = 0;
    }
}
