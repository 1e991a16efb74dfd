package br.com.dormerix.zonaazul.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * The pager of the step-by-step forms (poll questions, fuel register, insurer landing), whose page
 * changes scroll for the duration that setScrollDuration gives.
 */
public class LockableViewPager extends ViewPager {

    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Every page change scrolls for duration milliseconds. */
    public void setScrollDuration(final int duration) {
        try {
            // ViewPager keeps its scroller private: a scroller with a fixed duration takes its place.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            // Without the field the pager keeps its own duration.
        }
    }
}
