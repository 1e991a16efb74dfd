/*
 * Draws a row of circular page dots, filling the dot at currentPage and outlining the rest, and
 * sizes itself to fit exactly pageCount dots. initialize sets a density-scaled radius and spacing
 * and two paints in the themed accent color. onMeasure derives the view's size from those values,
 * and onDraw places each dot inside it using the height saved in size. setupWithViewPager reads
 * the adapter's count, hides the view for a single page and otherwise registers a page-change
 * listener that is given this view. setCurrentPage and setPageCount trigger a redraw, and
 * setPageCount also triggers a new measure.
 */
package br.com.dormerix.zonaazul.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.widgets.LabelPaint;
import app.ui.widgets.PageChangeListener;

import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

/*
    Estilo: balas (bolinhas) circulares
 */

public class PageIndicatorView extends View {

    /**
     * Number of dots drawn and measured; outside edit mode it stays 0 until setPageCount or
     * setupWithViewPager sets it.
     */
    public int pageCount;
    /**
     * Index of the filled dot; it is not checked against pageCount, so a value outside
     * 0..pageCount-1 leaves every dot outlined.
     */
    public int currentPage;

    /**
     * Measured width and height, copied at the end of onMeasure; onDraw takes its vertical center
     * from y.
     */
    public Point size;

    public int bulletColor;
    public int bulletRadius;
    public int bulletSpacing;
    /**
     * Raw pixels, not scaled by density like the radius and spacing; onMeasure adds it on every
     * side so the outline is not clipped at the edges.
     */
    public int strokeWidth;

    public LabelPaint fillPaint;
    public LabelPaint strokePaint;

    public PageIndicatorView(Context context) {
        super(context);
        initialize(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public final void initialize(Context context) {

        // Example: at density 2.0 the radius is 8 px and the spacing 16 px.
        float density = getResources().getDisplayMetrics().density;

        bulletColor = context.getColor(AppUtils.resolveThemedResId("color", R.color.colorAccent, context));

        bulletRadius = Math.round(4 * density);
        bulletSpacing = Math.round(8 * density);
        strokeWidth = 2;

        currentPage = 0;

        // The layout preview shows three dots; at run time the count comes from the setters.
        if (isInEditMode()) pageCount = 3;

        size = new Point(0, 0);

        fillPaint = new LabelPaint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(bulletColor);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setAlpha(255);
        fillPaint.setAntiAlias(true);

        strokePaint = new LabelPaint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(bulletColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAlpha(255);
        strokePaint.setAntiAlias(true);
    }

    /**
     * Dot i's center x is strokeWidth plus (2i+1) radii plus i spacings. With radius 8, spacing 16
     * and stroke 2, the centers fall at 10, 42 and 74 for i = 0, 1 and 2, so they sit one diameter
     * plus one spacing apart.
     */
    @Override
    public final void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        Paint paint, selected = fillPaint, unselected = strokePaint;

        for (int i = 0; i < pageCount; i++) {

            int Dt = i * 2 + 1;
            float x = strokeWidth + bulletRadius * Dt + bulletSpacing * i;
            // size.y is an int, so the center rounds down for odd heights.
            float y = size.y / 2;

            paint = i == currentPage ? selected : unselected;

            canvas.drawCircle(x, y, bulletRadius, paint);
        }
    }


    /**
     * The incoming measure specs are ignored because setMeasuredDimension replaces whatever super
     * chose. With 3 pages, radius 8, spacing 16 and stroke 2, the width is 16*3 + 2*16 + 4 = 84
     * and the height is 16 + 4 = 20.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int pageDiameter = 2 * bulletRadius, w, h;
        w = pageDiameter * pageCount + (pageCount - 1) * bulletSpacing;
        h = pageDiameter;
        w += strokeWidth * 2;
        h += strokeWidth * 2;

        setMeasuredDimension(w, h);
        size.x = getMeasuredWidth();
        size.y = getMeasuredHeight();
    }


    /**
     * Turns the unselected paint into a solid fill of the given color, so the non-current dots
     * become filled discs; a later setBulletStrokeColor switches them back to outlines.
     */
    public void setBackground(int color) {

        if (strokePaint != null) {

            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setColor(color);

            invalidate();
        }
    }


    public void setPageCount(int count) {

        pageCount = count;
        // requestLayout is needed because the measured width depends on the count.
        requestLayout();
        postInvalidate();
    }


    /**
     * The pager's adapter must already be set, or this throws IllegalArgumentException. A single
     * page hides the indicator with GONE. Any other count, including zero, shows it and adds a new
     * page-change listener on each call. The count is applied in both cases.
     */
    public void setupWithViewPager(ViewPager pager) {

        PagerAdapter adapter = pager.getAdapter();

        if (adapter != null) {

            if (adapter.getCount() == 1) {
                setVisibility(View.GONE);
            }

            else {
                setVisibility(View.VISIBLE);
                pager.addOnPageChangeListener(new PageChangeListener(this));
            }

            setPageCount(adapter.getCount());
        }

        else {
            throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
        }
    }


    /**
     * Recolors only the current-page dot.
     */
    public void setBulletColor(int color) {

        if (fillPaint != null) {

            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(color);
            invalidate();
        }
    }

    /**
     * Recolors the outlined dots and restores the outline style that setBackground replaces with a
     * fill.
     */
    public void setBulletStrokeColor(int color) {

        if (strokePaint != null) {

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(color);
            invalidate();
        }
    }


    /**
     * The position is stored as given, with no bounds check, and only a redraw follows.
     */
    public void setCurrentPage(int position) {

        currentPage = position;
        postInvalidate();
    }
}
