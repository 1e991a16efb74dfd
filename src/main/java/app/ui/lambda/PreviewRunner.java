/*
 * Restartable composable body that draws one of thirty screens, chosen by variant, and passes each
 * one a changed mask rebuilt from the stored flags. Cases 0 to 28 each call one fixed composable,
 * and every other value, including negatives, falls to the default. Every branch uses the Composer
 * it was invoked with and returns Unit.
 */
package app.ui.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.coroutine.CodeInputScreen;
import app.coroutine.InsuranceQuoteComposables;
import app.coroutine.InsuranceQuoteFlowContentA;
import app.coroutine.InsuranceQuoteFlowContentB;
import app.coroutine.InsuranceQuoteFlowContentC;
import app.coroutine.InsurerQuotationBpoComposables;
import app.coroutine.InsurerScreenFormFieldsKt;
import app.coroutine.QuotationResults;

import composables.DialogComponents;
import composables.VehicleBottomSheetComposables;

import app.base.AccountEmailValidationComposables;
import app.base.BalanceLayoutComposables;
import app.base.BalanceListLayoutKt;
import app.base.ChangeEmailSuccessKt;
import app.base.CounterContent;
import app.base.DeviceValidationKt;
import app.base.ParkingOrderComposables;
import app.base.ReferralCodeComposables;

import app.booking.compose.BookingActionComposables;
import app.booking.compose.BookingAvailabilityComposables;
import app.booking.compose.BookingAvailabilityDetailComposables;
import app.booking.compose.BookingComposables;
import app.booking.compose.BookingDialogComposables;
import app.booking.compose.BookingItemComposables;

import app.bottomsheet.BottomSheetComposeComponents;

public final class PreviewRunner implements Function2 {
    /**
     * Selector: values 0 to 28 have their own case and all others reach the default branch.
     */
    public final int variant;
    /**
     * Changed mask captured when this runner was created, reused unchanged on every invocation.
     */
    public final int changedFlags;

    /**
     * Arguments come as changedFlags then variant, the reverse of the field order, so swapping
     * them at a call site still compiles but selects the wrong screen.
     */
    public PreviewRunner(int changedFlags, int variant) {
        this.variant = variant;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Each branch ORs 1 into changedFlags before RecomposeScopeImplKt.updateChangedFlags
        // normalises it, so the callee always gets a mask with the lowest bit set, the bit Compose
        // reads as forcing the composable to run rather than skip; changedFlags 6, for example,
        // becomes 7 before the update.
        switch (this.variant) {
            case 0:
                // A new screen needs a new case number below the default, because the default
                // catches every value not matched above.
                ItemListComposables.InsurerDashboardPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                FormQuoteLambda.InsurerSavedPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                InsurerServiceComposables.ServicesDetailScreenPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 3:
                // Variant 3 receives the same forced mask as the other entries, so it always runs
                // when this runner is invoked.
                VehicleBottomSheetComposables.VehicleBottomSheetScreen(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 4:
                DialogComponents.VehicleRegisterPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 5:
                DialogComponents.VehicleEditRegisterPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 6:
                InsurerQuotationBpoComposables.InsurerQuotationBPOPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 7:
                QuotationResults.InsurerQuoteResultErrorPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 8:
                InsuranceQuoteFlowContentA.InsurerQuoteResultPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 9:
                InsuranceQuoteFlowContentB.InsurerQuoteCheckoutPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 10:
                InsuranceQuoteFlowContentC.InsurerQuoteHybridPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 11:
                InsuranceQuoteComposables.InsurerQuoteProcessingPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 12:
                InsurerScreenFormFieldsKt.InsurerQuotePreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 13:
                // Variant 13 reaches CodeInputScreen through the same pattern; each case calls one
                // composable and nothing else.
                CodeInputScreen.StepsProgressBarPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 14:
                BalanceLayoutComposables.Preview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 15:
                BalanceListLayoutKt.PreviewList(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 16:
                ChangeEmailSuccessKt.ChangeEmailSuccessPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 17:
                CounterContent.ElectricRechargingPointsDetailPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 18:
                // Variants 18 and 19 both call into ParkingOrderComposables and differ only in the
                // function called.
                ParkingOrderComposables.PayVehicleStatementProgressBarPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 19:
                ParkingOrderComposables.EstaparPayVehicleStatementAwaitingPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 20:
                ReferralCodeComposables.ReferralCodePreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 21:
                AccountEmailValidationComposables.ValidateAccountEmailPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 22:
                DeviceValidationKt.ValidateDeviceTypePreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 23:
                BottomSheetComposeComponents.BottomSheetComposePreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 24:
                // Variants 24 to 28 and the default branch all call the booking composables.
                BookingAvailabilityComposables.BookingAvailabilityPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 25:
                BookingAvailabilityDetailComposables.BookingAvailabilityDetailPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 26:
                BookingComposables.BookingCheckoutPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 27:
                BookingActionComposables.BookingDashboardPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 28:
                // Variant 28 is the last explicit case; renumbering any case changes which screen
                // an existing variant shows.
                BookingItemComposables.BookingDatePreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                // Any variant outside 0 to 28 ends here, so an out-of-range selector still draws
                // this screen instead of failing.
                BookingDialogComposables.EditVehicleRegistrationPlatePreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
