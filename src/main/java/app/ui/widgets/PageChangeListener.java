/*
 * ViewPager page listener that keeps a PageIndicatorView in step with the selected page; scroll
 * progress and scroll state changes are ignored.
 */
package app.ui.widgets;

import br.com.dormerix.zonaazul.view.PageIndicatorView;

import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

public final class PageChangeListener implements OnPageChangeListener {
    public final PageIndicatorView pageIndicator;

    public PageChangeListener(PageIndicatorView pageIndicatorView) {
        this.pageIndicator = pageIndicatorView;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        // The zero-based position from ViewPager is passed on unchanged.
        this.pageIndicator.setCurrentPage(i);
    }
}
