/*
 * Renders one of thirty preview composables, chosen by variant, as a two-argument Compose lambda
 * of composer and change flags. The flags passed on come from the stored changed value; the second
 * argument is only cast and then dropped. Variants 0 to 28 each map to one named preview across
 * booking, calendar, magazine, Clube, parking access, price check, debits and bottom-sheet
 * screens. Any other value renders the monthly parking cancellation success preview.
 */
package app.booking.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.booking.components.BookingCardComponents;
import booking.BookingCalendarComponents;
import app.booking.ui.BookingScreens;
import app.magazine.FooterContent;
import app.magazine.MagazineFeeds;
import app.magazine.MagazineSearchScreens;
import app.club.ui.ClubeDashboardScreens;
import app.club.ui.ClubeDetailsScreens;
import app.club.ui.ClubeThankYouComposables;
import app.classpath.ParkingAccessCheckoutKt;
import app.classpath.ParkingAccessDashboardKt;
import app.ipva.ui.CheckPriceScreens;
import app.ui3.GenericItemKt;
import app.debits.DebitsScreens;
import app.debits.DocumentStatusComposables;
import app.install.PackageInstalledInfoScreens;
import previews.ScreenPreviews;
import parking.monthly.ui.BookingBottomSheets;
import parking.monthly.ui.ParkingCancellationComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewContent implements Function2 {
    // Selects which preview composable is rendered.
    public final int variant;
    /**
     * Change flags captured when the lambda was built and reused on every call in place of the
     * flags the caller passes.
     */
    public final int changed;

    /**
     * The first argument is the change flags and the second is the variant, the reverse of the
     * field order, so swapping them renders a different preview without any error.
     */
    public PreviewContent(int i, int i2) {
        this.variant = i2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is still cast to Integer, so a call with any other boxed type throws
        // before a preview is chosen, even though its value is then ignored.
        int i = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Every branch ORs the stored flags with 1, the Compose bit that forces the callee to run
        // instead of skipping, and passes the result through Compose's updateChangedFlags before
        // the call; changed = 0 becomes 1 and changed = 6 becomes 7.
        switch (i) {
            case 0:
                // Cases 0 to 2 call composables from classes in this same package, since they are
                // used without an import.
                BookingListComposables.BookingFeaturePreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                BookingTicketCanceledComposables.BookingTicketCanceledPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                BookingUserComposables.BookingUserPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                // Case 3 calls PackageInstalledInfoDebug, which takes the same composer and flags
                // as the preview composables.
                PackageInstalledInfoScreens.PackageInstalledInfoDebug(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                ScreenPreviews.ScreenPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                // Cases 5 to 8 share BookingCardComponents, with previews for the checkout card,
                // the availability card, the item list and the feature summary item.
                BookingCardComponents.BookingCardCheckoutPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                BookingCardComponents.BookingCardAvailabilityPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 7:
                BookingCardComponents.BookingItemsPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 8:
                BookingCardComponents.BookingFeatureSummaryItemPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 9:
                BookingScreens.BookingTicketPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 10:
                BookingScreens.BookingCancellationPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 11:
                // WeekdaysHeader is called directly with the forced flags, the same way as the
                // preview composables.
                BookingCalendarComponents.WeekdaysHeader(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 12:
                BookingCalendarComponents.CalendarPagerPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 13:
                // Cases 13 to 15 are magazine previews, and 16 to 18 are the Clube dashboard,
                // details and thank-you views.
                FooterContent.MagazineArticlePreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 14:
                MagazineFeeds.MagazineHomePreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 15:
                MagazineSearchScreens.MagazineSearchResultPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 16:
                ClubeDashboardScreens.ClubeDashboardViewPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 17:
                ClubeDetailsScreens.ClubeDetailsViewPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 18:
                ClubeThankYouComposables.ClubeThankYouViewPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 19:
                // Cases 19 to 22 cover the parking access checkout and dashboard, the price check
                // and the parking access components.
                ParkingAccessCheckoutKt.ParkingAccessCheckoutPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 20:
                ParkingAccessDashboardKt.ParkingAccessDashboardPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 21:
                CheckPriceScreens.CheckPricePreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 22:
                GenericItemKt.ParkingAccessComponentsPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 23:
                // Cases 23 to 25 cover the debits screen and two document status previews.
                DebitsScreens.DebitsUIPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 24:
                DocumentStatusComposables.VehicleNewIpvaPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 25:
                DocumentStatusComposables.IpvaReceiptPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 26:
                // Cases 26 to 28 all come from BookingBottomSheets.
                BookingBottomSheets.ComplementBottomSheetPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 27:
                BookingBottomSheets.ParkingMonthlyCancellationPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 28:
                BookingBottomSheets.ConfirmCancellationPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Reached for any variant outside 0 to 28, negative ones included.
            default:
                ParkingCancellationComponents.ParkingMonthlyCancellationSuccessPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
