/*
 * App-wide activity callbacks that forward pause and resume to the Adjust SDK for every activity.
 * For activities implementing BannerSupport they also hide the R.id.banner view while the soft
 * keyboard is open. On start a BannerLayoutListener is attached to the content view; it hides the
 * banner when the root is more than 200dp taller than the content and otherwise shows it again
 * after 200 ms. The listener is detached on stop and tracked per activity in layoutListeners.
 */
package br.com.dormerix.zonaazul.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import br.com.jalravo.R;

import com.adjust.sdk.Adjust;

import java.util.HashMap;

public final class BannerLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * The banner of the most recently started BannerSupport activity; listeners read it at layout
     * time, and it is null when that layout has no banner.
     */
    public View bannerView;
    public HashMap<Activity, ViewTreeObserver.OnGlobalLayoutListener> layoutListeners = new HashMap<>();

    @Override
    public final void onActivityCreated( Activity activity, Bundle savedInstanceState ) {

    }

    @Override
    public final void onActivitySaveInstanceState( Activity activity, Bundle outState ) {

    }

    @Override
    public final void onActivityPaused( Activity activity ) {

        Adjust.onPause();
    }

    @Override
    public final void onActivityResumed( Activity activity ) {

        Adjust.onResume();
    }

    @Override
    public final void onActivityStarted( Activity activity ) {

        if ( activity instanceof BannerSupport ) {

            bannerView = activity.findViewById( R.id.banner );

            View decorView = activity.findViewById( android.R.id.content );

            if ( decorView != null ) {

                BannerLayoutListener layoutListener = new BannerLayoutListener( this, decorView, activity );
                decorView.getViewTreeObserver().addOnGlobalLayoutListener( layoutListener );

                layoutListeners.put( activity, layoutListener );
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity ) {

        // Removing from the map first means activities that never got a listener are left alone.
        ViewTreeObserver.OnGlobalLayoutListener listener = ( ViewTreeObserver.OnGlobalLayoutListener ) layoutListeners.remove( activity );

        if ( listener != null ) {

            View decorView = activity.findViewById( android.R.id.content );

            // isAlive is checked because removing a listener from a dead ViewTreeObserver throws.
            if ( decorView != null && decorView.getViewTreeObserver().isAlive() ) {

                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener( listener );
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity ) {

    }
}
