/*
 * Routes one Compose content call to one of many screen or list item functions, chosen by kind,
 * and passes the stored target as the first argument. Activity scaffold content receives
 * PaddingValues, list items receive a LazyItemScope, and the terms and credential rows receive a
 * RowScope or FlowRowScope. The second argument is always the Composer and the third is the
 * Integer given by the caller. Every branch casts without a check, so the target and argument
 * types must match what the chosen kind expects.
 */
package app.classpath;

import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.debits.CheckPriceActivity;
import br.com.dormerix.zonaazul.activity.debits.VehicleTaxesBenefitsActivity;
import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessStatementActivity;
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyBillingDayActivity;
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyCancellationActivity;
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyCredentialDetailsActivity;
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyDashboardActivity;
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyMigrationSuccessActivity;
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyOnboardingActivity;
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyPaymentSuccessActivity;
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlySelectCarActivity;
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlySelectPlanActivity;
import br.com.dormerix.zonaazul.activity.parking.regularize.RegularizeActivity;
import br.com.dormerix.zonaazul.activity.tag.TagDisputeSuccessActivity;
import br.com.dormerix.zonaazul.activity.tag.TollTagStatementActivity;
import br.com.dormerix.zonaazul.model.PaymentToast;
import br.com.dormerix.zonaazul.model.Regularization;
import br.com.dormerix.zonaazul.model.TaxDebitOrder;
import br.com.dormerix.zonaazul.model.Terms;
import br.com.dormerix.zonaazul.model.VehicleTaxesCheckout;
import br.com.dormerix.zonaazul.model.parking.monthly.Credential;
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateSummaryResponse;
import br.com.dormerix.zonaazul.model.parking.monthly.ParkingMonthlyMigration;

import app.flow.BalanceState;

import statement.LazyStatementItem;

import app.ipva.ui.BenefitComposables;

import debits.TaxCheckoutComposables;

import parking.monthly.ui.CredentialWarningComponents;
import parking.monthly.ui.ListItemComposables;
import parking.monthly.ui.MigrateSummaryComposables;

import regularization.RegularizationComposables;

import kotlin.jvm.functions.Function3;

/** Compiled lambda for the Compose content of several screens, picked by {@code kind}. */
public final class ComposeScreenLambda implements Function3 {
    /**
     * The named cases run from 0 to 24. Any other value, including a negative one, selects the
     * balance item branch at the end.
     */
    public final int kind;
    /** Receiver of the selected content; its type depends on {@code kind}. */
    public final Object target;

    /**
     * Nothing here ties target to kind, so a wrong pairing only shows up as a ClassCastException
     * on the first invoke.
     */
    public ComposeScreenLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object arg1, Object arg2, Object arg3) {
        // Each branch returns the static function's result unchanged.
        switch (kind) {
            case 0 -> {
                // Here target is a statement item rather than an activity, and arg1 is a list item
                // scope rather than scaffold padding.
                return ParkingAccessStatementActivity.statementItem((LazyStatementItem) target, (LazyItemScope) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 1 -> {
                // Uses the same activity class as case 0, but for its scaffold content, so target
                // must be the activity itself.
                return ParkingAccessStatementActivity.scaffoldContent((ParkingAccessStatementActivity) target, (PaddingValues) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 2 -> {
                return CheckPriceActivity.scaffoldContent((CheckPriceActivity) target, (PaddingValues) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 3 -> {
                return VehicleTaxesBenefitsActivity.scaffoldContent((VehicleTaxesBenefitsActivity) target, (PaddingValues) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 4 -> {
                // Only this branch takes a RowScope, and its target is a Terms value drawn as a
                // row.
                return BenefitComposables.termsRow((Terms) target, (RowScope) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 5 -> {
                // Cases 5 and 6 both draw tax checkout list items but from different model types,
                // so swapping their kinds fails at the cast.
                return TaxCheckoutComposables.debitOrderItem((TaxDebitOrder) target, (LazyItemScope) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 6 -> {
                return TaxCheckoutComposables.checkoutItem((VehicleTaxesCheckout) target, (LazyItemScope) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 7 -> {
                return ParkingMonthlyBillingDayActivity.scaffoldContent((ParkingMonthlyBillingDayActivity) target, (PaddingValues) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 8 -> {
                return ParkingMonthlyCancellationActivity.scaffoldContent((ParkingMonthlyCancellationActivity) target, (PaddingValues) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 9 -> {
                // The target is a migration summary response, drawn as one lazy list item.
                return MigrateSummaryComposables.summaryItem((MigrateSummaryResponse) target, (LazyItemScope) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 10 -> {
                return ParkingMonthlyCredentialDetailsActivity.scaffoldContent((ParkingMonthlyCredentialDetailsActivity) target, (PaddingValues) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 11 -> {
                return ParkingMonthlyDashboardActivity.scaffoldContent((ParkingMonthlyDashboardActivity) target, (PaddingValues) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 12 -> {
                // Unlike the activity branches, this one takes a ParkingMonthlyMigration model as
                // target while still receiving scaffold padding.
                return CredentialWarningComponents.migrationContent((ParkingMonthlyMigration) target, (PaddingValues) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 13 -> {
                // Only this branch takes a FlowRowScope as its first argument.
                return CredentialWarningComponents.credentialFlowRow((Credential) target, (FlowRowScope) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 14 -> {
                return ParkingMonthlyMigrationSuccessActivity.scaffoldContent((ParkingMonthlyMigrationSuccessActivity) target, (PaddingValues) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 15 -> {
                return ParkingMonthlyOnboardingActivity.scaffoldContent((ParkingMonthlyOnboardingActivity) target, (PaddingValues) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 16 -> {
                return ParkingMonthlyPaymentSuccessActivity.scaffoldContent((ParkingMonthlyPaymentSuccessActivity) target, (PaddingValues) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 17 -> {
                return ParkingMonthlySelectCarActivity.scaffoldContent((ParkingMonthlySelectCarActivity) target, (PaddingValues) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 18 -> {
                // The target here is a boxed Integer rather than a model object. A target of any
                // other type fails the cast, while a null target passes it.
                return ListItemComposables.numberItem((Integer) target, (LazyItemScope) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 19 -> {
                return ParkingMonthlySelectPlanActivity.scaffoldContent((ParkingMonthlySelectPlanActivity) target, (PaddingValues) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 20 -> {
                return RegularizeActivity.scaffoldContent((RegularizeActivity) target, (PaddingValues) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 21 -> {
                // Uses the same regularization composables as case 22, which instead takes a
                // PaymentToast and a list item scope.
                return RegularizationComposables.regularizationContent((Regularization) target, (PaddingValues) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 22 -> {
                return RegularizationComposables.paymentToastItem((PaymentToast) target, (LazyItemScope) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 23 -> {
                return TagDisputeSuccessActivity.scaffoldContent((TagDisputeSuccessActivity) target, (PaddingValues) arg1, (Composer) arg2, (Integer) arg3);
            }
            case 24 -> {
                // Cases 24 and the default both call into TollTagStatementActivity, one for its
                // scaffold and one for a balance list item.
                return TollTagStatementActivity.scaffoldContent((TollTagStatementActivity) target, (PaddingValues) arg1, (Composer) arg2, (Integer) arg3);
            }
            default -> {
                // Every kind not listed above lands here, and the cast fails unless target is a
                // BalanceState.
                return TollTagStatementActivity.balanceItem((BalanceState) target, (LazyItemScope) arg1, (Composer) arg2, (Integer) arg3);
            }
        }
    }
}
