/*
 * Pairs a Function0 callback with a MutableState flag, and invoke runs one of four actions picked
 * by kind. Kinds 0 and 2 store true first, and kind 1 hands both fields to
 * AudioPermissionHandlerKt.d and returns its result. Any other kind stores true only when a
 * callback exists.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.MutableState;

import io.intercom.android.sdk.m5.conversation.utils.audio.AudioPermissionHandlerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelayedSetTrueAction implements Function0 {
    // Selects which action invoke runs
    public final int kind;
    public final Function0 callback;
    public final MutableState state;

    /**
     * This two-argument form fixes kind 2, the delayed branch.
     */
    public DelayedSetTrueAction(Function0 function0, MutableState mutableState) {
        this.kind = 2;
        this.state = mutableState;
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The state is written even when callback is null.
                this.state.setValue(Boolean.TRUE);
                Function0 function0 = this.callback;
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                return AudioPermissionHandlerKt.d(this.callback, this.state);
            case 2:
                this.state.setValue(Boolean.TRUE);
                // Runs the callback on the main thread after one second
                new Handler(Looper.getMainLooper()).postDelayed(new androidx.compose.ui.a_2(1, this.callback), 1000L);
                // Returns Unit as soon as the post is queued, before the delayed work runs, and
                // each call builds its own Handler.
                return Unit.INSTANCE;
            default:
                Function0 action = this.callback;
                if (action != null) {
                    // With a null callback the state is left untouched and invoke returns null
                    // rather than Unit.
                    this.state.setValue(Boolean.TRUE);
                    return action.invoke();
                }
                return null;
        }
    }

    public DelayedSetTrueAction(Function0 function, MutableState state, int kind) {
        this.kind = kind;
        this.callback = function;
        this.state = state;
    }
}
