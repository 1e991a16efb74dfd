package br.com.dormerix.zonaazul.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * When the root view is more than 200dp taller than the content view, the keyboard is taken as
 * open and the banner is hidden. Otherwise a task is posted after 200 ms, which cannot be
 * cancelled.
 */
public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BannerLifecycleCallbacks owner;
    public final View contentView;
    public final Activity activity;

    public BannerLayoutListener( BannerLifecycleCallbacks owner, View contentView, Activity activity ) {

        this.owner = owner;
        this.contentView = contentView;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {

        final View decorView = contentView;
        float vHiddenThreshold = AppUtils.dpToPx( 200.0f );

        float rootViewHeight = decorView.getRootView().getHeight();
        float v = rootViewHeight - decorView.getHeight();
        float v1 = vHiddenThreshold;

        // hide the banner while the keyboard takes up the screen
        if ( v > v1 ) {

            View bannerView = owner.bannerView;

            if ( bannerView != null ) {

                bannerView.setVisibility( View.GONE );
            }

        } else {

            // The banner shows again (kind 13 of the R8-merged app.dispatch.TaskRunnable, which
            // stays out of the build, written here as the lambda it was).
            Runnable runnable = () -> {
                View bannerView = owner.bannerView;
                if ( bannerView != null ) bannerView.setVisibility( View.VISIBLE );
            };
            DelayedTasks.postDelayed( activity, runnable, 200L, false );
        }
    }
}
