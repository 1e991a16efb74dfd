/*
 * Turns an integer chosen at construction into one of many Compose content bodies that all share a
 * three-argument shape: a layout scope, the Composer and the change flags. A single class serves
 * every screen, and `invoke` switches on `screen` to forward the call to the matching static body
 * or singleton lambda. The first argument is cast to `PaddingValues`, `LazyItemScope` or
 * `RowScope`, depending on the case, so the caller must pass the scope type that case expects.
 */
package app.base;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import app.booking.compose.BookingAvailabilityComposables;
import app.booking.compose.BookingComposableSingletons;
import app.booking.compose.BookingContentComposables;
import app.booking.compose.BookingDashboardComposables;
import app.booking.compose.BookingItemComposables;
import app.booking.compose.BookingListComposables;
import app.booking.compose.BookingSpacerComposables;
import app.components.RowComposables;
import app.screens.ScreenComposables;

import kotlin.jvm.functions.Function3;

/**
 * Given to Compose wherever a `(scope, Composer, Integer)` content lambda is needed, and keyed by
 * `screen`.
 */
public final class ComposeScopeLambda implements Function3 {

    /**
     * Selects the branch in `invoke`. Values 0 to 28 each have their own case, and any other
     * value, negative ones included, goes to the default branch.
     */
    public final int screen;

    public ComposeScopeLambda(int screen) {
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object flags) {
        // Each case casts the untyped arguments before forwarding them, so a mismatched scope
        // fails with a `ClassCastException` at the call. For example, case 6 needs a `RowScope`,
        // and passing it the `LazyItemScope` of a lazy list item would throw. The flags arrive
        // boxed as `Integer`.
        switch (this.screen) {
            // Cases 0, 1, 21, 23, 24 and 26 take `PaddingValues`, the value a scaffold hands to
            // its body. The body gets it to inset its content.
            case 0:
                return BalanceListComposables.balanceListContent((PaddingValues) scope, (Composer) composer, (Integer) flags);
            case 1:
                return ChangeEmailSuccessSingletons.renderContent((PaddingValues) scope, (Composer) composer, (Integer) flags);
            // Cases 2, 3 and 7 go through a singleton's getter, which returns a stored lambda,
            // rather than a static method. Its own `invoke` receives the same three arguments.
            case 2:
                return ConfigurationAlertsSingletons.INSTANCE.getSettingsTitleLambda1().invoke((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            case 3:
                return ConfigurationAlertsSingletons.INSTANCE.getNotificationsTitleLambda1().invoke((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            case 4:
                return ComposableSingletonsElectricRecharging.itemIconContent((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            case 5:
                return ComposableSingletonsElectricRecharging.openingHoursContent((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            // Cases 6, 7, 9 and 15 run inside a `RowScope`, so their content is laid out
            // horizontally within the caller's row.
            case 6:
                return ComposableSingletonsElectricRecharging.traceRouteButtonContent((RowScope) scope, (Composer) composer, (Integer) flags);
            case 7:
                return ComposableSingletonsRequestVehicle.INSTANCE.getRequestVehicleLambda$zonaazul().invoke((RowScope) scope, (Composer) composer, (Integer) flags);
            case 8:
                return ItemComposables.itemContent((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            case 9:
                return ChipComponents.chipContent((RowScope) scope, (Composer) composer, (Integer) flags);
            // Cases 10 through 14 are five separate item bodies from the same holder. Each one is
            // meant to be one entry of a lazy list.
            case 10:
                return ListItemKeys.titleItem((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            case 11:
                return ListItemKeys.subtitleItem((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            case 12:
                return ListItemKeys.trailingItem((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            case 13:
                return ListItemKeys.iconItem((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            case 14:
                return ListItemKeys.leadingItem((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            case 15:
                return RowComposables.rowContent((RowScope) scope, (Composer) composer, (Integer) flags);
            // Cases 16 through 28 forward to the booking composables. Both `LazyItemScope` item
            // bodies and `PaddingValues` screen bodies appear in this range.
            case 16:
                return BookingAvailabilityComposables.itemSpacerContent((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            case 17:
                return BookingItemComposables.itemContent((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            case 18:
                return BookingDashboardComposables.headerItem((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            case 19:
                return BookingDashboardComposables.videoItem((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            case 20:
                return BookingDashboardComposables.advantagesItem((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            case 21:
                return BookingDashboardComposables.screenContent((PaddingValues) scope, (Composer) composer, (Integer) flags);
            case 22:
                return BookingSpacerComposables.spacerItem((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            case 23:
                return BookingSpacerComposables.spacerScreen((PaddingValues) scope, (Composer) composer, (Integer) flags);
            case 24:
                return BookingContentComposables.contentScreen((PaddingValues) scope, (Composer) composer, (Integer) flags);
            case 25:
                return BookingComposableSingletons.renderItem((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            case 26:
                return BookingComposableSingletons.renderFeature((PaddingValues) scope, (Composer) composer, (Integer) flags);
            case 27:
                return BookingListComposables.listItem((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            case 28:
                return BookingListComposables.listItemTrailing((LazyItemScope) scope, (Composer) composer, (Integer) flags);
            // The catch-all case also needs a `LazyItemScope`. An unexpected `screen` value
            // therefore still throws if the caller supplied a different scope.
            default:
                return ScreenComposables.lazyItemContent((LazyItemScope) scope, (Composer) composer, (Integer) flags);
        }
    }
}
