/*
 * Packs two captured values into one Function3 object, and on invoke passes them, followed by the
 * three arguments Compose supplies, to the content function that caseIndex picks. Most cases
 * render a lazy list item from a LazyItemScope; others fill a screen body from PaddingValues, a
 * bottom sheet from a ColumnScope, or a fare card from a FlowRowScope. The captured values are
 * cast to the types each target expects, so the index and the two values must be created together
 * to match. The second constructor builds the State-and-activity pairs that cases 16 and 17 read.
 */
package composables;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import br.com.dormerix.zonaazul.activity.SubMenuPaymentActivity;
import br.com.dormerix.zonaazul.activity.booking.BookingCheckoutActivity;
import br.com.dormerix.zonaazul.activity.clube.ClubeDashboardActivity;
import br.com.dormerix.zonaazul.activity.clube.ClubeDetailsActivity;
import br.com.dormerix.zonaazul.activity.VehicleLicensingActivity;
import br.com.dormerix.zonaazul.activity.magazine.MagazineSearchResultActivity;
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyCancellationSuccessActivity;
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyCheckoutActivity;
import br.com.dormerix.zonaazul.model.Benefits;
import br.com.dormerix.zonaazul.model.EstaparPayValetViewModel;
import br.com.dormerix.zonaazul.model.ParkingOrder;
import br.com.dormerix.zonaazul.model.TaxDebitOrder;
import br.com.dormerix.zonaazul.model.VehiclePlate;
import br.com.dormerix.zonaazul.model.VehicleTaxesCheckout;
import br.com.dormerix.zonaazul.model.booking.BookingAvailability;
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem;
import br.com.dormerix.zonaazul.model.booking.BookingFare;
import br.com.dormerix.zonaazul.model.booking.BookingOrder;
import br.com.dormerix.zonaazul.model.form.InsuranceQuote;
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrder;
import br.com.dormerix.zonaazul.model.parking.monthly.CancellationStatus;
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateSummaryResponse;
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingOrder;
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPlans;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import billing.ItemState;

import app.base.BaseActivity2;
import app.base.BottomSheetComposables;
import app.base.ParkingOrderComposables;

import app.coroutine.InsuranceQuoteComposables;
import app.coroutine.InsuranceQuoteFlowContentC;

import app.booking.compose.BookingActionComposables;
import app.booking.compose.BookingAvailabilityComposables;
import app.booking.compose.BookingComposables;
import app.booking.compose.BookingDialogComposables;
import app.booking.compose.BookingItemComposables;
import app.booking.compose.BookingListComposables;

import app.booking.ui.BookingAvailabilityController;
import booking.BookingCards;

import parking.monthly.ui.MigrateSummaryComposables;

import app.classpath.ParkingAccessDashboardKt;

import app.ipva.ui.BenefitComposables;
import app.ipva.ui.CheckPriceScreens;

import app.debits.DebitsScreens;
import debits.TaxCheckoutComposables;

// Shared composable lambda; caseIndex selects which content function receives the two captured values.
public final class ScopedContentFunction implements Function3 {
    /**
     * Fixed at construction; chooses the branch in invoke, with 29 and every value outside 0 to 28
     * going to the default.
     */
    public final int caseIndex;
    /**
     * Passed first to most targets, but second in cases 16 and 17.
     */
    public final Object primaryArg;
    /**
     * Its expected type varies per case, e.g. a State in case 0 and a String in case 1.
     */
    public final Object secondaryArg;

    /**
     * Stores the values as given, with no check that they fit the types that caseIndex will cast
     * them to.
     */
    public ScopedContentFunction(int i, Object obj, Object obj2) {
        this.caseIndex = i;
        this.primaryArg = obj;
        this.secondaryArg = obj2;
    }

    /**
     * The first argument is the receiver scope, the second the Composer and the third an Integer
     * that is cast but not unboxed, so a null there reaches the target as null.
     */
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each case casts the captured values and the scope; a mismatch throws ClassCastException
        // at the cast, before the target is called.
        switch (this.caseIndex) {
            // Case 0 renders a billing ItemState together with a State, inside a lazy item.
            case 0:
                return BillingComposables.itemStateEntry((ItemState) this.primaryArg, (State) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            // Cases 1 and 2 both take a Modifier first, paired with a String or a VehiclePlate.
            case 1:
                return InsuranceQuoteFlowContentC.textItem((Modifier) this.primaryArg, (String) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 2:
                return InsuranceQuoteFlowContentC.vehiclePlateItem((Modifier) this.primaryArg, (VehiclePlate) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 3:
                return InsuranceQuoteComposables.quoteItem((InsuranceQuote) this.primaryArg, (Function1) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            // Case 4 is the only one with a ColumnScope receiver; it passes a CoroutineScope and
            // the sheet state to the bottom sheet content.
            case 4:
                return BottomSheetComposables.sheetContent((CoroutineScope) this.primaryArg, (ModalBottomSheetState) this.secondaryArg, (ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 5:
                return ParkingOrderComposables.valetItem((ParkingOrder) this.primaryArg, (EstaparPayValetViewModel) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 6:
                return ParkingOrderComposables.orderTextItem((ParkingOrder) this.primaryArg, (String) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            // Case 7 gets the screen's PaddingValues, as do cases 9, 16, 17, 18, 21, 25 and 26,
            // each passing its activity in one of the two slots.
            case 7:
                return SubMenuPaymentActivity.paymentScreenContent((List) this.primaryArg, (SubMenuPaymentActivity) this.secondaryArg, (PaddingValues) obj, (Composer) obj2, (Integer) obj3);
            case 8:
                return BookingAvailabilityComposables.availabilityItem((BookingAvailability) this.primaryArg, (Function2) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 9:
                return BookingCheckoutActivity.checkoutScreenContent((BookingCheckoutActivity) this.primaryArg, (String) this.secondaryArg, (PaddingValues) obj, (Composer) obj2, (Integer) obj3);
            case 10:
                return BookingComposables.orderItem((BookingOrder) this.primaryArg, (Function1) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            // Case 11 carries two Function0 values, passed in the order they were captured.
            case 11:
                return BookingActionComposables.actionsItem((Function0) this.primaryArg, (Function0) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 12:
                return BookingItemComposables.availabilityEntryItem((BookingAvailabilityItem) this.primaryArg, (BookingAvailabilityController) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 13:
                return BookingDialogComposables.dialogItem((Function0) this.primaryArg, (MutableState) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 14:
                return BookingListComposables.listItems((List) this.primaryArg, (Function1) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            // Case 15 is the only one with a FlowRowScope receiver, for a booking fare card with a
            // String.
            case 15:
                return BookingCards.fareCard((BookingFare) this.primaryArg, (String) this.secondaryArg, (FlowRowScope) obj, (Composer) obj2, (Integer) obj3);
            // Cases 16 and 17 pass secondaryArg before primaryArg, matching the second
            // constructor, which stores the State in secondaryArg; new
            // ScopedContentFunction(state, activity, 16) therefore calls
            // dashboardScreenContent(state, activity, padding, composer, n), and the activity must
            // be a ClubeDashboardActivity or the cast fails.
            case 16:
                return ClubeDashboardActivity.dashboardScreenContent((State) this.secondaryArg, (ClubeDashboardActivity) this.primaryArg, (PaddingValues) obj, (Composer) obj2, (Integer) obj3);
            case 17:
                return ClubeDetailsActivity.detailsScreenContent((State) this.secondaryArg, (ClubeDetailsActivity) this.primaryArg, (PaddingValues) obj, (Composer) obj2, (Integer) obj3);
            case 18:
                return MagazineSearchResultActivity.searchResultScreenContent((MagazineSearchResultActivity) this.primaryArg, (MutableState) this.secondaryArg, (PaddingValues) obj, (Composer) obj2, (Integer) obj3);
            // Cases 19 and 24 take the Function1 first and the order second, the reverse of cases
            // 10 and 27.
            case 19:
                return ParkingAccessDashboardKt.accessOrderItem((Function1) this.primaryArg, (ParkingAccessOrder) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            // Case 20 passes a raw Map and a String to the price item.
            case 20:
                return CheckPriceScreens.priceItem((Map) this.primaryArg, (String) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 21:
                return VehicleLicensingActivity.licensingScreenContent((VehicleLicensingActivity) this.primaryArg, (List) this.secondaryArg, (PaddingValues) obj, (Composer) obj2, (Integer) obj3);
            case 22:
                return BenefitComposables.benefitsItem((Benefits) this.primaryArg, (MutableState) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            // Case 23 puts the String first, unlike cases 1, 6 and 28, where the String comes
            // second.
            case 23:
                return DebitsScreens.taxesCheckoutItem((String) this.primaryArg, (VehicleTaxesCheckout) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 24:
                return TaxCheckoutComposables.debitOrderItem((Function1) this.primaryArg, (TaxDebitOrder) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 25:
                return ParkingMonthlyCancellationSuccessActivity.cancellationScreenContent((CancellationStatus) this.primaryArg, (ParkingMonthlyCancellationSuccessActivity) this.secondaryArg, (PaddingValues) obj, (Composer) obj2, (Integer) obj3);
            // Case 26 captures a Context next to the checkout activity.
            case 26:
                return ParkingMonthlyCheckoutActivity.monthlyCheckoutScreenContent((ParkingMonthlyCheckoutActivity) this.primaryArg, (Context) this.secondaryArg, (PaddingValues) obj, (Composer) obj2, (Integer) obj3);
            // Cases 27 to 29 all render items from MigrateSummaryComposables, with 28 and 29 both
            // expecting a MigrateSummaryResponse in primaryArg.
            case 27:
                return MigrateSummaryComposables.monthlyOrderItem((MonthlyParkingOrder) this.primaryArg, (Function1) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 28:
                return MigrateSummaryComposables.summaryTextItem((MigrateSummaryResponse) this.primaryArg, (String) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            // Reached by 29 and by any index not listed, so an unexpected index still tries to
            // cast to MigrateSummaryResponse and MonthlyParkingPlans.
            default:
                return MigrateSummaryComposables.summaryPlansItem((MigrateSummaryResponse) this.primaryArg, (MonthlyParkingPlans) this.secondaryArg, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
        }
    }

    /**
     * Assigns the state to secondaryArg and the activity to primaryArg, the layout that cases 16
     * and 17 read back; the index is given last here, unlike the first constructor.
     */
    public ScopedContentFunction(State state, BaseActivity2 activity, int i) {
        this.caseIndex = i;
        this.secondaryArg = state;
        this.primaryArg = activity;
    }
}
