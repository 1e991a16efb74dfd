/*
 * Three-argument function that renders one captured label through one of thirty item content
 * functions, picked by the variant given at construction. The caller supplies a scope object, a
 * Composer and an Integer of change flags. Each case casts these to the types its delegate expects
 * and passes the label first. Whatever the delegate returns is handed back unchanged. Both fields
 * are final, so one instance always renders the same label the same way.
 */
package app.compose;

import app.ui.FormComponents;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import app.effects.ItemCardContent;

import kotlin.jvm.functions.Function3;

import app.base.CounterContent;
import app.animation.AnimatedPanelContent;
import app.compose2.InsurerQuoteDirectDebitKt;
import app.compose2.DetailsContent;
import app.callbacks.AssistanceScreens;
import app.otp.view.AccountUserView;
import app.ui.lambda.FilterContent;
import app.coroutine.InsuranceQuoteFlowContentC;
import app.coroutine.InsuranceQuoteComposables;
import app.coroutine.InsurerScreenFormFieldsKt;
import app.booking.compose.BookingItemComposables;
import app.magazine.FooterContent;
import app.ui.BottomSheetComponents;
import app.effects.FormRegisterKt;

public final class LazyItemContent implements Function3 {
    /**
     * Variants 0 to 28 each have their own case. Any other value, including negatives, renders
     * through FooterContent.footerLabelItem.
     */
    public final int variant;
    /**
     * Passed unchanged as the first argument of every delegate.
     */
    public final String label;

    /**
     * The label comes first and the variant second, the reverse of the field order. Swapping them
     * at a call site would not compile, because the types differ.
     */
    public LazyItemContent(String str, int i) {
        this.variant = i;
        this.label = str;
    }

    // Each variant casts the scope to what its content function expects before handing over the label.
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Holds the delegate's result, which is returned as it is, with no Unit substitution.
        Object obj4;
        // The casts are done per case. A scope of the wrong type for the chosen variant throws
        // ClassCastException before the delegate runs.
        switch (this.variant) {
            case 0:
                // For example, new LazyItemContent("x", 0) calls FuelScreens.labelItem("x", scope,
                // composer, flags).
                obj4 = FuelScreens.labelItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 1:
                obj4 = BottomSheetComponents.sheetTitleItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 2:
                obj4 = BottomSheetComponents.sheetSubtitleItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 3:
                // Variant 3 is the only case that casts the first argument to RowScope. It must
                // come from a row, not from a lazy list item.
                obj4 = FormComponents.rowLabel(this.label, (RowScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 4:
                obj4 = FormRegisterKt.registerTitleItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 5:
                obj4 = FormRegisterKt.registerHintItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 6:
                // Variants 6 to 9 all delegate to ItemCardContent and differ only in which item
                // function they call.
                obj4 = ItemCardContent.cardTitleItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 7:
                obj4 = ItemCardContent.cardSubtitleItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 8:
                obj4 = ItemCardContent.cardDescriptionItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 9:
                obj4 = ItemCardContent.cardCaptionItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 10:
                // Variant 10 is the only case that needs an AnimatedVisibilityScope as its first
                // argument.
                obj4 = AnimatedPanelContent.animatedLabel(this.label, (AnimatedVisibilityScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 11:
                obj4 = InsurerQuoteDirectDebitKt.directDebitLabelItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 12:
                // Variants 12 to 17 all delegate to DetailsContent, each with its own item
                // function.
                obj4 = DetailsContent.detailsTitleItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 13:
                obj4 = DetailsContent.detailsSubtitleItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 14:
                obj4 = DetailsContent.detailsSectionItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 15:
                obj4 = DetailsContent.detailsHeaderItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 16:
                obj4 = DetailsContent.detailsNoteItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 17:
                obj4 = DetailsContent.detailsCaptionItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 18:
                // Variants 18 and 19 both go to AssistanceScreens.
                obj4 = AssistanceScreens.assistanceTitleItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 19:
                obj4 = AssistanceScreens.assistanceTextItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 20:
                obj4 = AccountUserView.formRegisterHintText(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 21:
                obj4 = FilterContent.filterLabelItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 22:
                obj4 = InsuranceQuoteFlowContentC.quoteFlowLabelItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 23:
                obj4 = InsuranceQuoteComposables.quoteLabelItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 24:
                obj4 = InsurerScreenFormFieldsKt.screenFormFieldTitle(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 25:
                // Variants 25 to 27 all go to CounterContent.
                obj4 = CounterContent.counterTitleItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 26:
                obj4 = CounterContent.counterTextItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 27:
                obj4 = CounterContent.counterCaptionItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            case 28:
                obj4 = BookingItemComposables.bookingLabelItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
            default:
                // Reached for variant 29 and for any value outside 0 to 28. A new variant needs
                // its own case above this one, or it silently renders as a footer label.
                obj4 = FooterContent.footerLabelItem(this.label, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
                break;
        }
        // This may be whatever the delegate returns, including null, since the result is never
        // checked.
        return obj4;
    }
}
