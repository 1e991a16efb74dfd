/*
 * Folds thirty restartable composable calls into one two-argument function that takes a composer
 * and an int, with kind choosing the call. Kinds 0 to 5 call preview composables for the OTP code
 * screen, the insurer widget, the dashboard stack and the stack widget, using flags rebuilt from
 * the captured value, and return Unit. Kinds 6 and up forward the captured flags, the composer and
 * the caller's int to Intercom SDK component functions, and return whatever those return.
 */
package app.otp.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.dashboard.DashboardScreens;
import widgets.InsurerWidgetComposables;
import widgets.StackWidget;

import io.intercom.android.sdk.helpcenter.articles.ReactionsComponentKt;
import io.intercom.android.sdk.m5.components.AvatarGroupKt;
import io.intercom.android.sdk.m5.components.AvatarTriangleGroupKt;
import io.intercom.android.sdk.m5.components.BotAndHumansFacePileKt;
import io.intercom.android.sdk.m5.components.ConversationEndedCardKt;
import io.intercom.android.sdk.m5.components.ConversationHistoryCardKt;
import io.intercom.android.sdk.m5.components.ConversationItemKt;
import io.intercom.android.sdk.m5.components.EmptyStateKt;
import io.intercom.android.sdk.m5.components.FooterNoticeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewLambda implements Function2 {

    // Selects which preview or component invoke() renders.
    public final int kind;

    /**
     * Used in two ways. For kinds 0 to 5 it is the mask on which invoke sets bit 0 before
     * updateChangedFlags; for higher kinds it is passed as the first argument, ahead of the
     * composer.
     */
    public final int flags;

    public PreviewLambda(int flags, int kind) {
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        int kind = this.kind;
        Composer composer = (Composer) arg0;
        // Kept boxed so that each branch unboxes it; a null value throws NullPointerException in
        // every branch.
        Integer num = (Integer) arg1;
        switch (kind) {
            case 0:
                // The preview receives flags with bit 0 set, not the caller's int; for example,
                // flags 0 becomes 1 before updateChangedFlags.
                num.intValue();
                OTPRequestCodeKt.OTPRequestCodeViewLoadingPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                OTPRequestCodeKt.OTPRequestCodeScreenEditablePreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 2:
                num.intValue();
                OTPRequestCodeKt.OTPRequestCodeScreenNonEditablePreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 3:
                num.intValue();
                // Kinds 3 to 5 reach widget and dashboard previews in other packages, with the
                // same flag handling as kinds 0 to 2.
                InsurerWidgetComposables.StackInsurerWidgetPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 4:
                num.intValue();
                DashboardScreens.StackLargePreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 5:
                num.intValue();
                StackWidget.StackWidgetPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 6:
                int flags2 = num.intValue();
                // From here on the captured flags go first and the caller's int goes last, unlike
                // kinds 0 to 5, where only the captured flags reach the callee.
                return ReactionsComponentKt.d(flags, composer, flags2);
            case 7:
                int intValue = num.intValue();
                return ReactionsComponentKt.c(flags, composer, intValue);
            case 8:
                int intValue2 = num.intValue();
                return ReactionsComponentKt.f(flags, composer, intValue2);
            case 9:
                int intValue3 = num.intValue();
                // Kinds 9 to 13 call into AvatarGroupKt (two functions) and AvatarTriangleGroupKt
                // (three functions).
                return AvatarGroupKt.c(flags, composer, intValue3);
            case 10:
                int intValue4 = num.intValue();
                return AvatarGroupKt.b(flags, composer, intValue4);
            case 11:
                int intValue5 = num.intValue();
                return AvatarTriangleGroupKt.c(flags, composer, intValue5);
            case 12:
                int intValue6 = num.intValue();
                return AvatarTriangleGroupKt.a(flags, composer, intValue6);
            case 13:
                int intValue7 = num.intValue();
                return AvatarTriangleGroupKt.d(flags, composer, intValue7);
            case 14:
                int intValue8 = num.intValue();
                // Kinds 14 to 25 call into BotAndHumansFacePileKt, ConversationEndedCardKt,
                // ConversationHistoryCardKt and ConversationItemKt, in that order.
                return BotAndHumansFacePileKt.e(flags, composer, intValue8);
            case 15:
                int intValue9 = num.intValue();
                return BotAndHumansFacePileKt.b(flags, composer, intValue9);
            case 16:
                int intValue10 = num.intValue();
                return ConversationEndedCardKt.e(flags, composer, intValue10);
            case 17:
                int intValue11 = num.intValue();
                return ConversationEndedCardKt.a(flags, composer, intValue11);
            case 18:
                int intValue12 = num.intValue();
                return ConversationEndedCardKt.d(flags, composer, intValue12);
            case 19:
                int intValue13 = num.intValue();
                return ConversationEndedCardKt.b(flags, composer, intValue13);
            case 20:
                int intValue14 = num.intValue();
                return ConversationHistoryCardKt.b(flags, composer, intValue14);
            case 21:
                int intValue15 = num.intValue();
                return ConversationHistoryCardKt.c(flags, composer, intValue15);
            case 22:
                int intValue16 = num.intValue();
                return ConversationItemKt.e(flags, composer, intValue16);
            case 23:
                int intValue17 = num.intValue();
                return ConversationItemKt.f(flags, composer, intValue17);
            case 24:
                int intValue18 = num.intValue();
                return ConversationItemKt.a(flags, composer, intValue18);
            case 25:
                int intValue19 = num.intValue();
                return ConversationItemKt.h(flags, composer, intValue19);
            case 26:
                int intValue20 = num.intValue();
                // Kinds 26 and 27 call into EmptyStateKt, and kind 28 calls into FooterNoticeKt.
                return EmptyStateKt.c(flags, composer, intValue20);
            case 27:
                int intValue21 = num.intValue();
                return EmptyStateKt.a(flags, composer, intValue21);
            case 28:
                int intValue22 = num.intValue();
                return FooterNoticeKt.d(flags, composer, intValue22);
            // Any kind above 28, or a negative kind, lands here instead of throwing, so an
            // out-of-range kind calls FooterNoticeKt.e.
            default:
                int intValue23 = num.intValue();
                return FooterNoticeKt.e(flags, composer, intValue23);
        }
    }
}
