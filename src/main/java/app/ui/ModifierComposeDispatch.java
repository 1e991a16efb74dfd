/*
 * Wraps a composable that takes a Modifier and two int flag words, so it can be rerun as a
 * function of the composer and a changed value. The kind field picks one of twenty-one branches,
 * all sharing the captured modifier, changedBits and extraBits. Branches that call the app's own
 * composables set bit 0 of changedBits, run it through updateChangedFlags and ignore the incoming
 * value. Branches 1 to 15 pass changedBits, extraBits and the incoming changed value straight to
 * library helpers and return their results.
 */
package app.ui;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.components.ConversationItemKt;
import io.intercom.android.sdk.m5.components.IntercomChevronKt;
import io.intercom.android.sdk.m5.components.avatar.AvatarIconKt;
import io.intercom.android.sdk.m5.conversation.ui.ConversationLoadingScreenKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.BubbleMessageRowKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.NewMessagesRowKt;
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterEmptyScreenKt;
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterLoadingScreenKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.BrowseAllHelpTopicsComponentKt;
import io.intercom.android.sdk.tickets.TicketDetailContentKt;
import io.intercom.android.sdk.tickets.TicketDetailsLoadingScreenKt;
import io.intercom.android.sdk.tickets.list.ui.TicketsLoadingScreenKt;
import io.intercom.android.sdk.ui.component.IntercomDividerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.base.ValetPayWrapperKt;

import app.ui3.GenericItemKt;

import app.debits.DocumentStatusComposables;

import parking.monthly.ui.CredentialWarningComponents;

/** Compose/Function2: Modifier capture with changedBits and extra flags. */
public final class ModifierComposeDispatch implements Function2 {
    /**
     * Values 0 to 19 each select their own branch; any other value runs the default branch.
     */
    public final int kind;
    public final Modifier modifier;
    /**
     * Changed flags captured for the target. Only the app composable branches alter them, and only
     * by setting bit 0.
     */
    public final int changedBits;
    /**
     * Passed through unchanged in every branch. It comes after the updated flags for app
     * composables and before the composer for library helpers.
     */
    public final int extraBits;

    /**
     * Parameter order differs from field order: kind is last, after both flag words.
     */
    public ModifierComposeDispatch(Modifier modifier, int changedBits, int extraBits, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.extraBits = extraBits;
    }

    /**
     * Every branch unboxes changedArg as an Integer, so a non-Integer throws ClassCastException
     * even where the value is discarded.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            // Example: changedBits 0b100 becomes 0b101 before updateChangedFlags. With bit 0 set,
            // Compose's flag convention treats the restarted call as forced.
            case 0: {
                final Modifier target = modifier;
                final int flags = changedBits | 1;
                ((Integer) changedArg).intValue();
                final int updated = RecomposeScopeImplKt.updateChangedFlags(flags);
                BalanceViewKt.BalanceView(target, (Composer) composerArg, updated, extraBits);
                return Unit.INSTANCE;
            }
            // Cases 1 to 15 share one form: modifier, changedBits, extraBits, the composer and the
            // composer-supplied changed value. The helper's own return value is handed back.
            case 1: {
                final Composer composer = (Composer) composerArg;
                final int changed = ((Integer) changedArg).intValue();
                return AndroidCursorHandle_androidKt.e(modifier, changedBits, extraBits, composer, changed);
            }
            case 2: {
                final Composer composer = (Composer) composerArg;
                final int changed = ((Integer) changedArg).intValue();
                return ConversationItemKt.d(modifier, changedBits, extraBits, composer, changed);
            }
            case 3: {
                final Composer composer = (Composer) composerArg;
                final int changed = ((Integer) changedArg).intValue();
                return IntercomChevronKt.a(modifier, changedBits, extraBits, composer, changed);
            }
            case 4: {
                final Composer composer = (Composer) composerArg;
                final int changed = ((Integer) changedArg).intValue();
                return AvatarIconKt.a(modifier, changedBits, extraBits, composer, changed);
            }
            case 5: {
                final Composer composer = (Composer) composerArg;
                final int changed = ((Integer) changedArg).intValue();
                return ConversationLoadingScreenKt.a(modifier, changedBits, extraBits, composer, changed);
            }
            case 6: {
                final Composer composer = (Composer) composerArg;
                final int changed = ((Integer) changedArg).intValue();
                return BubbleMessageRowKt.e(modifier, changedBits, extraBits, composer, changed);
            }
            case 7: {
                final Composer composer = (Composer) composerArg;
                final int changed = ((Integer) changedArg).intValue();
                return NewMessagesRowKt.a(modifier, changedBits, extraBits, composer, changed);
            }
            case 8: {
                final Composer composer = (Composer) composerArg;
                final int changed = ((Integer) changedArg).intValue();
                return HelpCenterEmptyScreenKt.a(modifier, changedBits, extraBits, composer, changed);
            }
            case 9: {
                final Composer composer = (Composer) composerArg;
                final int changed = ((Integer) changedArg).intValue();
                return HelpCenterLoadingScreenKt.a(modifier, changedBits, extraBits, composer, changed);
            }
            case 10: {
                final Composer composer = (Composer) composerArg;
                final int changed = ((Integer) changedArg).intValue();
                return BrowseAllHelpTopicsComponentKt.a(modifier, changedBits, extraBits, composer, changed);
            }
            // Same class as case 10 but a different helper, with identical arguments.
            case 11: {
                final Composer composer = (Composer) composerArg;
                final int changed = ((Integer) changedArg).intValue();
                return BrowseAllHelpTopicsComponentKt.b(modifier, changedBits, extraBits, composer, changed);
            }
            case 12: {
                final Composer composer = (Composer) composerArg;
                final int changed = ((Integer) changedArg).intValue();
                return TicketDetailContentKt.b(modifier, changedBits, extraBits, composer, changed);
            }
            case 13: {
                final Composer composer = (Composer) composerArg;
                final int changed = ((Integer) changedArg).intValue();
                return TicketDetailsLoadingScreenKt.b(modifier, changedBits, extraBits, composer, changed);
            }
            case 14: {
                final Composer composer = (Composer) composerArg;
                final int changed = ((Integer) changedArg).intValue();
                return TicketsLoadingScreenKt.a(modifier, changedBits, extraBits, composer, changed);
            }
            case 15: {
                final Composer composer = (Composer) composerArg;
                final int changed = ((Integer) changedArg).intValue();
                return IntercomDividerKt.a(modifier, changedBits, extraBits, composer, changed);
            }
            // Cases 16 to 19 and the default repeat case 0's flag handling for other app
            // composables.
            case 16: {
                final Modifier target = modifier;
                final int flags = changedBits | 1;
                ((Integer) changedArg).intValue();
                final int updated = RecomposeScopeImplKt.updateChangedFlags(flags);
                ValetPayWrapperKt.EstaparPayValetWrapper(target, (Composer) composerArg, updated, extraBits);
                return Unit.INSTANCE;
            }
            case 17: {
                final Modifier target = modifier;
                final int flags = changedBits | 1;
                ((Integer) changedArg).intValue();
                // The flag update happens inline in the call rather than through a local, with the
                // same result as the neighbouring cases.
                GenericItemKt.ItemGenericWithSubtitle(target, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(flags), extraBits);
                return Unit.INSTANCE;
            }
            case 18: {
                final Modifier target = modifier;
                final int flags = changedBits | 1;
                ((Integer) changedArg).intValue();
                final int updated = RecomposeScopeImplKt.updateChangedFlags(flags);
                DocumentStatusComposables.ProcessingLoading(target, (Composer) composerArg, updated, extraBits);
                return Unit.INSTANCE;
            }
            case 19: {
                final Modifier target = modifier;
                final int flags = changedBits | 1;
                ((Integer) changedArg).intValue();
                final int updated = RecomposeScopeImplKt.updateChangedFlags(flags);
                DocumentStatusComposables.PaymentPendingAlert(target, (Composer) composerArg, updated, extraBits);
                return Unit.INSTANCE;
            }
            // Also reached by any kind below 0 or above 19.
            default: {
                final Modifier target = modifier;
                final int flags = changedBits | 1;
                ((Integer) changedArg).intValue();
                final int updated = RecomposeScopeImplKt.updateChangedFlags(flags);
                CredentialWarningComponents.PendingOrderCard(target, (Composer) composerArg, updated, extraBits);
                return Unit.INSTANCE;
            }
        }
    }
}
