/*
 * Replays one of four item composables with the same captured PaddingValues and MutableState. The
 * state object itself is passed, not its current value, so each target receives the live shared
 * state rather than a snapshot.
 */
package app.effects;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function3;

/**
 * LazyItemPaddingContent - Function3<LazyItemScope, Composer, Int, Unit> factory.
 *
 * Captures PaddingValues and a MutableState and delegates to a composable based on
 * the 'kind' discriminator:
 *
 * kind=0: FormRegisterKt.paddedHeaderItem
 * kind=1: FormRegisterKt.paddedBodyItem
 * kind=2: FormRegisterKt.paddedFooterItem
 * other: PortabilityTagScreens.paddedItem
 */
public final class LazyItemPaddingContent implements Function3 {
    public final int kind;
    public final PaddingValues paddingValues;
    public final MutableState state;

    /**
     * Kind is the last argument and is not checked; values from 3 upward, and negative values,
     * pick the default branch.
     */
    public LazyItemPaddingContent(PaddingValues paddingValues, MutableState mutableState, int i) {
        this.kind = i;
        this.paddingValues = paddingValues;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // All three arguments are cast, and the flags unboxed, before the switch, so a wrong type
        // or null flags throw for every kind.
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        switch (this.kind) {
            case 0:
                return FormRegisterKt.paddedHeaderItem(this.paddingValues, this.state, lazyItemScope, composer, intValue);
            case 1:
                return FormRegisterKt.paddedBodyItem(this.paddingValues, this.state, lazyItemScope, composer, intValue);
            case 2:
                return FormRegisterKt.paddedFooterItem(this.paddingValues, this.state, lazyItemScope, composer, intValue);
            default:
                // Kind 3 and any other unlisted value end up here.
                return PortabilityTagScreens.paddedItem(this.paddingValues, this.state, lazyItemScope, composer, intValue);
        }
    }
}
