/*
 * Holds two captured values and two flag ints, and on invoke draws one of twenty-eight composables
 * chosen by kind. Each branch casts first and second to the types its target needs and takes the
 * Composer from the first argument. It unboxes the second argument without using the value, then
 * calls the target with the stored flags adjusted for a forced restart. All fields are fixed at
 * construction, so the same instance redraws with the same captured inputs each time it runs.
 */
package app.ui.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyBillingDayActivity;
import br.com.dormerix.zonaazul.model.Insurer;
import br.com.dormerix.zonaazul.model.InsurerCategory;
import br.com.dormerix.zonaazul.model.MagazineContent;
import br.com.dormerix.zonaazul.model.MagazineFeed;
import br.com.dormerix.zonaazul.model.ParkingCheckout;
import br.com.dormerix.zonaazul.model.PaymentOption;
import br.com.dormerix.zonaazul.model.Snippet;
import br.com.dormerix.zonaazul.model.TaxDebitOrder;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.booking.BookedTicket;
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem;
import br.com.dormerix.zonaazul.model.booking.BookingCheckout;
import br.com.dormerix.zonaazul.model.booking.BookingFare;
import br.com.dormerix.zonaazul.model.booking.BookingFilter;
import br.com.dormerix.zonaazul.model.booking.BookingGarage;
import br.com.dormerix.zonaazul.model.form.InsuranceQuote;
import br.com.dormerix.zonaazul.model.form.InsurerDetailSection;
import br.com.dormerix.zonaazul.model.form.InsurerProcessing;
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceCategory;
import br.com.dormerix.zonaazul.model.parking.monthly.BillingAlreadyOk;
import br.com.dormerix.zonaazul.model.parking.monthly.CancellationReason;
import br.com.dormerix.zonaazul.model.parking.monthly.Credential;
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateBillingResponse;
import br.com.dormerix.zonaazul.model.parking.monthly.ParkingGaragePlans;
import br.com.dormerix.zonaazul.model.parking.monthly.PaymentInvoice;
import br.com.dormerix.zonaazul.model.parking.monthly.Tag;

import app.base.ValetPayWrapperKt;
import app.booking.ui.BookingScreens;
import app.coroutine.InsuranceQuoteComposables;
import app.coroutine.InsuranceQuoteFlowContentA;
import app.coroutine.QuotationResults;
import app.magazine.FooterContent;
import app.magazine.MagazineFeeds;
import app.tag.TollTagStatementComposables;
import composables.BottomSheets;
import app.flow.BalanceState;
import app.booking.components.BookingCardComponents;
import booking.BookingCards;
import parking.monthly.ui.BookingBottomSheets;
import parking.monthly.ui.ConfirmationSheetKt;
import parking.monthly.ui.CredentialWarningComponents;
import parking.monthly.ui.RestrictedAccessComposables;
import app.debits.DebitsScreens;
import app.debits.DocumentStatusComposables;
import app.fields.InteractiveFieldComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Implements Function2 taking a Composer and an Integer, the shape Compose uses for recompose
 * callbacks. All fields are final, so repeated calls see identical inputs.
 */
public final class CardLambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 26 each pick a specific target, and any other value falls
     * to HeaderBalance.
     */
    public final int kind;
    /**
     * First captured argument, whose required type depends on kind; for example it is a Modifier
     * for kinds 1, 5, 8, 10, 11, 15, 16, 17, 19 and 26. A mismatch throws ClassCastException only
     * when invoked, not at construction.
     */
    public final Object first;
    /**
     * Second captured argument, either a Function0, Function1 or Function2 callback or a model
     * object, depending on kind. Kind 14 expects a String here.
     */
    public final Object second;
    /**
     * Changed flags for the target. Invoke sets bit 0 before passing them through
     * updateChangedFlags, so a flags value of 0 reaches the target as updateChangedFlags(1).
     */
    public final int flags;
    /**
     * Passed to every target unchanged as its last argument and never combined with flags.
     */
    public final int extraFlags;

    /**
     * Argument order differs from field order because kind comes last; new CardLambda(modifier,
     * insurer, 0, 0, 1), for example, yields the InsuranceItem branch.
     */
    public CardLambda(Object first, Object second, int flags, int extraFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch returns Unit.INSTANCE because the Kotlin function type expects a value. A
        // null or non-Integer second argument fails at the unboxing before any target is reached.
        switch (this.kind) {
            // Kind 0 expects a HiredAssistanceCategory and a Function1 callback, handed to
            // CategoryCard in that order.
            case 0:
                HiredAssistanceCategory category = (HiredAssistanceCategory) this.first;
                Function1 function1 = (Function1) this.second;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                FilterContent.CategoryCard(category, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 1 expects a Modifier first and an Insurer second, and the modifier becomes the
            // first argument of the insurance item.
            case 1:
                Modifier modifier = (Modifier) this.first;
                Insurer insurer = (Insurer) this.second;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                BonusComponents.InsuranceItem(modifier, insurer, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 2 pairs an InsurerCategory with a two-argument callback for the insurer info
            // card.
            case 2:
                InsurerCategory insurerCategory = (InsurerCategory) this.first;
                Function2 function2 = (Function2) this.second;
                Composer composer23 = (Composer) obj;
                ((Integer) obj2).intValue();
                FormQuoteLambda.InsurerCardInfo(insurerCategory, function2, composer23, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 3 takes a Vehicle and a no-argument callback for the cancel-tag bottom sheet.
            case 3:
                Vehicle vehicle = (Vehicle) this.first;
                Function0 function0 = (Function0) this.second;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                BottomSheets.BottomSheetCancelTag(vehicle, function0, composer3, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 4 holds two no-argument callbacks, passed first then second. Both share the
            // Function0 type, so swapped values would pass the casts and reach the wrong
            // parameters.
            case 4:
                Function0 function02 = (Function0) this.first;
                Function0 function03 = (Function0) this.second;
                Composer composer24 = (Composer) obj;
                ((Integer) obj2).intValue();
                QuotationResults.QuotationResultError(function02, function03, composer24, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 5 draws a quote result card from a Modifier and an InsuranceQuote.
            case 5:
                Modifier modifier2 = (Modifier) this.first;
                InsuranceQuote quote = (InsuranceQuote) this.second;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                InsuranceQuoteFlowContentA.QuoteResultCard(modifier2, quote, composer4, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 6 renders one InsurerDetailSection with a one-argument callback.
            case 6:
                InsurerDetailSection section = (InsurerDetailSection) this.first;
                Function1 function12 = (Function1) this.second;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                InsuranceQuoteComposables.QuoteSectionItem(section, function12, composer5, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 7 shows the detailed processing view for an InsurerProcessing with a
            // no-argument callback.
            case 7:
                InsurerProcessing processing = (InsurerProcessing) this.first;
                Function0 function04 = (Function0) this.second;
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                InsuranceQuoteComposables.InsurerQuoteProcessingDetailed(processing, function04, composer6, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 8 needs a Modifier and a ParkingCheckout for the valet vehicle card.
            case 8:
                Modifier modifier3 = (Modifier) this.first;
                ParkingCheckout checkout = (ParkingCheckout) this.second;
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).intValue();
                ValetPayWrapperKt.EstaparPayVehicleValetCard(modifier3, checkout, composer7, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 9 draws a whole screen rather than a card: the canceled ticket screen, built
            // from a BookedTicket and a Function1.
            case 9:
                BookedTicket bookedTicket = (BookedTicket) this.first;
                Function1 function13 = (Function1) this.second;
                Composer composer25 = (Composer) obj;
                ((Integer) obj2).intValue();
                BookingScreens.BookingTicketCanceledScreen(bookedTicket, function13, composer25, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 10 renders one BookingAvailabilityItem as a feature item with its Modifier.
            case 10:
                Modifier modifier4 = (Modifier) this.first;
                BookingAvailabilityItem availabilityItem = (BookingAvailabilityItem) this.second;
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).intValue();
                BookingCardComponents.BookingFeatureItem(modifier4, availabilityItem, composer8, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 11 draws a filter chip, with the Modifier from first and the BookingFilter from
            // second.
            case 11:
                Modifier $modifier = (Modifier) this.first;
                BookingFilter $filter = (BookingFilter) this.second;
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                BookingCardComponents.BookingFilterChip($modifier, $filter, $composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 12 shows a BookingFare availability card with a one-argument callback.
            case 12:
                BookingFare bookingFare = (BookingFare) this.first;
                Function1 function14 = (Function1) this.second;
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).intValue();
                BookingCards.BookingCardAvailabilityNew(bookingFare, function14, composer9, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 13 shows a BookingGarage map card with a one-argument callback.
            case 13:
                BookingGarage $garage = (BookingGarage) this.first;
                Function1 function15 = (Function1) this.second;
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).intValue();
                BookingCards.BookingCardMapNew($garage, function15, composer10, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 14 is the only branch whose second value is a String, passed after the
            // BookingCheckout.
            case 14:
                BookingCheckout checkout2 = (BookingCheckout) this.first;
                String str = (String) this.second;
                Composer composer11 = (Composer) obj;
                ((Integer) obj2).intValue();
                BookingCards.BookingCardCheckoutNew(checkout2, str, composer11, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 15 renders a single Snippet through MagazineArticleContentSpec.
            case 15:
                Modifier modifier5 = (Modifier) this.first;
                Snippet snippet = (Snippet) this.second;
                Composer composer12 = (Composer) obj;
                ((Integer) obj2).intValue();
                FooterContent.MagazineArticleContentSpec(modifier5, snippet, composer12, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 16 passes a whole MagazineContent to MagazineArticleContentSpecs instead of a
            // single Snippet.
            case 16:
                Modifier modifier6 = (Modifier) this.first;
                MagazineContent content = (MagazineContent) this.second;
                Composer composer13 = (Composer) obj;
                ((Integer) obj2).intValue();
                FooterContent.MagazineArticleContentSpecs(modifier6, content, composer13, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 17 draws an article feed from a MagazineFeed and a Modifier.
            case 17:
                Modifier modifier7 = (Modifier) this.first;
                MagazineFeed magazineFeed = (MagazineFeed) this.second;
                Composer composer14 = (Composer) obj;
                ((Integer) obj2).intValue();
                MagazineFeeds.ArticleFeed(modifier7, magazineFeed, composer14, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 18 renders one PaymentOption with a no-argument callback.
            case 18:
                PaymentOption paymentOption = (PaymentOption) this.first;
                Function0 function05 = (Function0) this.second;
                Composer composer15 = (Composer) obj;
                ((Integer) obj2).intValue();
                DebitsScreens.PaymentOptionItem(paymentOption, function05, composer15, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 19 shows the receipt card for a TaxDebitOrder.
            case 19:
                Modifier modifier8 = (Modifier) this.first;
                TaxDebitOrder debitOrder = (TaxDebitOrder) this.second;
                Composer composer16 = (Composer) obj;
                ((Integer) obj2).intValue();
                DocumentStatusComposables.IpvaReceiptCard(modifier8, debitOrder, composer16, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kinds 20 and 21 capture an activity instead of a static target and call its instance
            // methods. Those methods take only the data, the composer and the two flag values.
            case 20:
                ParkingMonthlyBillingDayActivity $activity = (ParkingMonthlyBillingDayActivity) this.first;
                BillingAlreadyOk billingAlreadyOk = (BillingAlreadyOk) this.second;
                Composer activity2 = (Composer) obj;
                ((Integer) obj2).intValue();
                $activity.WithDiscountLayout(billingAlreadyOk, activity2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 21 passes a MigrateBillingResponse to the same activity's migrate layout.
            case 21:
                ParkingMonthlyBillingDayActivity $activity2 = (ParkingMonthlyBillingDayActivity) this.first;
                MigrateBillingResponse data = (MigrateBillingResponse) this.second;
                Composer composer17 = (Composer) obj;
                ((Integer) obj2).intValue();
                $activity2.WithMigrateBillingLayout(data, composer17, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 22 renders a single CancellationReason with a one-argument callback.
            case 22:
                CancellationReason reason = (CancellationReason) this.first;
                Function1 function16 = (Function1) this.second;
                Composer composer18 = (Composer) obj;
                ((Integer) obj2).intValue();
                BookingBottomSheets.CancellationReasonItem(reason, function16, composer18, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 23 draws a Credential card with a two-argument callback.
            case 23:
                Credential credential = (Credential) this.first;
                Function2 function22 = (Function2) this.second;
                Composer $composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                CredentialWarningComponents.CredentialCard(credential, function22, $composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 24 renders one PaymentInvoice history row with a two-argument callback.
            case 24:
                PaymentInvoice paymentInvoice = (PaymentInvoice) this.first;
                Function2 function23 = (Function2) this.second;
                Composer composer19 = (Composer) obj;
                ((Integer) obj2).intValue();
                ConfirmationSheetKt.PaymentHistoryItem(paymentInvoice, function23, composer19, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 25 draws a ParkingGaragePlans card with a one-argument callback.
            case 25:
                ParkingGaragePlans plan = (ParkingGaragePlans) this.first;
                Function1 function17 = (Function1) this.second;
                Composer composer20 = (Composer) obj;
                ((Integer) obj2).intValue();
                RestrictedAccessComposables.PlanCard(plan, function17, composer20, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Kind 26 draws a status tag from a Modifier and a Tag.
            case 26:
                Modifier tag_modifier = (Modifier) this.first;
                Tag tag = (Tag) this.second;
                Composer composer21 = (Composer) obj;
                ((Integer) obj2).intValue();
                InteractiveFieldComposables.StatusTag(tag_modifier, tag, composer21, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            // Any kind outside 0 to 26, such as 27 or -1, lands here and expects a BalanceState
            // and a Function1.
            default:
                BalanceState balance = (BalanceState) this.first;
                Function1 function18 = (Function1) this.second;
                Composer composer22 = (Composer) obj;
                ((Integer) obj2).intValue();
                TollTagStatementComposables.HeaderBalance(balance, function18, composer22, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
        }
    }
}
