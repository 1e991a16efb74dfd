/*
 * A single three-argument function object that stands in for thirty different callbacks, picking
 * one by the what value fixed at construction. Most branches cast the captured object and the
 * three arguments and forward them to a static content function, passing a scope or padding value
 * first, the Composer second and the changed-flags Integer third. Branches 20 and 21 instead
 * release a Mutex or a PermitPool and return Unit. The casts depend on what, so the captured
 * object and the caller's argument types must match the chosen branch, or invoke throws
 * ClassCastException.
 */
package app.base;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import app.balance.BalanceSelectionListener;
import app.booking.compose.BookingAvailabilityComposables;
import app.booking.compose.BookingFareComposables;
import app.booking.compose.BookingListComposables;
import app.classpath.ParkingAccessDashboardKt;
import accountflow.BaseFormActivity;
import app.magazine.FooterContent;
import app.sync.LockWaiter;
import app.sync.PermitPool;
import kotlinx.coroutines.sync.Mutex;
import br.com.dormerix.zonaazul.activity.FineAppealCarouselActivity;
import br.com.dormerix.zonaazul.activity.ReferralCodeActivity;
import br.com.dormerix.zonaazul.activity.SplashActivity;
import br.com.dormerix.zonaazul.activity.SubMenuHelpActivity;
import br.com.dormerix.zonaazul.activity.ValidateAccountEmailActivity;
import br.com.dormerix.zonaazul.activity.ValidateDeviceTypeActivity;
import br.com.dormerix.zonaazul.activity.booking.BookingAvailabilityActivity;
import br.com.dormerix.zonaazul.activity.booking.BookingAvailabilityDetailActivity;
import br.com.dormerix.zonaazul.activity.booking.BookingDashboardActivity;
import br.com.dormerix.zonaazul.activity.booking.BookingDateActivity;
import br.com.dormerix.zonaazul.activity.booking.BookingEditVehicleRegistrationPlateActivity;
import br.com.dormerix.zonaazul.activity.booking.BookingFeatureActivity;
import br.com.dormerix.zonaazul.activity.booking.BookingTicketActivity;
import br.com.dormerix.zonaazul.activity.booking.BookingTicketCanceledActivity;
import br.com.dormerix.zonaazul.activity.booking.BookingUserActivity;
import br.com.dormerix.zonaazul.activity.clube.ClubeThankYouActivity;
import br.com.dormerix.zonaazul.activity.magazine.MagazineArticleActivity;
import br.com.dormerix.zonaazul.activity.magazine.MagazineHomeActivity;
import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessCheckoutActivity;
import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessDashboardActivity;
import br.com.dormerix.zonaazul.model.MagazineArticle;
import br.com.dormerix.zonaazul.model.MagazineFeaturedMedia;
import br.com.dormerix.zonaazul.model.booking.BookingAvailability;
import br.com.dormerix.zonaazul.model.booking.BookingFare;
import br.com.dormerix.zonaazul.model.booking.BookingSection;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

public final class ScreenContentLambda implements Function3 {
    /**
     * The object the chosen branch works on. Depending on what, it is a screen, a model item, a
     * list, a BalanceSelectionListener, a Mutex or a PermitPool.
     */
    public final Object captured;
    /**
     * Branch selector. Any value not matched by 0 to 28, negatives included, reaches the default
     * balance-item branch.
     */
    public final int what;

    /**
     * General constructor: the caller pairs the captured object with the branch number that
     * expects its type.
     */
    public ScreenContentLambda(Object obj, int i) {
        this.what = i;
        this.captured = obj;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.what;
        Object obj4 = this.captured;
        // Branches whose first argument is PaddingValues pass that padding to a screen's body
        // function. Branches with a LazyItemScope render a single lazy-list item, such as a fare,
        // a booking section or a featured media entry. Each forwarding branch returns the target's
        // result as is.
        switch (i) {
            case 0:
                return FineAppealCarouselActivity.bodyContent((FineAppealCarouselActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return ReferralCodeActivity.bodyContent((ReferralCodeActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return SplashActivity.drawLottieSplash((SplashActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 3:
                return SubMenuHelpActivity.drawHelpList((SubMenuHelpActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 4:
                return ValidateAccountEmailActivity.paddedBodyContent((ValidateAccountEmailActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 5:
                return ValidateDeviceTypeActivity.paddedSheetContent((ValidateDeviceTypeActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 6:
                // The only branch whose first argument is an AnimatedVisibilityScope; the captured
                // object is a BaseFormActivity.
                return BaseFormActivity.contentFormButton((BaseFormActivity) obj4, (AnimatedVisibilityScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 7:
                return BookingAvailabilityActivity.showScreenContent((BookingAvailabilityActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 8:
                // Here the captured object is a BookingAvailability model rather than a screen, so
                // each instance carries its own item data into the shared content function.
                return BookingAvailabilityComposables.availabilityContent((BookingAvailability) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 9:
                return BookingAvailabilityDetailActivity.contentWithPadding((BookingAvailabilityDetailActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 10:
                return BookingFareComposables.fareItem((BookingFare) obj4, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 11:
                // This branch captures an ArrayList, while branch 10 captures a single
                // BookingFare. Both hand their captured object to BookingFareComposables along
                // with the lazy item scope.
                return BookingFareComposables.fareListItem((ArrayList) obj4, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 12:
                return BookingDashboardActivity.renderContent((BookingDashboardActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 13:
                return BookingDateActivity.bodyContent((BookingDateActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 14:
                return BookingEditVehicleRegistrationPlateActivity.bodyContent((BookingEditVehicleRegistrationPlateActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 15:
                return BookingFeatureActivity.bookingBodyContent((BookingFeatureActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 16:
                return BookingListComposables.sectionItem((BookingSection) obj4, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 17:
                return BookingTicketActivity.bodyContent((BookingTicketActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 18:
                return BookingTicketCanceledActivity.bodyContent((BookingTicketCanceledActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 19:
                return BookingUserActivity.bodyContent((BookingUserActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 20:
                // The throwable, Unit and coroutine context arguments are cast but not read. The
                // only effect of this branch is releasing the captured mutex.
                Mutex syncController = (Mutex) obj4;
                Throwable th = (Throwable) obj;
                Unit unit = (Unit) obj2;
                CoroutineContext coroutineContext = (CoroutineContext) obj3;
                // unlock(null) leaves the lock with no owner recorded.
                syncController.unlock(null);
                return Unit.INSTANCE;
            case 21:
                PermitPool permitPool = (PermitPool) obj4;
                Throwable th2 = (Throwable) obj;
                Unit unit2 = (Unit) obj2;
                CoroutineContext coroutineContext2 = (CoroutineContext) obj3;
                // Same shape as branch 20, but returns one permit to the PermitPool. Each call
                // releases once, so invoking the same object twice releases twice.
                permitPool.release();
                return Unit.INSTANCE;
            case 22:
                return ClubeThankYouActivity.bodyContent((ClubeThankYouActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 23:
                return MagazineArticleActivity.renderBody((MagazineArticleActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 24:
                // Branches 24 and 25 capture magazine models, an article or a featured media
                // entry, and route them to FooterContent.
                return FooterContent.articleContent((MagazineArticle) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 25:
                return FooterContent.featuredMediaItem((MagazineFeaturedMedia) obj4, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 26:
                return MagazineHomeActivity.renderBody((MagazineHomeActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 27:
                return ParkingAccessCheckoutActivity.renderContent((ParkingAccessCheckoutActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 28:
                return ParkingAccessDashboardActivity.renderContentWithPadding((ParkingAccessDashboardActivity) obj4, (PaddingValues) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                // Treats the captured object as a BalanceSelectionListener and draws one balance
                // item. This branch also receives any unexpected what value.
                return ParkingAccessDashboardKt.balanceItem((BalanceSelectionListener) obj4, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }

    /**
     * Builds the unlocking callback directly: what is fixed at 20 and the mutex is captured, so
     * invoke releases that mutex.
     */
    public ScreenContentLambda(Mutex syncController, LockWaiter lockWaiter) {
        this.what = 20;
        this.captured = syncController;
    }
}
