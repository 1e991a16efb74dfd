/*
 * Adapts one of five static content functions to a four-argument Function4. It binds three values
 * at construction and passes the four call-time arguments after them. switchId picks the function,
 * and receiver, stateA and stateB are cast to whatever that function expects, so their types
 * change from branch to branch.
 */
package app.compose2;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import br.com.dormerix.zonaazul.activity.FineAppealCarouselActivity;
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyBillingDayActivity;
import br.com.dormerix.zonaazul.activity.vehicle.VehicleEditRegisterActivity;
import br.com.dormerix.zonaazul.model.parking.monthly.BillingAlreadyOk;

import navigation.NavigationEntry;

import unnamed.BillingDayItemState;

import details.DetailsType;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

// Four-argument content lambdas, chosen by switchId.
public final class ParkingContentInvoker implements Function4 {
    public final int switchId;
    public final Object receiver;
    /**
     * stateA and stateB hold different types per branch: a LazyListState and a MutableState for
     * case 1, or a Boolean and a BillingAlreadyOk for case 3. A mismatch with switchId shows up as
     * ClassCastException on invoke.
     */
    public final Object stateA;
    public final Object stateB;

    /**
     * The selector is the third constructor argument, between the two state values.
     */
    public ParkingContentInvoker(Object receiver, Object stateA, int switchId, Object stateB) {
        this.switchId = switchId;
        this.receiver = receiver;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        int switchId = this.switchId;
        switch (switchId) {
            case 0:
                // Case 0 treats receiver as the list of pages and stateA as the page content
                // function. The call-time arguments keep their order: scope, page index, Composer,
                // flags.
                return InsurerComponents.pagerPageContent((List) receiver, (Function2) stateA, (Integer) stateB, (PagerScope) p1, (Integer) p2, (Composer) p3, (Integer) p4);
            case 1:
                return VehicleEditRegisterActivity.renderTabContent((VehicleEditRegisterActivity) receiver, (LazyListState) stateA, (MutableState) stateB, (AnimatedContentScope) p1, (DetailsType) p2, (Composer) p3, (Integer) p4);
            case 2:
                return FineAppealCarouselActivity.carouselPageContent((FineAppealCarouselActivity) receiver, (PagerState) stateA, (String) stateB, (PagerScope) p1, (Integer) p2, (Composer) p3, (Integer) p4);
            case 3:
                return ParkingMonthlyBillingDayActivity.billingDayRouteContent((ParkingMonthlyBillingDayActivity) receiver, (Boolean) stateA, (BillingAlreadyOk) stateB, (AnimatedContentScope) p1, (NavigationEntry) p2, (Composer) p3, (Integer) p4);
            default:
                // Case 3 and the default share the receiver and stateB types and differ only in
                // stateA. Any switchId other than 0 to 3 takes the billing day selection route.
                return ParkingMonthlyBillingDayActivity.billingDaySelectionRouteContent((ParkingMonthlyBillingDayActivity) receiver, (BillingDayItemState) stateA, (BillingAlreadyOk) stateB, (AnimatedContentScope) p1, (NavigationEntry) p2, (Composer) p3, (Integer) p4);
        }
    }
}
