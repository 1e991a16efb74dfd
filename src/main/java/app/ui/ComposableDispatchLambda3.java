/*
 * Packs the arguments of one composable call into five untyped slots plus two flag words, and
 * replays that call each time the Compose runtime invokes it with a Composer. The kind value,
 * fixed at construction, picks one of 27 numbered cases, and every other value, including 27,
 * falls to a default. How the slots map onto the target's parameters differs per kind, so a slot's
 * name says little about what it holds. Constructors without a kind parameter pin kind to the one
 * target their parameter types fit. Constructors that take kind accept any value and rely on the
 * caller to fill the slots the way that case casts them. Each case either calls a composable
 * directly and returns Unit, or forwards to a helper and returns whatever that helper returns.
 */
package app.ui;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.window.PopupPositionProvider;

import address.AddressFormState;
import db.AddressUiState;

import app.compose2.InsurerComponents;
import app.coroutine.InsuranceQuoteFlowContentB;
import app.effects.ItemCardContent;
import app.ui.lambda.BonusComponents;

import app.booking.ui.BookingAvailabilityController;
import booking.BookingCalendarComponents;
import app.booking.components.BookingCardComponents;
import booking.BookingCards;

import br.com.dormerix.zonaazul.activity.tag.TollTagStatementActivity;
import br.com.dormerix.zonaazul.model.Regularization;
import br.com.dormerix.zonaazul.model.TollTagDashboard;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.VehicleModelDetail;
import br.com.dormerix.zonaazul.model.VehicleModelYear;
import br.com.dormerix.zonaazul.model.VehicleTaxes;

import composables.DialogComponents;

import io.intercom.android.sdk.helpcenter.articles.ArticleViewState;
import io.intercom.android.sdk.helpcenter.articles.ReactionsComponentKt;
import io.intercom.android.sdk.m5.components.EmptyStateKt;
import io.intercom.android.sdk.m5.conversation.states.InputTypeState;
import io.intercom.android.sdk.m5.conversation.ui.components.MediaInputSheetContentKt;
import io.intercom.android.sdk.m5.conversation.ui.components.MessageMetadataKt;
import io.intercom.android.sdk.m5.helpcenter.HelpCenterViewModel;
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterScreenKt;
import io.intercom.android.sdk.m5.inbox.InboxViewModel;
import io.intercom.android.sdk.m5.inbox.ui.InboxScreenKt;
import io.intercom.android.sdk.survey.SurveyState;
import io.intercom.android.sdk.survey.model.SurveyData;
import io.intercom.android.sdk.survey.ui.components.SurveyComponentKt;
import io.intercom.android.sdk.survey.ui.models.Answer;
import io.intercom.android.sdk.survey.ui.questiontype.DatePickerQuestionKt;
import io.intercom.android.sdk.ui.component.IntercomButton;
import io.intercom.android.sdk.ui.component.IntercomButtonKt;

import java.util.Calendar;
import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import parking.monthly.ui.AddressScreens;
import parking.monthly.ui.BookingBottomSheets;
import parking.monthly.ui.ParkingCancellationComponents;

import regularization.RegularizationComposables;

import debits.TaxCheckoutComposables;

import app.flow.BalanceState;

// Composable lambda whose body is chosen by kind; arguments are held in the generic slots below.
public final class ComposableDispatchLambda3 implements Function2 {
    /**
     * Selects the branch of invoke. Values 0 to 26 have their own cases, and every other value
     * runs the default. The seven-argument TollTagStatementActivity constructor sets it to 27 to
     * reach that default.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;
    /**
     * Not always a String. Kinds 6, 8, 11, 12, 13 and 16 put a function here, and so does the
     * default. Kind 2 puts a Modifier here, kinds 3 and 26 a Vehicle, kind 14 an Answer and kind
     * 25 an AddressFormState.
     */
    public final Object text;
    /**
     * Not always a function. Kind 10 keeps a Modifier here, kind 9 a Long, kind 19 a String and
     * kind 20 an Alignment.Horizontal. Every other kind stores a function.
     */
    public final Object callback;
    public final Object extra;
    /**
     * Compose change bitmask captured from the original call. Direct composable calls pass it
     * through updateChangedFlags after setting its lowest bit, while helper-style targets receive
     * it unchanged.
     */
    public final int changedFlags;
    /**
     * Bitmask telling the callee which optional parameters take their defaults. Every case passes
     * it on untouched.
     */
    public final int defaultFlags;

    /**
     * Argument order (primary, secondary, text, callback, extra) matches the targets of cases 14,
     * 16 and 22. The stored values must match that case's casts, or invoke throws
     * ClassCastException.
     */
    public ComposableDispatchLambda3(Modifier primary, Object secondary, Object text, Function1 callback, Function extra, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.text = text;
        this.callback = callback;
        this.extra = extra;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Argument order (primary, secondary, text, extra, callback) differs from the field order. It
     * matches the targets of cases such as 0, 2, 3, 4 and 10.
     */
    public ComposableDispatchLambda3(Object primary, Object secondary, Object text, Object extra, Object callback, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.text = text;
        this.extra = extra;
        this.callback = callback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The second argument lands in callback, and the third and fourth in secondary and text. This
     * mirrors the parameter order of the targets in cases 8, 12 and 13.
     */
    public ComposableDispatchLambda3(Object primary, Function1 callback, Function secondary, Function1 text, Object extra, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.callback = callback;
        this.secondary = secondary;
        this.text = text;
        this.extra = extra;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Argument order (primary, text, secondary, extra, callback) with a String text matches the
     * targets of cases 5, 18, 19, 20 and 24.
     */
    public ComposableDispatchLambda3(Object primary, String text, Object secondary, Object extra, Object callback, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.text = text;
        this.secondary = secondary;
        this.extra = extra;
        this.callback = callback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Argument order (text, primary, secondary, extra, callback) with two Strings matches cases 7
     * and 23, whose targets take a String first.
     */
    public ComposableDispatchLambda3(String text, Object primary, String secondary, Object extra, Function callback, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.text = text;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
        this.callback = callback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        int defaults = this.defaultFlags;
        int changed = this.changedFlags;
        // Each case casts the slots to its own target's types. A kind built with slots meant for
        // another case throws ClassCastException here, not at construction.
        switch (this.kind) {
            case 0:
                // Direct composable calls ignore changedObj and return Unit. The restart flags
                // come from the captured word with bit 0 set, and updateChangedFlags then adjusts
                // them before the call.
                BottomSheetComponents.BottomSheetGeneric((kotlinx.coroutines.CoroutineScope) this.primary, (ModalBottomSheetState) this.secondary, (String) this.text, (List) this.extra, (Function1) this.callback, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 1:
                ToolBarKt.ToolBarImage_PYNUQm4((Integer) this.primary, (Color) this.secondary, (Function0) this.extra, (String) this.text, (Function0) this.callback, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 2:
                // Helper-style targets get the raw flag words, the Composer and the runtime's
                // changed int unboxed from changedObj. invoke returns their result, and a null
                // changedObj throws NullPointerException on unboxing.
                return ContextMenuUiKt.g((PopupPositionProvider) this.primary, (Function0) this.secondary, (Modifier) this.text, (ContextMenuColors) this.extra, (Function1) this.callback, changed, defaults, (Composer) composerObj, ((Integer) changedObj).intValue());
            case 3:
                ItemCardContent.TagDashboardScreen((Modifier) this.primary, (TollTagDashboard) this.secondary, (Vehicle) this.text, (Function0) this.extra, (Function2) this.callback, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 4:
                InsurerComponents.InsurerVehicleModelDetail((Modifier) this.primary, (VehicleModelDetail) this.secondary, (String) this.text, (VehicleModelYear) this.extra, (Function2) this.callback, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 5:
                // Here the String comes from text before the Modifier in secondary, the reverse of
                // the slot order used in case 4.
                h7.j0_2.NavHost((g7.g0_2) this.primary, (String) this.text, (Modifier) this.secondary, (String) this.extra, (Function1) this.callback, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 6:
                return ReactionsComponentKt.a((Modifier) this.primary, (ArticleViewState.ReactionState) this.secondary, (Function0) this.text, (Function0) this.extra, (Function0) this.callback, changed, defaults, (Composer) composerObj, ((Integer) changedObj).intValue());
            case 7:
                // The target's first argument is the String in text, and the Integer comes from
                // extra.
                return EmptyStateKt.b((String) this.text, (Modifier) this.primary, (String) this.secondary, (Integer) this.extra, (Function2) this.callback, changed, defaults, (Composer) composerObj, ((Integer) changedObj).intValue());
            case 8:
                return MediaInputSheetContentKt.j((Modifier) this.primary, (Function1) this.callback, (Function0) this.secondary, (Function1) this.text, (InputTypeState) this.extra, changed, defaults, (Composer) composerObj, ((Integer) changedObj).intValue());
            case 9:
                // The List in extra leads and the last argument is the Long held in callback,
                // matching the kind-9 constructor's order.
                return MessageMetadataKt.c((List) this.extra, (String) this.text, (Modifier) this.primary, (String) this.secondary, (Long) this.callback, changed, defaults, (Composer) composerObj, ((Integer) changedObj).intValue());
            case 10:
                // The Modifier is read from callback and passed last.
                return HelpCenterScreenKt.b((HelpCenterViewModel) this.primary, (g7.g0_2) this.secondary, (String) this.text, (List) this.extra, (Modifier) this.callback, changed, defaults, (Composer) composerObj, ((Integer) changedObj).intValue());
            case 11:
                return InboxScreenKt.c((InboxViewModel) this.primary, (Function0) this.secondary, (Function0) this.text, (Function0) this.extra, (Function1) this.callback, changed, defaults, (Composer) composerObj, ((Integer) changedObj).intValue());
            case 12:
                // Kind 12 needs the SurveyState.Content subtype in primary, whereas kind 13
                // accepts any SurveyState.
                return SurveyComponentKt.b((SurveyState.Content) this.primary, (Function1) this.callback, (Function1) this.secondary, (Function1) this.text, (Modifier) this.extra, changed, defaults, (Composer) composerObj, ((Integer) changedObj).intValue());
            case 13:
                return SurveyComponentKt.h((SurveyState) this.primary, (Function1) this.callback, (Function0) this.secondary, (Function1) this.text, (Function1) this.extra, changed, defaults, (Composer) composerObj, ((Integer) changedObj).intValue());
            case 14:
                return DatePickerQuestionKt.k((Modifier) this.primary, (SurveyData.Step.Question.DatePickerQuestionModel) this.secondary, (Answer) this.text, (Function1) this.callback, (Function2) this.extra, changed, defaults, (Composer) composerObj, ((Integer) changedObj).intValue());
            case 15:
                return IntercomButtonKt.b((Modifier) this.primary, (IntercomButton.Style) this.secondary, (String) this.text, (Integer) this.extra, (Function0) this.callback, changed, defaults, (Composer) composerObj, ((Integer) changedObj).intValue());
            case 16:
                BonusComponents.BonusView((Modifier) this.primary, (Integer) this.secondary, (Function0) this.text, (Function1) this.callback, (Function0) this.extra, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 17:
                DialogComponents.VehiclePlateField((Modifier) this.primary, (String) this.text, (String) this.secondary, (Function1) this.callback, (Function1) this.extra, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 18:
                // secondary must hold a boxed Float; any other boxed number fails the cast.
                InsuranceQuoteFlowContentB.QuoteButton((Modifier) this.primary, (String) this.text, (Float) this.secondary, (String) this.extra, (Function0) this.callback, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 19:
                // All five values after the Modifier are Strings, the last one taken from
                // callback.
                BookingCardComponents.BookingDate((Modifier) this.primary, (String) this.text, (String) this.secondary, (String) this.extra, (String) this.callback, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 20:
                BookingCards.PriceDiscount((Modifier) this.primary, (String) this.text, (Float) this.secondary, (String) this.extra, (Alignment.Horizontal) this.callback, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 21:
                // The slot order here is the one the kind-21 constructor fills: a String in text,
                // a Calendar in primary, a List in extra and a BookingAvailabilityController in
                // secondary.
                BookingCalendarComponents.CustomCalendarView((String) this.text, (Calendar) this.primary, (List) this.extra, (BookingAvailabilityController) this.secondary, (Function1) this.callback, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 22:
                TaxCheckoutComposables.TaxDebitItem((Modifier) this.primary, (VehicleTaxes) this.secondary, (String) this.text, (Function1) this.callback, (Function1) this.extra, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 23:
                // Four Strings, with text passed first and primary second.
                BookingBottomSheets.ConfirmCancellationBottomSheet((String) this.text, (String) this.primary, (String) this.secondary, (String) this.extra, (Function0) this.callback, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 24:
                ParkingCancellationComponents.ParkingMonthlyCancellationSuccess((Modifier) this.primary, (String) this.text, (String) this.secondary, (Function0) this.extra, (Function0) this.callback, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 25:
                AddressScreens.EnterAddressScreen((Modifier) this.primary, (AddressUiState) this.secondary, (AddressFormState) this.text, (Function0) this.extra, (Function0) this.callback, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 26:
                RegularizationComposables.RegularizeScreen((Modifier) this.primary, (Regularization) this.secondary, (Vehicle) this.text, (Function0) this.extra, (Function2) this.callback, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            // Reached by kind 27 and by any value outside 0 to 26. The slots must then hold the
            // TollTagStatementActivity constructor's types.
            default:
                ((Integer) changedObj).getClass();
                // The boxed changed argument is only checked for null above and never passed on.
                // statementContent gets the captured flags and the activity instance stored in
                // primary.
                return TollTagStatementActivity.statementContent((TollTagStatementActivity) this.primary, (BalanceState) this.secondary, (Function1) this.callback, (Function1) this.text, (Function1) this.extra, changed, defaults, (Composer) composerObj);
        }
    }

    /**
     * Fixes kind 17 so that text, secondary, callback and extra line up with VehiclePlateField's
     * parameter order.
     */
    public ComposableDispatchLambda3(Modifier primary, String text, String secondary, Function1 callback, Function1 extra, int changedFlags, int defaultFlags) {
        this.kind = 17;
        this.primary = primary;
        this.text = text;
        this.secondary = secondary;
        this.callback = callback;
        this.extra = extra;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Sets kind 27, which no numbered case handles, so invoke runs the default statementContent
     * branch.
     */
    public ComposableDispatchLambda3(TollTagStatementActivity primary, BalanceState secondary, Function1 callback, Function1 text, Function1 extra, int changedFlags, int defaultFlags) {
        this.kind = 27;
        this.primary = primary;
        this.secondary = secondary;
        this.callback = callback;
        this.text = text;
        this.extra = extra;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fixes kind 1. The Function0 passed third goes into extra and the String into text, matching
     * ToolBarImage_PYNUQm4's order.
     */
    public ComposableDispatchLambda3(Integer primary, Color secondary, Function0 extra, String text, Function0 callback, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
        this.text = text;
        this.callback = callback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fixes kind 21 for CustomCalendarView.
     */
    public ComposableDispatchLambda3(String text, Calendar primary, List extra, BookingAvailabilityController secondary, Function1 callback, int changedFlags, int defaultFlags) {
        this.kind = 21;
        this.text = text;
        this.primary = primary;
        this.extra = extra;
        this.secondary = secondary;
        this.callback = callback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fixes kind 9 for MessageMetadataKt.c.
     */
    public ComposableDispatchLambda3(List extra, String text, Modifier primary, String secondary, Long callback, int changedFlags, int defaultFlags) {
        this.kind = 9;
        this.extra = extra;
        this.text = text;
        this.primary = primary;
        this.secondary = secondary;
        this.callback = callback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
