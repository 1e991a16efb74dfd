/*
 * Holds two captured arguments and the change and default bitmasks of one restartable composable
 * call, and replays that call when Compose invokes it with a Composer and an incoming changed
 * value. The kind fixed at construction is the only thing invoke switches on, and it picks a
 * per-kind method that casts primary and secondary to the types its target expects. Kinds 0 to 3
 * and 5 to 16 re-enter an app composable with the stored flags forced and return Unit. Kind 4,
 * kinds 17 to 28 and every value outside 0 to 28 instead hand all stored values plus the incoming
 * changed to a helper and return its result. Because the casts run only when the callback fires, a
 * kind paired with wrongly typed arguments fails at recomposition, not at construction.
 */
package app.compose;

import app.ui.DriverLicenceScreens;
import app.ui.SubMenuComposables;

import android.net.Uri;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import br.com.dormerix.zonaazul.model.Dashboard;
import br.com.dormerix.zonaazul.model.FaqConfig;
import br.com.dormerix.zonaazul.model.RechargeOption;
import br.com.dormerix.zonaazul.model.SubmenuDashboard;
import br.com.dormerix.zonaazul.model.VehicleModelVersion;
import br.com.dormerix.zonaazul.model.form.DetailSection;
import br.com.dormerix.zonaazul.model.form.DriverLicense;
import br.com.dormerix.zonaazul.model.form.InsurerDetailSection;
import br.com.dormerix.zonaazul.model.insurance.assistance.Assistance;

import app.effects.FormRegisterKt;
import app.effects.ItemCardContent;
import app.effects.PortabilityTagScreens;

import app.compose2.DetailsContent;
import app.compose2.InsurerComponents;

import app.session.FuelingUiState;

import helpcenter.ArticleSearchComposables;

import app.animation.AnimatedPanelContent;

import db.TagOrderViewModel;

import app.callbacks.AssistanceScreens;

import app.otp.view.AccountUserView;

import app.dashboard.DashboardScreens;

import app.phone.SignUpViewModel;

import io.intercom.android.sdk.blocks.lib.models.BlockAttachment;
import io.intercom.android.sdk.m5.components.TicketHeaderKt;
import io.intercom.android.sdk.m5.components.TicketStatusHeaderArgs;
import io.intercom.android.sdk.m5.conversation.states.ExpandedTeamPresenceState;
import io.intercom.android.sdk.m5.conversation.ui.components.row.AskedAboutRowKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.ExpandedTeamPresenceLayoutKt;
import io.intercom.android.sdk.m5.helpcenter.states.CollectionDetailsUiState;
import io.intercom.android.sdk.m5.helpcenter.ui.components.CollectionSummaryComponentKt;
import io.intercom.android.sdk.m5.home.states.HomeUiState;
import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderKt;
import io.intercom.android.sdk.m5.notification.InAppNotificationCardKt;
import io.intercom.android.sdk.models.Conversation;
import io.intercom.android.sdk.models.EmptyState;
import io.intercom.android.sdk.models.Part;
import io.intercom.android.sdk.survey.SurveyState;
import io.intercom.android.sdk.survey.block.AttachmentBlockKt;
import io.intercom.android.sdk.survey.ui.components.ErrorComponentKt;
import io.intercom.android.sdk.survey.ui.components.LoadingComponentKt;
import io.intercom.android.sdk.tickets.TicketTimelineCardKt;
import io.intercom.android.sdk.tickets.TicketTimelineCardState;
import io.intercom.android.sdk.tickets.list.ui.TicketsEmptyScreenKt;
import io.intercom.android.sdk.ui.preview.ui.PreviewBottomBarKt;
import io.intercom.android.sdk.ui.preview.ui.PreviewUriKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Recompose callback for restartable composables; {@code kind} selects the composable
 * that is invoked again with the captured arguments and updated change flags.
 */
public final class ComposeContentLambda implements Function2 {
    /**
     * Values 0 to 28 have their own case in invoke; any other value, negative ones included, goes
     * to previewUri.
     */
    public final int kind;
    /**
     * Second captured argument, whose type depends on kind: FuelingUiState for 0, DriverLicense
     * for 1, and for 4 the PagerLazyLayoutItemProvider itself rather than a composable argument.
     */
    public final Object secondary;
    /**
     * Changed bitmask from the original call; the Unit-returning kinds OR in 1 before
     * updateChangedFlags, while the delegating kinds forward it as stored.
     */
    public final int changedFlags;
    /**
     * First captured argument: a Modifier for kinds 0, 1, 17 to 27 and the default branch, the
     * pager item for 4, a MutableState for 10, PaddingValues for 15, and otherwise a callback
     * taking none to three arguments.
     */
    public final Object primary;
    /**
     * Default-argument bitmask from the original call, passed on unchanged by every branch.
     */
    public final int defaultFlags;

    /**
     * Only this overload types primary as Modifier; the three overloads differ just in parameter
     * order and fill the same five fields.
     */
    public ComposeContentLambda(Modifier primary, Object secondary, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Here the changed bitmask sits between secondary and primary, and primary accepts any object,
     * so a wrong type surfaces only in the cast of the method that kind selects.
     */
    public ComposeContentLambda(Object secondary, int changedFlags, Object primary, int defaultFlags, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.changedFlags = changedFlags;
        this.primary = primary;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Both captured values come first, secondary ahead of primary, then the two bitmasks and kind.
     */
    public ComposeContentLambda(Object secondary, Object primary, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The changed argument must be a boxed Integer: another type throws ClassCastException and
     * null fails on unboxing.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                return fuelingSessionScreen((Composer) composer, (int) ((Integer) changed).intValue());
            case 1:
                return headerDriverLicence((Composer) composer, (int) ((Integer) changed).intValue());
            case 2:
                return itemSubMenuDashboard((Composer) composer, (int) ((Integer) changed).intValue());
            case 3:
                return selectProductValue((Composer) composer, (int) ((Integer) changed).intValue());
            case 4:
                // secondary is handed over as pagerItem's provider parameter, while primary stays
                // the item read inside it.
                return pagerItem((PagerLazyLayoutItemProvider) this.secondary, (Composer) composer, (Integer) changed);
            case 5:
                return helpCenterGeneralList((Composer) composer, ((int) ((Integer) changed).intValue()));
            case 6:
                return roundedHeaderList((Composer) composer, ((int) ((Integer) changed).intValue()));
            case 7:
                return selectPromoTag((Composer) composer, ((int) ((Integer) changed).intValue()));
            case 8:
                return formPortabilityTag((Composer) composer, ((int) ((Integer) changed).intValue()));
            case 9:
                return tagMissingScreen((Composer) composer, ((int) ((Integer) changed).intValue()));
            case 10:
                return loadingSlide((Composer) composer, ((int) ((Integer) changed).intValue()));
            case 11:
                return quoteDetailFooter((Composer) composer, ((int) ((Integer) changed).intValue()));
            case 12:
                return quoteFooterItem((Composer) composer, ((int) ((Integer) changed).intValue()));
            case 13:
                return itemVehicleModelDetail((Composer) composer, ((int) ((Integer) changed).intValue()));
            case 14:
                return assistanceScreen((Composer) composer, ((int) ((Integer) changed).intValue()));
            case 15:
                return formPasswordUser((Composer) composer, ((int) ((Integer) changed).intValue()));
            case 16:
                return stackLargeHorizontalPager((Composer) composer, ((int) ((Integer) changed).intValue()));
            case 17:
                // From kind 17 on, changed stays an Integer until it is unboxed into the int
                // parameter of the target method.
                return ticketHeader((Composer) composer, (Integer) changed);
            case 18:
                return askedAboutRow((Composer) composer, (Integer) changed);
            case 19:
                return expandedTeamPresenceLayout((Composer) composer, (Integer) changed);
            case 20:
                return collectionSummary((Composer) composer, (Integer) changed);
            case 21:
                return homeHeader((Composer) composer, (Integer) changed);
            case 22:
                return inAppNotificationCard((Composer) composer, (Integer) changed);
            case 23:
                return attachmentBlock((Composer) composer, (Integer) changed);
            case 24:
                return errorComponent((Composer) composer, (Integer) changed);
            case 25:
                return loadingComponent((Composer) composer, (Integer) changed);
            case 26:
                return ticketTimelineCard((Composer) composer, (Integer) changed);
            case 27:
                return ticketsEmptyScreen((Composer) composer, (Integer) changed);
            case 28:
                return previewBottomBar((Composer) composer, (Integer) changed);
            // Catches kind 29 and every number outside 0 to 28, so an unlisted kind still reaches
            // previewUri and fails there on the casts unless its values happen to fit.
            default:
                return previewUri((Composer) composer, (Integer) changed);
        }
    }

    /**
     * secondary is the state and primary the Modifier. Bit 0 is set on the stored flags before
     * updateChangedFlags (stored 6 becomes 7); Compose uses that bit to make the call run.
     */
    public final Unit fuelingSessionScreen(Composer composer, int changed) {
        FuelingUiState fuelingUiState = (FuelingUiState) this.secondary;
        Modifier modifier = (Modifier) this.primary;
        FuelScreens.FuelingSessionScreen(fuelingUiState, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * Unlike kind 0, the Modifier comes from primary and goes first, with the DriverLicense from
     * secondary after it.
     */
    public final Unit headerDriverLicence(Composer composer, int changed) {
        Modifier modifier = (Modifier) this.primary;
        DriverLicense driverLicense = (DriverLicense) this.secondary;
        DriverLicenceScreens.HeaderDriverLicence(modifier, driverLicense, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * secondary is the submenu entry and primary its no-argument click callback.
     */
    public final Unit itemSubMenuDashboard(Composer composer, int changed) {
        SubmenuDashboard submenuDashboard = (SubmenuDashboard) this.secondary;
        Function0 function0 = (Function0) this.primary;
        SubMenuComposables.ItemSubMenuDashboard(submenuDashboard, function0, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * Passes the RechargeOption from secondary, then the one-argument callback from primary.
     */
    public final Unit selectProductValue(Composer composer, int changed) {
        RechargeOption rechargeOption = (RechargeOption) this.secondary;
        Function1 function1 = (Function1) this.primary;
        SubMenuComposables.SelectProductValue(rechargeOption, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * Returns the helper's result as is: stored changedFlags goes in before the item, defaultFlags
     * after it, and the incoming changed last, with no bit set here.
     */
    public final Object pagerItem(PagerLazyLayoutItemProvider pagerLazyLayoutItemProvider, Composer composer, int changed) {
        Object item = this.primary;
        int changedFlags = this.changedFlags;
        int defaultFlags = this.defaultFlags;
        return PagerLazyLayoutItemProvider.b(pagerLazyLayoutItemProvider, changedFlags, item, defaultFlags, composer, changed);
    }

    /**
     * secondary is cast to a raw List, so its element types are not checked by the cast.
     */
    public final Unit helpCenterGeneralList(Composer composer, int changed) {
        List list = (List) this.secondary;
        Function3 function3 = (Function3) this.primary;
        ArticleSearchComposables.HelpCenterGeneralList(list, function3, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * secondary must be a String or null, since casting null succeeds; primary is a two-argument
     * callback.
     */
    public final Unit roundedHeaderList(Composer composer, int changed) {
        String str = (String) this.secondary;
        Function2 function2 = (Function2) this.primary;
        ArticleSearchComposables.RoundedHeaderList(str, function2, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * Passes the same captured TagOrderViewModel instance on every replay.
     */
    public final Unit selectPromoTag(Composer composer, int changed) {
        TagOrderViewModel tagOrderViewModel = (TagOrderViewModel) this.secondary;
        Function1 function1 = (Function1) this.primary;
        FormRegisterKt.SelectPromoTag(tagOrderViewModel, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * secondary carries the PaddingValues and primary the one-argument callback.
     */
    public final Unit formPortabilityTag(Composer composer, int changed) {
        PaddingValues paddingValues = (PaddingValues) this.secondary;
        Function1 function1 = (Function1) this.primary;
        PortabilityTagScreens.FormPortabilityTag(paddingValues, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    public final Unit tagMissingScreen(Composer composer, int changed) {
        FaqConfig faqConfig = (FaqConfig) this.secondary;
        Function1 function1 = (Function1) this.primary;
        ItemCardContent.TagMissingScreen(faqConfig, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * primary is a MutableState, not a callback, so each replay receives the same state holder
     * with whatever value it currently has.
     */
    public final Unit loadingSlide(Composer composer, int changed) {
        String str = (String) this.secondary;
        MutableState mutableState = (MutableState) this.primary;
        AnimatedPanelContent.LoadingSlide(str, mutableState, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * Kinds 11 and 12 share one shape: a section model from secondary and a two-argument callback
     * from primary. Only the section type differs.
     */
    public final Unit quoteDetailFooter(Composer composer, int changed) {
        DetailSection detailSection = (DetailSection) this.secondary;
        Function2 function2 = (Function2) this.primary;
        DetailsContent.QuoteDetailFooter(detailSection, function2, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * Needs an InsurerDetailSection in secondary, where kind 11 needs a DetailSection.
     */
    public final Unit quoteFooterItem(Composer composer, int changed) {
        InsurerDetailSection insurerDetailSection = (InsurerDetailSection) this.secondary;
        Function2 function2 = (Function2) this.primary;
        DetailsContent.QuoteFooterItem(insurerDetailSection, function2, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    public final Unit itemVehicleModelDetail(Composer composer, int changed) {
        VehicleModelVersion vehicleModelVersion = (VehicleModelVersion) this.secondary;
        Function1 function1 = (Function1) this.primary;
        InsurerComponents.ItemVehicleModelDetail(vehicleModelVersion, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * As in kind 2, primary is a no-argument callback.
     */
    public final Unit assistanceScreen(Composer composer, int changed) {
        Assistance assistance = (Assistance) this.secondary;
        Function0 function0 = (Function0) this.primary;
        AssistanceScreens.AssistanceScreen(assistance, function0, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * Neither value is a callback here: the sign-up view model comes from secondary and
     * PaddingValues from primary.
     */
    public final Unit formPasswordUser(Composer composer, int changed) {
        SignUpViewModel signUpViewModel = (SignUpViewModel) this.secondary;
        PaddingValues paddingValues = (PaddingValues) this.primary;
        AccountUserView.FormPasswordUser(signUpViewModel, paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * Last of the Unit-returning kinds; passes the Dashboard and a one-argument callback.
     */
    public final Unit stackLargeHorizontalPager(Composer composer, int changed) {
        Dashboard dashboard = (Dashboard) this.secondary;
        Function1 function1 = (Function1) this.primary;
        DashboardScreens.StackLargeHorizontalPager(dashboard, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    /**
     * From here on, each method forwards to a helper named by one letter. It passes both stored
     * bitmasks untouched and the incoming changed last, and returns the helper's result without
     * wrapping it in Unit.
     */
    public final Object ticketHeader(Composer composer, int changed) {
        Modifier modifier = (Modifier) this.primary;
        TicketStatusHeaderArgs ticketStatusHeaderArgs = (TicketStatusHeaderArgs) this.secondary;
        return TicketHeaderKt.a(modifier, ticketStatusHeaderArgs, this.changedFlags, this.defaultFlags, composer, changed);
    }

    /**
     * Modifier from primary first, then the Part from secondary.
     */
    public final Object askedAboutRow(Composer composer, int changed) {
        Modifier modifier = (Modifier) this.primary;
        Part part = (Part) this.secondary;
        return AskedAboutRowKt.a(modifier, part, this.changedFlags, this.defaultFlags, composer, changed);
    }

    /**
     * The order flips relative to kind 18: the state from secondary precedes the Modifier.
     */
    public final Object expandedTeamPresenceLayout(Composer composer, int changed) {
        ExpandedTeamPresenceState expandedTeamPresenceState = (ExpandedTeamPresenceState) this.secondary;
        Modifier modifier = (Modifier) this.primary;
        return ExpandedTeamPresenceLayoutKt.a(expandedTeamPresenceState, modifier, this.changedFlags, this.defaultFlags, composer, changed);
    }

    /**
     * secondary must be the nested Content type of CollectionDetailsUiState, not the outer state.
     */
    public final Object collectionSummary(Composer composer, int changed) {
        CollectionDetailsUiState.Content content = (CollectionDetailsUiState.Content) this.secondary;
        Modifier modifier = (Modifier) this.primary;
        return CollectionSummaryComponentKt.b(content, modifier, this.changedFlags, this.defaultFlags, composer, changed);
    }

    /**
     * Modifier first, then the ContentHeader nested in HomeUiState.Content.
     */
    public final Object homeHeader(Composer composer, int changed) {
        Modifier modifier = (Modifier) this.primary;
        HomeUiState.Content.ContentHeader contentHeader = (HomeUiState.Content.ContentHeader) this.secondary;
        return HomeHeaderKt.d(modifier, contentHeader, this.changedFlags, this.defaultFlags, composer, changed);
    }

    public final Object inAppNotificationCard(Composer composer, int changed) {
        Conversation conversation = (Conversation) this.secondary;
        Modifier modifier = (Modifier) this.primary;
        return InAppNotificationCardKt.a(conversation, modifier, this.changedFlags, this.defaultFlags, composer, changed);
    }

    public final Object attachmentBlock(Composer composer, int changed) {
        Modifier modifier = (Modifier) this.primary;
        BlockAttachment blockAttachment = (BlockAttachment) this.secondary;
        return AttachmentBlockKt.c(modifier, blockAttachment, this.changedFlags, this.defaultFlags, composer, changed);
    }

    /**
     * Kinds 24 and 25 each take a SurveyState subtype from secondary and a Modifier from primary.
     * The subtype decides which kind the caller must use.
     */
    public final Object errorComponent(Composer composer, int changed) {
        SurveyState.Error error = (SurveyState.Error) this.secondary;
        Modifier modifier = (Modifier) this.primary;
        return ErrorComponentKt.a(error, modifier, this.changedFlags, this.defaultFlags, composer, changed);
    }

    /**
     * Needs SurveyState.Loading; an Error stored under this kind fails the cast.
     */
    public final Object loadingComponent(Composer composer, int changed) {
        SurveyState.Loading loading = (SurveyState.Loading) this.secondary;
        Modifier modifier = (Modifier) this.primary;
        return LoadingComponentKt.a(loading, modifier, this.changedFlags, this.defaultFlags, composer, changed);
    }

    public final Object ticketTimelineCard(Composer composer, int changed) {
        TicketTimelineCardState ticketTimelineCardState = (TicketTimelineCardState) this.secondary;
        Modifier modifier = (Modifier) this.primary;
        return TicketTimelineCardKt.a(ticketTimelineCardState, modifier, this.changedFlags, this.defaultFlags, composer, changed);
    }

    public final Object ticketsEmptyScreen(Composer composer, int changed) {
        EmptyState emptyState = (EmptyState) this.secondary;
        Modifier modifier = (Modifier) this.primary;
        return TicketsEmptyScreenKt.b(emptyState, modifier, this.changedFlags, this.defaultFlags, composer, changed);
    }

    /**
     * The only delegating kind whose primary is a callback. changedFlags sits between the List and
     * the callback in the helper's argument order, and defaultFlags follows.
     */
    public final Object previewBottomBar(Composer composer, int changed) {
        List list = (List) this.secondary;
        Function1 function1 = (Function1) this.primary;
        return PreviewBottomBarKt.c(list, this.changedFlags, function1, this.defaultFlags, composer, changed);
    }

    /**
     * Reached for kind 29 and every unmatched kind: Modifier from primary, then the Uri from
     * secondary.
     */
    public final Object previewUri(Composer composer, int changed) {
        Modifier modifier = (Modifier) this.primary;
        Uri uri = (Uri) this.secondary;
        return PreviewUriKt.a(modifier, uri, this.changedFlags, this.defaultFlags, composer, changed);
    }
}
