/*
 * A Compose disposal handle that, when its effect leaves composition, releases or unregisters one
 * resource chosen by variant: an ExoPlayer, a player listener, a lifecycle observer or a view's
 * global layout listener. The two untyped slots are cast according to the variant, so each caller
 * must pass objects of the types its variant expects.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.Iterator;
import java.util.List;


public final class DisposableCleanup implements DisposableEffectResult {

    /* Selects which resource is released in dispose(). */
    public final int variant;

    public final Object first;

    public final Object second;

    /**
     * Slot pairs by variant: 0 takes a player and a boolean state, 1 a listener and a player, 6 a
     * lifecycle owner and an observer, and the default a view and a layout listener.
     */
    public DisposableCleanup(int i, Object obj, Object obj2) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        switch (this.variant) {
            case 0:
                // The player is released only while the state holds true. When the state holds
                // false the player is left running, and a null player is skipped.
                if ((Boolean) ((MutableState) this.second).getValue()) {
                    ExoPlayer exoPlayer = (ExoPlayer) this.first;
                    if (exoPlayer != null) {
                        exoPlayer.release();
                    }
                    return;
                }
                return;
            // Nothing happens unless both the listener and the player are non-null.
            case 1:
                Player.Listener listener = (Player.Listener) this.first;
                if (listener != null) {
                    Player player = (Player) this.second;
                    if (player != null) {
                        player.removeListener(listener);
                        return;
                    }
                    return;
                }
                return;
            // Variants 2 to 5 were library internals (activity-compose, navigation-compose disposals) that no app code builds.
            case 6:
                ((LifecycleOwner) this.first).getLifecycle().removeObserver((LifecycleObserver) this.second);
                return;
            // Unlike case 6, which has no null checks, this branch does nothing when the view or
            // its tree observer is null.
            default:
                View view = (View) this.first;
                if (view != null) {
                    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        viewTreeObserver.removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this.second);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
