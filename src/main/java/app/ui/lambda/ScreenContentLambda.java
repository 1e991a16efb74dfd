/*
 * Replays a composable call with arguments captured earlier, so it can be invoked again as a
 * Function2 taking a composer and an integer. A constructor stores up to three arguments, the
 * changed and default bit masks, and a variant. invoke switches on the variant, casts the three
 * stored objects to the types the chosen composable expects, calls it with the composer and the
 * masks, and returns Unit. Each call site must therefore pass objects in the order its variant's
 * case reads them, or the casts fail at invoke.
 */
package app.ui.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyBillingDayActivity;
import br.com.dormerix.zonaazul.model.Benefits;
import br.com.dormerix.zonaazul.model.BusinessCard;
import br.com.dormerix.zonaazul.model.CheckPrice;
import br.com.dormerix.zonaazul.model.InsuranceChatButton;
import br.com.dormerix.zonaazul.model.Insurer;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.RegularizationItem;
import br.com.dormerix.zonaazul.model.TableItem;
import br.com.dormerix.zonaazul.model.TaxDebitOrder;
import br.com.dormerix.zonaazul.model.TollTagDashboardItem;
import br.com.dormerix.zonaazul.model.TrustedDeviceSheet;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.booking.BookingFare;
import br.com.dormerix.zonaazul.model.form.InsuranceQuote;
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessBalance;
import br.com.dormerix.zonaazul.model.parking.monthly.BillingAlreadyOk;
import br.com.dormerix.zonaazul.model.parking.monthly.CredentialDetails;
import br.com.dormerix.zonaazul.model.parking.monthly.ParkingGarage;
import br.com.dormerix.zonaazul.model.parking.monthly.PaymentHistory;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.coroutine.InsuranceQuoteFlowContentB;
import app.coroutine.LiveChatComposables;

import app.base.ValetPayWrapperKt;
import app.base.AccountValidationComposables;
import app.base.CounterContent;

import parking.monthly.ui.ConfirmationSheetKt;
import parking.monthly.ui.ParkingMonthlyCredentialDetailsKt;
import parking.monthly.ui.CredentialWarningComponents;

import app.tag.TollTagStatementComposables;

import app.ui3.GenericItemKt;
import accessstate.ParkingAccessState;
import booking.BookingCardComposables;
import clube.ClubeDetailsComposables;
import dashboard.DashboardState;
import details.DetailsType;
import effects.LifecycleEffects;
import form.ZulFormComposables;
import app.classpath.ParkingAccessCheckoutKt;
import payment.PaymentStatusComposables;
import regularization.RegularizeItemComposables;
import app.ipva.ui.BenefitComposables;
import app.ipva.ui.CheckPriceScreens;
import unnamed.BillingDayItemState;
import vehicle.FileTabComposables;
import vehicle.VehicleBottomSheets;

public final class ScreenContentLambda implements Function2 {
  /**
   * Stored arguments, read in first, second, third order by every case except 9. Their runtime
   * types are checked only by the casts inside invoke.
   */
  public final Object first;
  public final Object second;
  public final Object third;
  /**
   * Bit mask forwarded to each callee after bit 0 is set and the result is passed through
   * updateChangedFlags.
   */
  public final int changed;
  /**
   * Passed to each callee unchanged.
   */
  public final int defaults;
  /**
   * Chooses the composable: 0 to 24 each have their own call, and anything else reaches the
   * default branch.
   */
  public final int variant;

  /**
   * General constructor. The last int is the variant and the two before it are the changed and
   * default masks, so swapping them silently changes what is forwarded.
   */
  public ScreenContentLambda(Object object, Object object2, Object object3, int value, int value2, int value3) {
    this.variant = value3;
    this.first = object;
    this.second = object2;
    this.third = object3;
    this.changed = value;
    this.defaults = value2;
  }

  /**
   * Fixed to variant 9. It stores the Function2 in third and the two Function0 values in first and
   * second, which case 9 reads back as third, first, second, so ZulFormScreen gets them in this
   * constructor's parameter order.
   */
  public ScreenContentLambda(Function2 function2, Function0 function0, Function0 function02, int value, int value2) {
    this.variant = 9;
    this.third = function2;
    this.first = function0;
    this.second = function02;
    this.changed = value;
    this.defaults = value2;
  }

  @Override
  public final Object invoke(Object obj, Object object) {
    // Both masks are copied into locals once, so every branch forwards the same values.
    int defaults = this.defaults;
    int changed = this.changed;
    switch (this.variant) {
      // Any variant outside 0 to 24, including negatives, renders a toll tag statement item from
      // an item, a Boolean and a Function0.
      default: {
        // changed | 1 sets bit 0 before normalization: a stored changed of 6 becomes 7, and a
        // value that is already odd is unchanged.
        TollTagStatementComposables.TagStatementItem((TollTagDashboardItem)this.first, (Boolean)this.second, (Function0)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 24: {
        // From case 24 down to case 1 the cases share one shape (cast, call, return Unit) and
        // differ only in the callee and the three casts.
        RegularizeItemComposables.RegularizeItem((Modifier)this.first, (RegularizationItem)this.second, (Function1)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 23: {
        ConfirmationSheetKt.ParkingMonthlyPaymentHistory((PaymentHistory)this.first, (Function1)this.second, (Function2)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 22: {
        CredentialWarningComponents.MigrationCard((ParkingGarage)this.first, (String)this.second, (Function0)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 21: {
        ParkingMonthlyCredentialDetailsKt.ParkingMonthlyCredentialDetails((Modifier)this.first, (CredentialDetails)this.second, (Function1)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 20: {
        // Unlike the other cases, this one calls an instance method, so first must be the activity
        // itself and the remaining two objects become its arguments.
        ParkingMonthlyBillingDayActivity activity = (ParkingMonthlyBillingDayActivity)this.first;
        int marker = ParkingMonthlyBillingDayActivity.initMarker;
        activity.SelectBillingDay((BillingDayItemState)this.second, (BillingAlreadyOk)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 19: {
        PaymentStatusComposables.TableColumItem((Modifier)this.first, (TableItem)this.second, (String)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 18: {
        // Both objects after the Modifier in case 18 are model types, not callbacks, so this
        // variant captures no callback.
        PaymentStatusComposables.PaymentStatusAlert((Modifier)this.first, (Order)this.second, (TaxDebitOrder)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 17: {
        // Case 17 takes an Integer quantity, a change callback and a FocusManager, unlike case 16,
        // which starts with a List.
        GenericItemKt.QuantitySelector((Integer)this.first, (Function1)this.second, (FocusManager)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 16: {
        GenericItemKt.VehicleTypeSelector((List)this.first, (Function1)this.second, (ParkingAccessBalance)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 15: {
        BenefitComposables.TaxesBenefitsScreen((Modifier)this.first, (Benefits)this.second, (Function2)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 14: {
        CheckPriceScreens.CheckPriceScreen((Modifier)this.first, (CheckPrice)this.second, (Function0)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 13: {
        ParkingAccessCheckoutKt.ParkingAccessCheckout((ParkingAccessState)this.first, (Function1)this.second, (Function1)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 12: {
        ClubeDetailsComposables.ClubeDetailsView((DashboardState)this.first, (String)this.second, (Function0)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 11: {
        // Case 11 holds a lifecycle event and owner rather than a Modifier and a model, and the
        // Function0 in third is the effect handed to LifecycleEventEffect.
        LifecycleEffects.LifecycleEventEffect((Lifecycle.Event)this.first, (LifecycleOwner)this.second, (Function0)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 10: {
        BookingCardComposables.BookingCardFooterPriceNew((Modifier)this.first, (BookingFare)this.second, (Function0)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 9: {
        // Argument order differs from storage order here; see the variant 9 constructor.
        ZulFormComposables.ZulFormScreen((Function2)this.third, (Function0)this.first, (Function0)this.second, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 8: {
        AccountValidationComposables.ValidateAccountEmail((Modifier)this.first, (TrustedDeviceSheet)this.second, (Function0)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 7: {
        ValetPayWrapperKt.EstaparPayValetRequestVehicle((Modifier)this.first, (MutableState)this.second, (Function0)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 6: {
        CounterContent.ElectricRechargingPointsDetail((Modifier)this.first, (BusinessCard)this.second, (Function0)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 5: {
        InsuranceQuoteFlowContentB.QuoteCheckoutCard((Modifier)this.first, (InsuranceQuote)this.second, (Function0)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 4: {
        LiveChatComposables.LiveChatView((Modifier)this.first, (InsuranceChatButton)this.second, (Function0)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 3: {
        FileTabComposables.FileTabs((Modifier)this.first, (DetailsType)this.second, (Function1)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 2: {
        // Cases 1 and 2 both feed VehicleBottomSheets; case 2 starts with an Integer year, where
        // case 1 starts with a List.
        VehicleBottomSheets.BottomSheetSelectVehicleYear((Integer)this.first, (List)this.second, (Function1)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      case 1: {
        VehicleBottomSheets.BottomSheetSelectVehicleFuel((List)this.first, (List)this.second, (Function1)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
      }
      // Case 0 has no body and falls out of the switch to the call after it.
      case 0: 
    }
    // Only variant 0 reaches this line, since every other case returns inside the switch. It shows
    // a saved insurer for a vehicle with a Function2 callback.
    FormQuoteLambda.InsurerSavedView((Vehicle)this.first, (Insurer)this.second, (Function2)this.third, (Composer)obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
    return Unit.INSTANCE;
  }
}
