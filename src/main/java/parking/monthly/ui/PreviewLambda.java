/*
 * Runs one of twenty-five preview composables chosen by kind, passing the Composer through and
 * never reading the second argument. Each branch turns the stored $$changed, with bit 0 forced on,
 * into change flags through RecomposeScopeImplKt.updateChangedFlags, hands them to the preview and
 * returns Unit.INSTANCE. The kinds are grouped by screen: migrate summary, credential details,
 * dashboard warnings, address entry, migration success, onboarding, confirmation, payment success,
 * car selection, restricted access, complement field, regularization, and toll tag last.
 */
package parking.monthly.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import tolltag.TollTagStatementComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewLambda implements Function2 {
    /**
     * Set once at construction and reused on every invoke, so repeated calls pass the same base
     * flags.
     */
    public final int $$changed;
    public final int kind;

    /**
     * Callers pass changed first and kind second. Swapping them would select a preview by the flag
     * value.
     */
    public PreviewLambda(int changed, int kind) {
        this.kind = kind;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // OR-ing 1 sets the lowest bit before updateChangedFlags. For example, a stored
                // $$changed of 0 becomes 1, and a stored 6 becomes 7.
                MigrateSummaryComposablesKt.PaymentErrorBottomSheetPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                MigrateSummaryComposablesKt.ParkingMonthlyCardInfoPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 2:
                MigrateSummaryComposablesKt.ParkingMonthlyResumePreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 3:
                // Kinds 3 to 5 show the credential-details preview in cancelled, dark and light
                // variants.
                ParkingMonthlyCredentialDetailsKt.ParkingMonthlyCredentialDetailsPreviewCancelled((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 4:
                ParkingMonthlyCredentialDetailsKt.ParkingMonthlyCredentialDetailsPreviewDark((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 5:
                ParkingMonthlyCredentialDetailsKt.ParkingMonthlyCredentialDetailsPreviewLight((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 6:
                // Kinds 6 to 8 come from CredentialWarningComponentsKt, including a preview of the
                // empty-state card that DashboardComposableSingletons renders with a remembered
                // callback.
                CredentialWarningComponentsKt.EmptyStateCardPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 7:
                CredentialWarningComponentsKt.CredentialCardPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 8:
                CredentialWarningComponentsKt.ParkingMonthlyDashboardPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 9:
                AddressScreensKt.ParkingMonthlyEnterAddressActivityPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 10:
                ParkingMonthlyMigrationSuccessKt.ParkingMonthlyMigrationSuccessPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 11:
                MonthlyOnboardingScreenKt.ParkingAccessDashboardPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 12:
                ConfirmationSheetKt.ConfirmationBottomSheetPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 13:
                ConfirmationSheetKt.PaymentHistoryPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 14:
                ParkingMonthlyPaymentSuccessScreenKt.ParkingMonthlyPaymentSuccessActivityPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 15:
                ListItemComposablesKt.ParkingMonthlySelectCarActivityPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 16:
                // Kinds 16 to 21 all call RestrictedAccessComposablesKt, including a select-plan
                // preview.
                RestrictedAccessComposablesKt.RestrictedAccessScreenPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 17:
                RestrictedAccessComposablesKt.CardStatusAlertPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 18:
                RestrictedAccessComposablesKt.PlanReminderPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 19:
                RestrictedAccessComposablesKt.NoPlansInfoScreenPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 20:
                RestrictedAccessComposablesKt.RestrictedWithTwoInfoCardsPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 21:
                RestrictedAccessComposablesKt.ParkingMonthlySelectPlanPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 22:
                // Kinds 22 and 23 call into the fields and regularization packages by fully
                // qualified name, because those classes are not imported.
                fields.InteractiveFieldComposablesKt.ComplementBottomSheetPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 23:
                regularization.RegularizationComposablesKt.RegularizeScreenPreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            // Kind 24 and any value outside 0 to 23, negative ones included, run the toll-tag
            // preview, so a wrong kind shows that preview instead of failing.
            default:
                TollTagStatementComposablesKt.LabsJetpackComposePreview((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
