/*
 * Packs one of many composable calls into a single Function2, so that a recomposition can re-run
 * the call with the arguments first given. A constructor stores up to four arguments in untyped
 * slots, together with the changed and default flag words and an index. invoke then switches on
 * that index, casts each slot back to the type the chosen target expects, and calls the target
 * with the composer it receives. The slot a value lands in depends on which constructor built the
 * instance, so a caller must pair the constructor and index with a case that reads the slots in
 * the same order.
 */
package app.ui;

import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.material.Colors;
import androidx.compose.material.MaterialThemeKt;
import androidx.compose.material.Shapes;
import androidx.compose.material.Typography;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.window.PopupPositionProvider;

import app.booking.components.BookingCardComponents;
import booking.BookingCards;
import app.booking.compose.BookingAvailabilityDetailScreens;
import app.booking.compose.BookingUserComposables;
import app.compose2.DetailsContent;
import app.compose2.InsuranceComponents;
import app.coroutine.InsuranceQuoteFlowContentA;
import app.coroutine.InsuranceQuoteFlowContentC;
import app.coroutine.InsurerQuotationContent;
import app.effects.ItemCardContent;
import app.magazine.FooterContent;
import app.magazine.MagazineSearchScreens;
import br.com.dormerix.zonaazul.model.MagazineArticle;
import app.magazine.model.MagazineSearchViewModel;
import app.ui.lambda.FilterContent;
import db.TagOrderViewModel;

import br.com.dormerix.zonaazul.model.TagOrderVehicle;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.booking.Booked;
import br.com.dormerix.zonaazul.model.booking.BookingFare;
import br.com.dormerix.zonaazul.model.form.FormPorto;
import br.com.dormerix.zonaazul.model.form.InsuranceHybrid;
import br.com.dormerix.zonaazul.model.form.InsuranceQuote;
import br.com.dormerix.zonaazul.model.form.InsurerDetailSection;
import br.com.dormerix.zonaazul.model.form.QuoteSheet;
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistance;

import io.intercom.android.sdk.m5.components.FooterNoticeKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.GifGridKt;
import io.intercom.android.sdk.m5.helpcenter.HelpCenterViewModel;
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterCollectionDetailsScreenKt;
import io.intercom.android.sdk.ui.preview.model.PreviewUiState;
import io.intercom.android.sdk.ui.preview.ui.PreviewBottomBarKt;
import io.intercom.android.sdk.ui.theme.IntercomColors;
import io.intercom.android.sdk.ui.theme.IntercomThemeKt;
import io.intercom.android.sdk.ui.theme.IntercomTypography;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SheetButtonListener implements Function2 {
    /**
     * The four slots have no fixed type and each case casts them to its own parameter types. A
     * value of the wrong type for the stored index therefore fails with ClassCastException only
     * when invoke runs, not at construction.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    /**
     * Unit-returning cases set bit 0 on this value and pass it through updateChangedFlags; library
     * cases hand it over as stored.
     */
    public final int changedFlags;
    /**
     * Forwarded untouched in every case.
     */
    public final int defaultFlags;
    // Selects which composable is re-invoked on recomposition.
    public final int index;

    /**
     * Fixes the index at 7, so an instance made here always takes the IconKt.f case. Painter,
     * colour producer, description and modifier land in slots first to fourth, the order that case
     * reads them.
     */
    public SheetButtonListener(
            Painter painter, ColorProducer colorProducer,
            String contentDescription, Modifier modifier,
            int changed, int defaultFlags) {
        this.index = 7;
        this.firstArg = painter;
        this.secondArg = colorProducer;
        this.thirdArg = contentDescription;
        this.fourthArg = modifier;
        this.changedFlags = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fixes the index at 2 for the ContextMenuUiKt.b case: the content function goes to thirdArg
     * and the modifier to fourthArg, matching that case's casts.
     */
    public SheetButtonListener(
            PopupPositionProvider popupPositionProvider, Function0 onDismiss,
            Modifier modifier, Function1 content,
            int changedFlags, int defaultFlags) {
        this.index = 2;
        this.firstArg = popupPositionProvider;
        this.secondArg = onDismiss;
        this.fourthArg = modifier;
        this.thirdArg = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Stores its first parameter in firstArg and its Modifier in fourthArg. When the second
     * argument's static type is Modifier, Java overload resolution prefers this constructor over
     * the all-Object one below, which puts its first parameter in fourthArg instead. The same four
     * values in the same order can therefore end up in different slots, depending on how the
     * second argument is declared.
     */
    public SheetButtonListener(
            Object firstArg, Modifier modifier,
            Object secondArg, Object thirdArg,
            int changedFlags, int defaultFlags, int index
    ) {
        this.index = index;
        this.firstArg = firstArg;
        this.fourthArg = modifier;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Puts its first parameter in fourthArg, the layout most cases expect; for example, index 10
     * reads fourthArg as the Modifier and firstArg as the FormPorto. A caller whose second
     * argument is typed Modifier reaches the constructor above instead, unless it casts that
     * argument to Object.
     */
    public SheetButtonListener(
            Object fourthArg, Object firstArg,
            Object secondArg, Object thirdArg,
            int changedFlags, int defaultFlags, int index
    ) {
        this.index = index;
        this.fourthArg = fourthArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Indexes 0 to 28 each have a case. Index 29 and every value outside that range, negatives
        // included, run the MagazineSearchResult call in default.
        switch (this.index) {
            case 0:
                Modifier modifier = (Modifier) this.fourthArg;
                Integer count = (Integer) this.firstArg;
                BadgeStyle badgeStyle = (BadgeStyle) this.secondArg;
                SizeOption sizeOption = (SizeOption) this.thirdArg;
                // composerArg must be a Composer. The unboxing below reads changedArg as an
                // Integer and throws NullPointerException on null, yet only the stored flags reach
                // CounterBadge.
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // For example, a stored changedFlags of 6 becomes 6 | 1 = 7 before
                // updateChangedFlags, while defaultFlags passes through as stored, and the case
                // returns Unit itself.
                ToolBarKt.CounterBadge(modifier, count, badgeStyle, sizeOption, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 1:
                // Same pattern as case 0, but the action callback sits in fourthArg, the slot that
                // usually holds the Modifier.
                Function0 onAction = (Function0) this.fourthArg;
                String title = (String) this.firstArg;
                String message = (String) this.secondArg;
                AlertLevel alertLevel = (AlertLevel) this.thirdArg;
                ((Integer) changedArg).intValue();
                PaymentBoot.PaymentMessageBox(onAction, title, message, alertLevel, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            // Cases 2 to 8 call library functions. The raw changedFlags and defaultFlags, the
            // composer and the unboxed changed argument are all passed along, and whatever the
            // function returns becomes invoke's result instead of Unit.
            case 2:
                return ContextMenuUiKt.b((PopupPositionProvider) this.firstArg,
                        (Function0) this.secondArg, (Modifier) this.fourthArg,
                        (Function1) this.thirdArg,
                        this.changedFlags, this.defaultFlags, (Composer) composerArg,
                        ((Integer) changedArg).intValue());
            // Cases 3 and 4 read the same first three slots and differ only in thirdArg: a
            // Function2 for index 3 and a LazyLayoutMeasurePolicy for index 4.
            case 3:
                return LazyLayoutKt.c((Function0) this.firstArg,
                        (Modifier) this.fourthArg,
                        (LazyLayoutPrefetchState) this.secondArg,
                        (Function2) this.thirdArg, this.changedFlags,
                        this.defaultFlags, (Composer) composerArg,
                        ((Integer) changedArg).intValue());
            case 4:
                return LazyLayoutKt.d((Function0) this.firstArg,
                        (Modifier) this.fourthArg,
                        (LazyLayoutPrefetchState) this.secondArg,
                        (LazyLayoutMeasurePolicy) this.thirdArg,
                        this.changedFlags, this.defaultFlags,
                        (Composer) composerArg, ((Integer) changedArg).intValue());
            case 5:
                // The Modifier is read from fourthArg but passed first, ahead of the Selection
                // held in firstArg.
                return SelectionContainerKt.i((Modifier) this.fourthArg,
                        (Selection) this.firstArg, (Function1) this.secondArg,
                        (Function2) this.thirdArg, this.changedFlags,
                        this.defaultFlags, (Composer) composerArg,
                        ((Integer) changedArg).intValue());
            // Index 6 reads a material Colors from fourthArg, Typography from firstArg and Shapes
            // from secondArg. Index 8 reads a material3 ColorScheme from fourthArg but Shapes from
            // firstArg and Typography from secondArg, so builders for the two themes must swap
            // those two values.
            case 6:
                return MaterialThemeKt.a((Colors) this.fourthArg,
                        (Typography) this.firstArg, (Shapes) this.secondArg,
                        (Function2) this.thirdArg, this.changedFlags,
                        this.defaultFlags, (Composer) composerArg,
                        ((Integer) changedArg).intValue());
            case 7:
                return IconKt.f((Painter) this.firstArg,
                        (ColorProducer) this.secondArg, (String) this.thirdArg,
                        (Modifier) this.fourthArg, this.changedFlags,
                        this.defaultFlags, (Composer) composerArg,
                        ((Integer) changedArg).intValue());
            case 8:
                return androidx.compose.material3.MaterialThemeKt.d((ColorScheme) this.fourthArg,
                        (androidx.compose.material3.Shapes) this.firstArg,
                        (androidx.compose.material3.Typography) this.secondArg,
                        (Function2) this.thirdArg, this.changedFlags,
                        this.defaultFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            // Cases 9 to 12 go back to the Unit-returning pattern of cases 0 and 1, with
            // updateChangedFlags applied to the stored flags and changedArg not read.
            case 9:
                ItemCardContent.TagUploadPortabilityScreen((Modifier) this.fourthArg, (TagOrderViewModel) this.firstArg, (TagOrderVehicle) this.secondArg, (Function1) this.thirdArg, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 10:
                InsuranceComponents.InsuranceQuoteCreatePortoCard((Modifier) this.fourthArg, (FormPorto) this.firstArg, (Function0) this.secondArg, (Function0) this.thirdArg, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 11:
                InsuranceComponents.FooterButton((Modifier) this.fourthArg, (String) this.firstArg, (Function2) this.secondArg, (Function0) this.thirdArg, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 12:
                // Unlike its neighbours, this case passes the Modifier second: firstArg holds the
                // InsurerDetailSection and fourthArg the Modifier.
                DetailsContent.QuoteResultDetailCard((InsurerDetailSection) this.firstArg, (Modifier) this.fourthArg, (Function0) this.secondArg, (Function0) this.thirdArg, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            // Cases 13 to 18 return the library result as cases 2 to 8 do. From 19 on, including
            // default, every case returns Unit.
            case 13:
                return FooterNoticeKt.g((Modifier) this.fourthArg, (String) this.firstArg, (List) this.secondArg, (Function0) this.thirdArg, this.changedFlags, this.defaultFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 14:
                return FooterNoticeKt.c((Modifier) this.fourthArg, (String) this.firstArg, (String) this.secondArg, (List) this.thirdArg, this.changedFlags, this.defaultFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 15:
                return GifGridKt.c((Modifier) this.fourthArg, (List) this.firstArg, (Function1) this.secondArg, (Function1) this.thirdArg, this.changedFlags, this.defaultFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 16:
                return HelpCenterCollectionDetailsScreenKt.a((HelpCenterViewModel) this.fourthArg, (String) this.firstArg, (Function1) this.secondArg, (Function1) this.thirdArg, this.changedFlags, this.defaultFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 17:
                return PreviewBottomBarKt.a((Modifier) this.fourthArg, (PreviewUiState) this.firstArg, (Function1) this.secondArg, (Function0) this.thirdArg, this.changedFlags, this.defaultFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 18:
                return IntercomThemeKt.b((IntercomColors) this.fourthArg, (IntercomTypography) this.firstArg, (androidx.compose.material3.Shapes) this.secondArg, (Function2) this.thirdArg, this.changedFlags, this.defaultFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            // fourthArg holds a HiredAssistance rather than a Modifier; case 16 and default
            // likewise keep a view model there.
            case 19:
                FilterContent.HiredAssistanceScreen((HiredAssistance) this.fourthArg, (Function1) this.firstArg, (Function1) this.secondArg, (Function0) this.thirdArg, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 20:
                InsurerQuotationContent.InsurerQuotationBPO((Modifier) this.fourthArg, (QuoteSheet) this.firstArg, (Function0) this.secondArg, (Vehicle) this.thirdArg, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 21:
                InsuranceQuoteFlowContentA.QuoteResultPageCard((Modifier) this.fourthArg, (InsuranceQuote) this.firstArg, (Function0) this.secondArg, (Function0) this.thirdArg, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 22:
                InsuranceQuoteFlowContentC.InsurerQuoteHybrid((Modifier) this.fourthArg, (InsuranceHybrid) this.firstArg, (Function0) this.secondArg, (Function0) this.thirdArg, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 23:
                BookingAvailabilityDetailScreens.BookingAvailabilityDetailScreen((Modifier) this.fourthArg, (BookingFare) this.firstArg, (Function0) this.secondArg, (Function1) this.thirdArg, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 24:
                // The List casts are unchecked, so the element types are not verified until the
                // callee reads the elements.
                BookingUserComposables.BookingUserScreen((Modifier) this.fourthArg, (List) this.firstArg, (Function1) this.secondArg, (Function2) this.thirdArg, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 25:
                BookingCardComponents.BulletText((Modifier) this.fourthArg, (Integer) this.firstArg, (String) this.secondArg, (ColorFilter) this.thirdArg, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 26:
                BookingCardComponents.UserBookingItem((Modifier) this.fourthArg, (Booked) this.firstArg, (Function1) this.secondArg, (Function1) this.thirdArg, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 27:
                // No Modifier is involved here: two Strings come from fourthArg and firstArg, a
                // List from secondArg and a String from thirdArg.
                BookingCards.BookingCardCheckListNew((String) this.fourthArg, (String) this.firstArg, (List) this.secondArg, (String) this.thirdArg, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 28:
                FooterContent.MagazineArticle((Modifier) this.fourthArg, (MagazineArticle) this.firstArg, (Function2) this.secondArg, (Function1) this.thirdArg, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            // Reached for index 29 and for any index no case lists. The slots are then cast for
            // MagazineSearchResult, so an instance built for another index fails here with
            // ClassCastException once a slot holds an unsuitable non-null value.
            default:
                MagazineSearchScreens.MagazineSearchResult((MagazineSearchViewModel) this.fourthArg, (Function1) this.firstArg, (String) this.secondArg, (Function1) this.thirdArg, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
