package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.Iterator;
import java.util.List;

/**
 * One dispose result shared by several effects. What first and second hold depends on variant, and
 * the casts in dispose() fail if they don't match.
 */
public final class DisposableCleanup implements DisposableEffectResult {

    /* Selects which resource is released in dispose(). */
    public final int variant;

    public final Object first;

    public final Object second;

    /**
     * Arguments are the variant, then the two captured objects.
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
                // Variant 0 does nothing unless the state flag is true at dispose time. A null
                // player is skipped.
                if ((Boolean) ((MutableState) this.second).getValue()) {
                    ExoPlayer exoPlayer = (ExoPlayer) this.first;
                    if (exoPlayer != null) {
                        ((e5.g0_2) exoPlayer).M();
                    }
                    return;
                }
                return;
            case 1:
                // Variant 1 skips the call when either the listener or the player is null.
                d7.i_2 listener = (d7.i_2) this.first;
                if (listener != null) {
                    x4.p0_2 player = (x4.p0_2) this.second;
                    if (player != null) {
                        ((e5.g0_2) player).N(listener);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ((g.c_2) this.first).b((f.i_2) this.second);
                return;
            case 3:
                ((g.c_2) this.first).b((f.m) this.second);
                return;
            case 4:
                ((g7.l_2) this.first).h.j.c((h7.k_2) this.second);
                return;
            case 5:
                // The list is read when dispose runs, not when the effect was set up, so every
                // entry present at that moment is handled.
                Iterator it = ((List) ((State) this.first).getValue()).iterator();
                while (it.hasNext()) {
                    ((h7.i_2) this.second).b().c((g7.l_2) it.next());
                }
                return;
            case 6:
                ((LifecycleOwner) this.first).getLifecycle().c((androidx.activity.e_2) this.second);
                return;
            default:
                // A null view or observer leaves nothing to remove.
                View view = (View) this.first;
                if (view != null) {
                    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        viewTreeObserver.removeOnGlobalLayoutListener((com.google.firebase.perf.util.c_2) this.second);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
