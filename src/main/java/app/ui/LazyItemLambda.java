/*
 * Replays one of five composable calls that each take a receiver, a Composer and a changed mask.
 * The five are a round button label in a row, a pull-to-refresh indicator, an FAQ answer inside
 * animated visibility, a booking confirmation body given padding, or a lazy list item. The
 * receiver's type differs by kind. invoke casts it, the stored content and the Composer to what
 * the chosen call needs, then returns that call's result.
 */
package app.ui;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material.pullrefresh.PullRefreshIndicatorKt;
import androidx.compose.material.pullrefresh.PullRefreshState;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.booking.BookingConfirmationActivity;
import br.com.dormerix.zonaazul.model.Faq;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

// One class for several composable lambdas; kind picks the body to run.
public final class LazyItemLambda implements Function3 {
    public final int kind;
    /**
     * Passed unchanged to every body. The pull-to-refresh constructor fills it from its first
     * argument.
     */
    public final long number;
    public final Object content;

    public LazyItemLambda(Object content, long number, int kind) {
        this.kind = kind;
        this.content = content;
        this.number = number;
    }

    /**
     * Fixes kind 1, so content holds the PullRefreshState that the indicator branch casts it to.
     */
    public LazyItemLambda(long number, PullRefreshState pullRefreshState) {
        this.kind = 1;
        this.number = number;
        this.content = pullRefreshState;
    }

    @Override
    public final Object invoke(Object receiverArg, Object composerArg, Object changedArg) {
        int kind = this.kind;
        Object content = this.content;
        long number = this.number;
        switch (kind) {
            case 0:
                RowScope rowScope = (RowScope) receiverArg;
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                return AppRoundButton.labelContent((String) content, number, rowScope, composer, changed);
            case 1:
                // For this kind the first argument is the refreshing Boolean, not a scope, and a
                // null there fails on unboxing.
                boolean refreshing = ((Boolean) receiverArg).booleanValue();
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Integer) changedArg).intValue();
                return PullRefreshIndicatorKt.f(this.number, (PullRefreshState) content, refreshing, composer2, changed2);
            case 2:
                AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope) receiverArg;
                Composer composer3 = (Composer) composerArg;
                int changed3 = ((Integer) changedArg).intValue();
                return app.effects.ItemCardContent.faqAnswerContent((Faq) content, number, animatedVisibilityScope, composer3, changed3);
            case 3:
                return BookingConfirmationActivity.scaffoldBodyContent$lambda$71$lambda$70((BookingConfirmationActivity) content, number, (PaddingValues) receiverArg, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                // Every kind above 3, and any negative kind, lands here, so content must then be a
                // Function1.
                return app.booking.ui.BookingScreens.lazyItemContent((Function1) content, number, (LazyItemScope) receiverArg, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
