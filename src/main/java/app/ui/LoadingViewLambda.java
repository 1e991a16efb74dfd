/*
 * Reruns the loading view composable with its captured state, value and extra flags. It rebuilds
 * the changed flags from changedBits with bit 0 set, passes them through updateChangedFlags, and
 * hands extraFlags on unchanged as the last argument.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Compose restart lambda for LoadingViewCompose with captured state, value, changed bits and extra flags. */
public final class LoadingViewLambda implements Function2 {
    public final MutableState state;
    public final long value;
    public final int changedBits;
    public final int extraFlags;

    public LoadingViewLambda(MutableState state, long value, int changedBits, int extraFlags) {
        this.state = state;
        this.value = value;
        this.changedBits = changedBits;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        final Composer composer = (Composer) composerArg;
        final int flags = changedBits | 1;
        ((Integer) changedArg).intValue();
        final int updated = RecomposeScopeImplKt.updateChangedFlags(flags);
        components.LoadingViewComposeKt.LoadingViewCompose(state, value, composer, updated, extraFlags);
        return Unit.INSTANCE;
    }
}
