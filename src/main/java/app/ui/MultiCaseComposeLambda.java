/*
 * Replays one of six composable calls chosen by kind, each built from one captured subject object
 * and two int masks. Kind decides both the type subject is cast to and the callee, so a subject of
 * the wrong type fails with ClassCastException only when invoke runs. Kinds 1 to 4 share one
 * shape: subject, Composer, changed with bit 0 set through updateChangedFlags, and raw defaults.
 * Kind 0 and the default branch arrange the masks differently.
 */
package app.ui;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import br.com.dormerix.zonaazul.activity.tag.TagDisputeWithUploadActivity;
import br.com.dormerix.zonaazul.model.KeyValue;
import br.com.dormerix.zonaazul.model.booking.BookingFare;
import br.com.dormerix.zonaazul.model.form.InsurerPaymentOption;
import br.com.dormerix.zonaazul.model.parking.monthly.Warning;

import app.callbacks.AssistanceScreens;

import booking.BookingCards;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import parking.monthly.ui.CredentialWarningComponents;

import regularization.RegularizationComposables;

public final class MultiCaseComposeLambda implements Function2 {
    // Selects which composable is recomposed
    public final int kind;
    public final int changed;
    public final Object subject;
    public final int defaults;

    /**
     * General constructor, where kind must match the runtime type of subject as listed in invoke's
     * switch. Any value outside 0 to 4 is treated as the TagDisputeWithUploadActivity case.
     */
    public MultiCaseComposeLambda(int changed, int defaults, int kind, Object subject) {
        this.kind = kind;
        this.subject = subject;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                PagerState pagerState = (PagerState) this.subject;
                Composer pagerComposer = (Composer) p0;
                ((Integer) p1).intValue();
                // Here the fields trade roles: changed is passed as the plain first argument, and
                // defaults, with bit 0 set, is passed as the mask. For example, defaults 0 reaches
                // RevealDotIndicator as updateChangedFlags(1).
                ToolBarKt.RevealDotIndicator(this.changed, pagerState, pagerComposer, RecomposeScopeImplKt.updateChangedFlags(this.defaults | 1));
                return Unit.INSTANCE;
            case 1:
                InsurerPaymentOption paymentOption = (InsurerPaymentOption) this.subject;
                Composer priceComposer = (Composer) p0;
                ((Integer) p1).intValue();
                AssistanceScreens.PriceCard(paymentOption, priceComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 2:
                BookingFare bookingFare = (BookingFare) this.subject;
                Composer bookingComposer = (Composer) p0;
                ((Integer) p1).intValue();
                BookingCards.BookingHeaderLocation(bookingFare, bookingComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 3:
                Warning warning = (Warning) this.subject;
                Composer warningComposer = (Composer) p0;
                ((Integer) p1).intValue();
                CredentialWarningComponents.CredentialWarning(warning, warningComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 4:
                KeyValue keyValue = (KeyValue) this.subject;
                Composer descriptionComposer = (Composer) p0;
                ((Integer) p1).intValue();
                RegularizationComposables.RegularizationDescriptionItem(keyValue, descriptionComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                // The Integer is not unboxed here, and getClass throws NullPointerException only
                // on null. The result of renderContent, not Unit, is returned, with changed and
                // defaults passed raw and the Composer last.
                TagDisputeWithUploadActivity tagDisputeWithUploadActivity = (TagDisputeWithUploadActivity) this.subject;
                Composer activityComposer = (Composer) p0;
                ((Integer) p1).getClass();
                return TagDisputeWithUploadActivity.renderContent(tagDisputeWithUploadActivity, this.changed, this.defaults, activityComposer);
        }
    }

    /**
     * Pager shortcut that fixes kind 0, so changed and defaults take the swapped roles of that
     * branch.
     */
    public MultiCaseComposeLambda(PagerState pagerState, int changed, int defaults) {
        this.kind = 0;
        this.changed = changed;
        this.subject = pagerState;
        this.defaults = defaults;
    }
}
