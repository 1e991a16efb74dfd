/*
 * Adapts a four-argument function call to one composable screen chosen by kind. For kind 0, invoke
 * casts item to the animated content state and onClick to padding values, then passes them to
 * AccountUserView.customNavHostScreen together with the animated scope, back stack entry, composer
 * and flags. Any other kind ends in an IllegalStateException that names the kind.
 */
package app.otp.view;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessStatementActivity;
import br.com.dormerix.zonaazul.activity.tag.TollTagStatementActivity;
import br.com.dormerix.zonaazul.model.TollTagDashboardItem;

import app.routes.AnimatedContentState;

import androidx.navigation.NavBackStackEntry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class AnimatedItemLambda implements Function4 {

    // 0: nav host screen, 1: parking access statement item, otherwise: toll tag statement item.
    public final int kind;

    /**
     * For kind 0 this is the AnimatedContentState handed to the nav host screen; if it holds any
     * other type, invoke throws ClassCastException.
     */
    public final Object item;

    /**
     * Despite its name, for kind 0 this carries the PaddingValues for the nav host screen.
     */
    public final Object onClick;

    public AnimatedItemLambda(int kind, Object item, Object onClick) {
        this.kind = kind;
        this.item = item;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2, Object arg3) {
        // The arguments arrive in a fixed order: animated scope, back stack entry, composer, then
        // the boxed int flags.
        switch (kind) {
            case 0:
                return AccountUserView.customNavHostScreen((AnimatedContentState) item, (PaddingValues) onClick, (AnimatedContentScope) arg0, (NavBackStackEntry) arg1, (Composer) arg2, (Integer) arg3);
            case 1:
                // Kinds 1 and 2 (parking access / toll tag statement rows): no file creates them.
            default:
                throw new IllegalStateException("AnimatedItemLambda kind " + kind);
        }
    }
}
