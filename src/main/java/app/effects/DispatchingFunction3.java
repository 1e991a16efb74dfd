/*
 * Maps an integer kind to one fixed composable body and forwards the three call arguments to it
 * after casting them. The instance holds no other state, so one object per kind can be built once
 * and reused wherever such a lambda is needed. The type expected for the first argument depends on
 * the kind: a RowScope for kinds 0 and 17, PaddingValues for 6, 10, 14, 23 and 24, an
 * AnimatedVisibilityScope for the default branch, and a LazyItemScope for every other listed case.
 * The callee's return value is passed back unchanged.
 */
package app.effects;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import app.compose2.FormAddressItems;
import app.compose2.FormFooterFactory;
import app.compose2.FormNavigationItems;
import app.compose2.FormPaymentItems;
import app.compose2.FormTagItems;
import app.otp.view.AccountUserViewSingletons;
import app.otp.view.ComposableHolderE;
import cards.ItemCardComposables;
import forgotpassword.ForgotPasswordComposables;
import screens.AnimatedScreenComposables;

import kotlin.jvm.functions.Function3;

/**
 * Composable Function3 shared by several composable bodies.
 *
 * The 'kind' field selects which body receives the (scope, Composer, changed flags) call.
 */
public final class DispatchingFunction3 implements Function3 {

    public final int kind;

    /**
     * Kind is not range-checked here; an unknown value is only noticed at invoke time, when it
     * falls through to the default branch.
     */
    public DispatchingFunction3(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        // The casts happen before the call, so an argument of the wrong type for the kind throws
        // ClassCastException and the body never runs; the change flags are passed on still boxed
        // as an Integer.
        return switch (kind) {
            // Kind values are positional: callers pass only the integer, so renumbering or
            // inserting a case changes which body every existing caller reaches.
            case 0 -> ParcelBooleanWriter.rowContent((RowScope) o, (Composer) o2, (Integer) o3);
            case 1 -> ParcelBooleanWriter.headerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 2 -> ParcelBooleanWriter.spacerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 3 -> ParcelBooleanWriter.footerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 4 -> FormPaymentItems.headerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 5 -> FormPaymentItems.footerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 6 -> FormPaymentItems.screenContent((PaddingValues) o, (Composer) o2, (Integer) o3);
            case 7 -> FormFooterFactory.footerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 8 -> FormAddressItems.headerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 9 -> FormAddressItems.footerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 10 -> FormAddressItems.screenContent((PaddingValues) o, (Composer) o2, (Integer) o3);
            case 11 -> FormTagItems.headerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 12 -> FormTagItems.spacerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 13 -> FormTagItems.footerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 14 -> FormTagItems.screenContent((PaddingValues) o, (Composer) o2, (Integer) o3);
            case 15 -> FormNavigationItems.headerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 16 -> ForgotPasswordComposables.headerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 17 -> ForgotPasswordComposables.rowContent((RowScope) o, (Composer) o2, (Integer) o3);
            case 18 -> ItemCardComposables.headerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 19 -> AccountUserViewSingletons.headerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 20 -> AccountUserViewSingletons.spacerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 21 -> AccountUserViewSingletons.footerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 22 -> AccountUserViewSingletons.dividerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 23 -> AccountUserViewSingletons.screenContent((PaddingValues) o, (Composer) o2, (Integer) o3);
            case 24 -> AccountUserViewSingletons.bottomContent((PaddingValues) o, (Composer) o2, (Integer) o3);
            case 25 -> ComposableHolderE.headerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 26 -> ComposableHolderE.spacerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 27 -> ComposableHolderE.footerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            case 28 -> ComposableHolderE.dividerItem((LazyItemScope) o, (Composer) o2, (Integer) o3);
            // Kinds 29 and above, and all negative kinds, end up here; for example, kind 30 calls
            // animatedContent and requires an AnimatedVisibilityScope as its first argument.
            default -> AnimatedScreenComposables.animatedContent((AnimatedVisibilityScope) o, (Composer) o2, (Integer) o3);
        };
    }
}
