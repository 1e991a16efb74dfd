/*
 * Captures every argument of AccountUserView.CustomNavHost so Compose can call it again as a
 * two-argument restart function that takes a composer and an int. invoke rebuilds the changed
 * flags from the captured bits and replays the call with the new composer, then returns Unit.
 */
package app.otp.view;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import g7.g0_2;

public final class CustomNavHostContent implements Function2 {

    public final Modifier modifier;

    public final g0_2 navController;

    public final List items;

    public final int navFlags;

    public final String startRoute;

    public final PaddingValues contentPadding;

    /**
     * Changed-state bits from the original call; invoke sets bit 0 on them before passing them on.
     */
    public final int changedBits;

    /**
     * Passed through unchanged as the last argument of CustomNavHost.
     */
    public final int extraFlags;

    public CustomNavHostContent(Modifier modifier, g0_2 navController, List items, int navFlags, String startRoute, PaddingValues contentPadding, int changedBits, int extraFlags) {
        this.modifier = modifier;
        this.navController = navController;
        this.items = items;
        this.navFlags = navFlags;
        this.startRoute = startRoute;
        this.contentPadding = contentPadding;
        this.changedBits = changedBits;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        a = (Composer)a;
        b = ((Integer)b).intValue();
        // The flags come from the captured changedBits with the lowest bit set, not from the int
        // the caller passes; for example, changedBits 6 becomes 7 before updateChangedFlags.
        final int _flags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        AccountUserView.CustomNavHost(modifier, navController, items, navFlags, startRoute, contentPadding, (Composer)a, _flags, extraFlags);
        return Unit.INSTANCE;
    }
}
