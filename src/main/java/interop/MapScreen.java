package interop;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import br.com.dormerix.zonaazul.activity.SearchMapActivity;
import br.com.dormerix.zonaazul.utils.DelayedTasks;

/**
 * The search map's camera listener (kind 1: the camera stopped). After the user moved the map by
 * hand (SearchMapListener's move-started state 1), the overlay goes and the address under the pin
 * is read once the map has rested for a second (the screen's pendingRunnable, cancelled by the
 * next move).
 */
public final class MapScreen implements GoogleMap.OnCameraIdleListener {

    public final SearchMapActivity activity;
    public final int kind;

    public MapScreen(SearchMapActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCameraIdle() {
        SearchMapActivity ctx = activity;
        if (ctx.touchState != 1) {
            return;
        }
        ctx.mapBinding.overlay.setVisibility(View.GONE);
        ctx.handler = DelayedTasks.postDelayed(ctx, ctx.pendingRunnable, 1000, true);
    }
}
