/*
 * Turns a captured receiver object and a changed-flags word into a Function2 that takes a Composer
 * and an Integer and re-runs one of thirty composable targets: cases 0 to 28 plus the default
 * branch. switchId alone picks the target, and it also fixes the type that receiver must have, so
 * whoever constructs the object must pair the two correctly. There are two call shapes. Most
 * branches call a Content method or a top-level composable, passing the flags through
 * RecomposeScopeImplKt.updateChangedFlags. The rest hand the raw flags and the second argument to
 * a static helper and return that helper's result.
 */
package app.compose2;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.lambda.InsurerServiceComposables;

import booking.BookingCalendarComponents;

import br.com.dormerix.zonaazul.model.BasicOption;
import br.com.dormerix.zonaazul.model.DashboardStackWidgetPromo;
import br.com.dormerix.zonaazul.model.ParkingSpaceBoard;
import br.com.dormerix.zonaazul.model.TableItem;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceServices;
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateSummaryResponse;
import br.com.dormerix.zonaazul.view.BalanceWalletHeader;
import br.com.dormerix.zonaazul.view.ElectricRechargeListView;
import br.com.dormerix.zonaazul.view.compose.FooterCity;
import br.com.dormerix.zonaazul.view.compose.HeaderTaxesDashboard;
import br.com.dormerix.zonaazul.view.LoadingSlideView;
import br.com.dormerix.zonaazul.view.ParkingPlacesView;
import br.com.dormerix.zonaazul.view.compose.ProgressBarFormView;
import br.com.dormerix.zonaazul.view.compose.dashboard.DashboardImageLarge;
import br.com.dormerix.zonaazul.view.compose.dashboard.DashboardInsurerWidgetLarge;
import br.com.dormerix.zonaazul.view.compose.dashboard.DashboardJetpack;
import br.com.dormerix.zonaazul.view.compose.dashboard.DashboardStackLarge;
import br.com.dormerix.zonaazul.view.compose.dashboard.DashboardWidgetLarge;

import app.club.ui.ClubeThankYouComposables;

import app.debits.DocumentStatusComposables;

import dialog.DialogComposables;
import dialog.DialogState;

import app.coroutine.InsurerScreenFormFieldsKt;

import io.intercom.android.sdk.helpcenter.articles.ArticleViewState;
import io.intercom.android.sdk.m5.components.ErrorState;
import io.intercom.android.sdk.m5.components.IntercomPrimaryButton;
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterLoadingScreen;
import io.intercom.android.sdk.m5.helpcenter.ui.components.TeamPresenceComponent;
import io.intercom.android.sdk.m5.helpcenter.ui.components.TeamPresenceComponentKt;
import io.intercom.android.sdk.m5.home.data.HomeCards;
import io.intercom.android.sdk.m5.home.ui.components.ExternalLinkCardKt;
import io.intercom.android.sdk.m5.inbox.ui.InboxScreenKt;
import io.intercom.android.sdk.survey.ui.models.Answer;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileActionSheetKt;

import parking.monthly.ui.MigrateSummaryComposables;

import parking.ParkingPlaceComposables;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Re-runs the composable chosen by switchId with the stored changed flags.
public final class ComposableContentInvoker implements Function2 {
    /**
     * Branch selector, read once per invoke. Any value outside 0 to 28, negatives included, falls
     * through to the default branch and is treated as a MigrateSummaryResponse target.
     */
    public final int switchId;
    /**
     * Changed-flags word, fixed at construction. Branches that call Content or a top-level
     * composable OR in bit 1 and then pass it through updateChangedFlags. The helper branches
     * forward it untouched.
     */
    public final int changedBits;
    /**
     * Sole parameter of the chosen composable, cast to a different type in each branch. A receiver
     * that does not match switchId fails with ClassCastException when invoke runs, not at
     * construction.
     */
    public final Object receiver;

    /**
     * The argument order is receiver, flags, selector, which differs from the field order.
     * Swapping the two int arguments still compiles but picks the wrong branch.
     */
    public ComposableContentInvoker(Object receiver, int changedBits, int switchId) {
        this.switchId = switchId;
        this.receiver = receiver;
        this.changedBits = changedBits;
    }

    /**
     * first must be a Composer in every branch. second is cast to Integer and forwarded only in
     * cases 0, 15 to 21 and the default. The other branches never read it.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        int switchId = this.switchId;
        int changedBits = this.changedBits;
        Object receiver = this.receiver;
        switch (switchId) {
            case 0:
                // Helper branch: the PagerState receiver, the raw flags and the boxed second
                // argument go to InsurerComponents.pagerStateContent, and its return value becomes
                // the result of this call.
                return InsurerComponents.pagerStateContent((PagerState) receiver, changedBits, (Composer) first, (Integer) second);
            case 1:
                BalanceWalletHeader balanceWalletHeader = (BalanceWalletHeader) receiver;
                Composer composer = (Composer) first;
                int balanceWalletHeaderStable = BalanceWalletHeader.$stable;
                // Content branch pattern, repeated through case 14: the receiver is the view
                // object and its own Content method is called. ORing in 1 makes sure the low bit
                // is set before updateChangedFlags; for example, a stored 6 becomes 7 and a stored
                // 7 stays 7. In generated composables such as those later in this document, that
                // bit is the second argument to shouldExecute, which requests execution even when
                // the parameters look unchanged.
                balanceWalletHeader.Content(composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                // Content returns nothing, so the branch supplies Kotlin's Unit to meet the
                // Function2 return.
                return Unit.INSTANCE;
            case 2:
                ElectricRechargeListView electricRechargeListView = (ElectricRechargeListView) receiver;
                Composer composer2 = (Composer) first;
                int electricRechargeListViewStable = ElectricRechargeListView.$stable;
                electricRechargeListView.Content(composer2, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 3:
                FooterCity footerCity = (FooterCity) receiver;
                Composer composer3 = (Composer) first;
                int footerCityStable = FooterCity.$stable;
                footerCity.Content(composer3, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 4:
                HeaderTaxesDashboard headerTaxesDashboard = (HeaderTaxesDashboard) receiver;
                Composer composer4 = (Composer) first;
                int headerTaxesDashboardStable = HeaderTaxesDashboard.$stable;
                headerTaxesDashboard.Content(composer4, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 5:
                LoadingSlideView loadingSlideView = (LoadingSlideView) receiver;
                Composer composer5 = (Composer) first;
                int loadingSlideViewStable = LoadingSlideView.$stable;
                loadingSlideView.Content(composer5, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 6:
                ParkingPlacesView parkingPlacesView = (ParkingPlacesView) receiver;
                Composer composer6 = (Composer) first;
                int parkingPlacesViewStable = ParkingPlacesView.$stable;
                parkingPlacesView.Content(composer6, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 7:
                ParkingSpaceBoard parkingSpaceBoard = (ParkingSpaceBoard) receiver;
                Composer composer7 = (Composer) first;
                // Here the receiver is data rather than the composable's owner: the board object
                // becomes the first parameter of a static composable, with the same flag
                // adjustment as the Content branches. Cases 9 and 22 to 28 follow this shape.
                ParkingPlaceComposables.ParkingPlaceItem(parkingSpaceBoard, composer7, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 8:
                ProgressBarFormView progressBarFormView = (ProgressBarFormView) receiver;
                Composer composer8 = (Composer) first;
                int progressBarFormViewStable = ProgressBarFormView.$stable;
                progressBarFormView.Content(composer8, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 9:
                DialogState dialogState = (DialogState) receiver;
                Composer composer9 = (Composer) first;
                DialogComposables.DialogHost(dialogState, composer9, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 10:
                DashboardImageLarge dashboardImageLarge = (DashboardImageLarge) receiver;
                Composer composer10 = (Composer) first;
                int dashboardImageLargeStable = DashboardImageLarge.$stable;
                dashboardImageLarge.Content(composer10, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 11:
                DashboardInsurerWidgetLarge dashboardInsurerWidgetLarge = (DashboardInsurerWidgetLarge) receiver;
                Composer composer11 = (Composer) first;
                int dashboardInsurerWidgetLargeStable = DashboardInsurerWidgetLarge.$stable;
                dashboardInsurerWidgetLarge.Content(composer11, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 12:
                DashboardJetpack dashboardJetpack = (DashboardJetpack) receiver;
                Composer composer12 = (Composer) first;
                int dashboardJetpackStable = DashboardJetpack.$stable;
                dashboardJetpack.Content(composer12, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 13:
                DashboardStackLarge dashboardStackLarge = (DashboardStackLarge) receiver;
                Composer composer13 = (Composer) first;
                int dashboardStackLargeStable = DashboardStackLarge.$stable;
                dashboardStackLarge.Content(composer13, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 14:
                DashboardWidgetLarge dashboardWidgetLarge = (DashboardWidgetLarge) receiver;
                Composer composer14 = (Composer) first;
                int dashboardWidgetLargeStable = DashboardWidgetLarge.$stable;
                dashboardWidgetLarge.Content(composer14, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 15:
                // Helper branches 15 to 21 pass the receiver, the unmodified flags, the Composer
                // and the second argument to static helpers, whose names are used as they stand.
                // No bit is ORed in here, so any flag adjustment is left to each helper.
                return IntercomPrimaryButton.b((IntercomPrimaryButton) receiver, changedBits, (Composer) first, (Integer) second);
            case 16:
                return HelpCenterLoadingScreen.a((HelpCenterLoadingScreen) receiver, changedBits, (Composer) first, (Integer) second);
            case 17:
                return TeamPresenceComponent.a((TeamPresenceComponent) receiver, changedBits, (Composer) first, (Integer) second);
            case 18:
                // The receiver here is the nested TeamPresenceState type, not
                // TeamPresenceComponent as in case 17.
                return TeamPresenceComponentKt.g((ArticleViewState.TeamPresenceState) receiver, changedBits, (Composer) first, (Integer) second);
            case 19:
                return ExternalLinkCardKt.b((HomeCards.HomeExternalLinkData) receiver, changedBits, (Composer) first, (Integer) second);
            case 20:
                return InboxScreenKt.d((ErrorState) receiver, changedBits, (Composer) first, (Integer) second);
            case 21:
                // The receiver is the nested FileUploadStatus type of a media answer.
                return FileActionSheetKt.f((Answer.MediaAnswer.FileUploadStatus) receiver, changedBits, (Composer) first, (Integer) second);
            case 22:
                BasicOption basicOption = (BasicOption) receiver;
                Composer composer15 = (Composer) first;
                InsurerServiceComposables.ServiceDetailCard(basicOption, composer15, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 23:
                HiredAssistanceServices hiredAssistanceServices = (HiredAssistanceServices) receiver;
                Composer composer16 = (Composer) first;
                InsurerServiceComposables.ServicesDetailScreen(hiredAssistanceServices, composer16, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 24:
                Vehicle vehicle = (Vehicle) receiver;
                Composer composer17 = (Composer) first;
                InsurerScreenFormFieldsKt.SelectedVehicle(vehicle, composer17, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 25:
                Calendar calendar = (Calendar) receiver;
                Composer composer18 = (Composer) first;
                // The receiver is a plain java.util.Calendar, handed to the composable as the same
                // instance.
                BookingCalendarComponents.MonthYearHeader(calendar, composer18, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 26:
                Function0 function0 = (Function0) receiver;
                Composer composer19 = (Composer) first;
                // The receiver is a Function0 callback passed straight to the composable; this
                // class never calls it.
                ClubeThankYouComposables.ClubeThankYouView(function0, composer19, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 27:
                DashboardStackWidgetPromo dashboardStackWidgetPromo = (DashboardStackWidgetPromo) receiver;
                Composer composer20 = (Composer) first;
                // Cases 27 and 28 both target DocumentStatusComposables, each with a different
                // receiver type.
                DocumentStatusComposables.PromoStrip(dashboardStackWidgetPromo, composer20, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            case 28:
                TableItem tableItem = (TableItem) receiver;
                Composer composer21 = (Composer) first;
                DocumentStatusComposables.TableRowItem(tableItem, composer21, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            default:
                // Catch-all helper branch. Every unlisted switchId lands here as well as the value
                // meant for it, so a bad selector shows up at the cast to MigrateSummaryResponse.
                return MigrateSummaryComposables.migrateSummaryContent((MigrateSummaryResponse) receiver, changedBits, (Composer) first, (Integer) second);
        }
    }
}
