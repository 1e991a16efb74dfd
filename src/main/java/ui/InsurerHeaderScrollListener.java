package ui;

import android.view.ViewTreeObserver;

import br.com.dormerix.zonaazul.activity.InsurerActivity;

/** The insurer landing's header lifts (an elevation) once its list has scrolled past the bar's height. */
public final class InsurerHeaderScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    private final InsurerActivity activity;
    private final int barHeight;

    public InsurerHeaderScrollListener(InsurerActivity activity, int barHeight) {
        this.activity = activity;
        this.barHeight = barHeight;
    }

    @Override
    public void onScrollChanged() {
        float density = activity.getResources().getDisplayMetrics().density;
        boolean scrolled = activity.binding.recyclerView.computeVerticalScrollOffset() > barHeight;
        activity.binding.headerLayout.setElevation(scrolled ? 4 * density : 0f);
    }
}
