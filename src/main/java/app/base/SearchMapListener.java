/*
 * Connects a SearchMapActivity to map touches, map gesture states, keyboard insets and list taps.
 * Touches animate the search bar, gesture state 1 marks the map position for an update and shows
 * the overlay, insets slide the bottom bar above or off the keyboard, and the flag decides whether
 * a tapped item is a prepared location or an address result.
 */
package app.base;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.gestures.MapGestureListener;
import adapters.FormInputListener;
import app.ui.widgets.MapTouchListener;
import br.com.dormerix.zonaazul.activity.SearchMapActivity;
import br.com.dormerix.zonaazul.model.AddressSearchResult;
import br.com.dormerix.zonaazul.model.PrepareLocation;
import br.com.dormerix.zonaazul.utils.DelayedTasks;

public final class SearchMapListener implements FormInputListener, MapTouchListener, MapGestureListener, OnApplyWindowInsetsListener {

    /**
     * Only onItemClick reads flag: 0 means the list holds PrepareLocation items, anything else
     * AddressSearchResult items.
     */
    public final int flag;
    public final SearchMapActivity caller;

    public SearchMapListener(SearchMapActivity searchMapActivity, int i) {
        flag = i;
        caller = searchMapActivity;
    }

    @Override
    public final void onMapTouch(MotionEvent motionEvent) {
        SearchMapActivity ctx = caller;
        ctx.binding.mapContainer.requestDisallowInterceptTouchEvent(true);
        // ACTION_DOWN (0) focuses the map container and calls animateSearchBar(true); ACTION_UP
        // (1) calls it with false; other actions do nothing more.
        switch (motionEvent.getAction()) {
            case 0:
                ctx.binding.mapContainer.requestFocus();
                ctx.animateSearchBar(true);
                return;
            case 1:
                ctx.animateSearchBar(false);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStateChanged(int state) {
        SearchMapActivity ctx = caller;
        // Delayed work on the handler is cancelled on every state change, before the state is
        // stored.
        DelayedTasks.cancelDelayed(ctx.handler);
        ctx.touchState = state;
        if (state == 1) {
            ctx.pendingState = false;
            ctx.pendingFlag = true;
            ctx.updateMapView();
            ctx.mapBinding.overlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int i = SearchMapActivity.DEFAULT_VALUE;
        SearchMapActivity ctx = caller;
        boolean isVisible = windowInsetsCompat.isVisible(WindowInsetsCompat.Type.ime());
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime());
        Insets insets2 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
        if (isVisible) {
            ctx.binding.bottomBar.setVisibility(View.VISIBLE);
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ctx.binding.bottomBar.getLayoutParams();
        // The margin is the keyboard inset minus the navigation-bar inset, for example 900 minus
        // 48 gives 852 px, and it is 0 while the keyboard is hidden.
        params.bottomMargin = isVisible ? (insets.bottom - insets2.bottom) : 0;
        ctx.binding.bottomBar.setLayoutParams(params);

        // Showing slides the bar into place and fades it in over 200 ms; hiding slides it down by
        // its own height, fades it out and sets it GONE only when the animation ends.
        ctx.binding.bottomBar.animate().translationY(isVisible ? 0.0f : ctx.binding.bottomBar.getHeight()).alpha(isVisible ? 1.0f : 0.0f).setDuration(200)
                .withEndAction(isVisible ? null : () -> ctx.binding.bottomBar.setVisibility(View.GONE)).start();
        // The insets are returned unconsumed, so other views still receive them.
        return windowInsetsCompat;
    }

    public final void onItemClick(View view, Object obj, int i) {
        int i2 = flag;
        SearchMapActivity ctx = caller;
        switch (i2) {
            case 0:
                PrepareLocation location = (PrepareLocation) obj;
                // The full prepareLocations list is stored along with the chosen item before
                // finishWithResult(true) is called.
                ctx.prepareLocationList = ctx.prepareLocations;
                ctx.selectedPrepareLocation = location;
                ctx.finishWithResult(true);
                return;
            default:
                AddressSearchResult result = (AddressSearchResult) obj;
                int i3 = SearchMapActivity.DEFAULT_VALUE;
                ctx.setSearchVisibility(false);
                ctx.binding.searchActions.hide();
                // The address is applied by AddressSelectRunnable 300 ms later, after the search
                // field and actions are hidden.
                DelayedTasks.postDelayed(ctx, new AddressSelectRunnable(ctx, result, 0), 300, false);
                return;
        }
    }
}
