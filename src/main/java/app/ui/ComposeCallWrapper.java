/*
 * Captures a modifier, two strings, a changed mask and a default mask so that a composable can be
 * run again later through the Function2 shape invoke(composer, changed). The first constructor
 * takes any caseId, while the second fixes caseId at 4 and takes its arguments in a different
 * order. invoke switches on caseId and casts the composer. In most cases it sets bit 1 on the
 * stored changed mask, passes the mask through updateChangedFlags, calls the target composable and
 * returns Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.club.ui.ClubeDashboardScreens;
import app.otp.view.AccountUserView;
import app.ui3.GenericItemKt;

import booking.BookingCards;

import app.debits.DebitsScreens;
import app.debits.DocumentStatusComposables;

import io.intercom.android.sdk.survey.block.VideoFileBlockKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import parking.monthly.ui.RestrictedAccessComposables;

// Restarts one of several composables taking a modifier and two texts; caseId selects which one.
public final class ComposeCallWrapper implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 to 7 have their own case, and any other value,
     * negative or larger, reaches the default branch.
     */
    public final int caseId;
    /**
     * Changed mask captured from the original call. Most cases add the force bit before passing it
     * on, so for example 6 becomes 7.
     */
    public final int changedFlags;
    /**
     * Default mask, passed along exactly as stored in every case.
     */
    public final int defaultFlags;
    public final Modifier modifier;
    public final String subtitle;
    public final String title;

    public ComposeCallWrapper(Modifier modifier, String title, String subtitle, int changedFlags, int defaultFlags, int caseId) {
        this.caseId = caseId;
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Sets caseId to 4, so invoke always routes objects built here to
     * ClubeDashboardScreens.recompose. Here title comes first, whereas the other constructor takes
     * the modifier first.
     */
    public ComposeCallWrapper(String title, String subtitle, Modifier modifier, int changedFlags, int defaultFlags) {
        this.caseId = 4;
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.caseId) {
            case 0: {
                // The composer is cast from the first argument, and the second must be an Integer
                // or the cast throws. The flags passed on come from changedFlags, not from the
                // incoming value.
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Setting bit 1 marks the rerun as forced, and the result goes through
                // updateChangedFlags before ToastInLine receives it.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Modifier modifier = this.modifier;
                String title = this.title;
                String subtitle = this.subtitle;
                CardAlertKt.ToastInLine(modifier, title, subtitle, composer, updateChangedFlags, this.defaultFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Modifier modifier = this.modifier;
                String title = this.title;
                String subtitle = this.subtitle;
                AccountUserView.BulletValidationText(modifier, title, subtitle, composer, updateChangedFlags, this.defaultFlags);
                return Unit.INSTANCE;
            }
            case 2:
                // This case passes changedFlags and defaultFlags as stored, with no force bit,
                // together with the incoming changed value. The composer comes after the flags
                // here, and the case returns whatever VideoFileBlockKt.a returns instead of Unit.
                return VideoFileBlockKt.a(this.modifier, this.title, this.subtitle, this.changedFlags, this.defaultFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 3: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Modifier modifier = this.modifier;
                String title = this.title;
                String subtitle = this.subtitle;
                BookingCards.TextItemCheck(modifier, title, subtitle, composer, updateChangedFlags, this.defaultFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Like case 2, this passes changedFlags without bit 1 and without
                // updateChangedFlags, and it returns recompose's result. Unlike case 2, the
                // incoming changed value is not forwarded.
                return ClubeDashboardScreens.recompose(this.modifier, this.title, this.subtitle, composer, this.changedFlags, this.defaultFlags);
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Modifier modifier = this.modifier;
                String title = this.title;
                String subtitle = this.subtitle;
                GenericItemKt.PaymentStatusNotification(modifier, title, subtitle, composer, updateChangedFlags, this.defaultFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Modifier modifier = this.modifier;
                String title = this.title;
                String subtitle = this.subtitle;
                DebitsScreens.InputTextView(modifier, title, subtitle, composer, updateChangedFlags, this.defaultFlags);
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Modifier modifier = this.modifier;
                String title = this.title;
                String subtitle = this.subtitle;
                DocumentStatusComposables.DocumentStatusAlert(modifier, title, subtitle, composer, updateChangedFlags, this.defaultFlags);
                return Unit.INSTANCE;
            }
            // Catches every caseId outside 0 to 7. It renders RestrictedAccessScreen with the same
            // forced mask as cases 0, 1, 3 and 5 to 7.
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Modifier modifier = this.modifier;
                String title = this.title;
                String subtitle = this.subtitle;
                RestrictedAccessComposables.RestrictedAccessScreen(modifier, title, subtitle, composer, updateChangedFlags, this.defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
