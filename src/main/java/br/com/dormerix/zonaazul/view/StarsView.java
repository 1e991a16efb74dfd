/*
 * A row of five star images whose clicks all go to one shared ClickDispatcher built with this
 * view. It holds a star count and a StepCallback listener, both set through its setters. setSmall
 * shrinks the stars, while setStars and getStars only store and return the count.
 */
package br.com.dormerix.zonaazul.view;

import app.ui.ClickDispatcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.databinding.ComponentStarsBinding;
import app.ui.widgets.StepCallback;

import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

public class StarsView extends FrameLayout {

    public static final int DEFAULT_VALUE;
    public StepCallback selectedListener;
    public final ComponentStarsBinding binding;
    public int stars;


    public StarsView(@NonNull Context context) {
        this(context, null, 0);
    }

    public StarsView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_stars, this, true);

        // One dispatcher instance serves all five stars.
        ClickDispatcher starClickListener = new ClickDispatcher(this, 7);

        binding.star1.setOnClickListener(starClickListener);
        binding.star2.setOnClickListener(starClickListener);
        binding.star3.setOnClickListener(starClickListener);
        binding.star4.setOnClickListener(starClickListener);
        binding.star5.setOnClickListener(starClickListener);
    }


    /**
     * Only true has an effect; false keeps the current sizes and does not restore larger ones.
     * Each star becomes a 39 dp square with 7 dp padding on every side, which leaves 25 dp for the
     * image.
     */
    public void setSmall(boolean small) {

        if (small) {

            ComponentStarsBinding binding = this.binding;

            ImageView[] array = new ImageView[] {
                    binding.star1, binding.star2, binding.star3, binding.star4, binding.star5
            };

            for (ImageView starImage : array) {

                // The layout params are changed in place, so the new size shows on the next layout
                // pass.
                starImage.getLayoutParams().width = (int)AppUtils.dpToPx(39);
                starImage.getLayoutParams().height = (int)AppUtils.dpToPx(39);

                int H = (int)AppUtils.dpToPx(7);
                starImage.setPadding(H, H, H, H);
            }
        }
    }


    /**
     * Stores the count only; no range is checked and no star image is updated here.
     */
    public void setStars(int stars) {
        this.stars = stars;
    }


    public void setOnStarSelectedListener(StepCallback listener) {
        selectedListener = listener;
    }


    public int getStars() {
        return stars;
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
