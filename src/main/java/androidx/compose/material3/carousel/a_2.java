/*
 * Lets nineteen different callbacks share one Function3 class. The constructor captures up to
 * three values plus caseId, and invoke later combines them with its three call arguments and
 * forwards everything to the target that caseId selects. Cases 1 through 17 and the default
 * receive a scope (or, in case 16, a Function2), a Composer and a boxed changed-flags Integer, the
 * shape of composable content lambdas. Case 0 instead receives a Path, a Size and a
 * LayoutDirection. Captured values are stored as Object and cast back in each case, so pairing a
 * caseId with values of other types fails with ClassCastException on invocation.
 */
package androidx.compose.material3.carousel;

import android.content.Context;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import br.com.dormerix.zonaazul.activity.debits.VehicleNewIpvaActivity;
import br.com.dormerix.zonaazul.activity.fuel.FuelingHomeActivity;
import br.com.dormerix.zonaazul.activity.tag.TagReleaseActivity;
import br.com.dormerix.zonaazul.activity.user.AccountUserEditActivity;
import br.com.dormerix.zonaazul.activity.vehicle.VehicleEditRegisterActivity;
import br.com.dormerix.zonaazul.model.InsurerDashboardHiredAssistance;
import br.com.dormerix.zonaazul.model.TaxDebitOrder;
import br.com.dormerix.zonaazul.model.VehicleTaxesCheckout;
import br.com.dormerix.zonaazul.model.VehicleTaxesStatusInformation;
import br.com.dormerix.zonaazul.model.booking.BookingCheckout;
import br.com.dormerix.zonaazul.model.booking.BookingFare;
import br.com.dormerix.zonaazul.model.booking.BookingGarage;
import br.com.dormerix.zonaazul.model.booking.BookingOrder;
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrder;

import app.model.fields.AnimatedItemsContent;

import app.ui.lambda.ItemListComposables;

import java.util.ArrayList;
import java.util.List;

import app.insurance.DashboardViewState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.booking.compose.BookingComposables;

import app.balance.BalanceSelectionListener;
import accessstate.ParkingAccessState;

import parking.monthly.ui.AddressScreens;

import app.fields.InteractiveFieldComposables;

import forgotpassword.ColumnSectionComposables;

import forgotpassword.ForgotPasswordDialogData;

import booking.BookingCards;

import app.classpath.ParkingAccessCheckoutKt;

import app.classpath.ParkingAccessDashboardKt;

import app.debits.DocumentStatusComposables;

import debits.TaxCheckoutComposables;

import address.AddressFormState;

import db.AddressUiState;

// Holds up to three captured values and forwards them with the call arguments to the composable chosen by caseId.
public final class a_2 implements Function3 {
    /**
     * A value outside 0 to 17 is not rejected. It falls to the default branch and its casts.
     */
    public final int caseId;
    /**
     * Captured value passed first to each target. Depending on caseId, its type ranges from an
     * activity to a List, a State or a Function1.
     */
    public final Object owner;
    public final Object first;
    public final Object second;

    /**
     * Parameters arrive in the order owner, first, caseId, second, which differs from the field
     * order. Swapping owner and first at a call site still compiles but breaks the casts in
     * invoke.
     */
    public a_2(Object owner, Object first, int caseId, Object second) {
        this.caseId = caseId;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Every branch except case 0 casts p3 to Integer and unboxes it, so a null p3 throws
        // NullPointerException in those branches.
        switch (this.caseId) {
            case 0:
                // The only branch whose three call arguments are geometry values rather than a
                // composable scope; the Shape and Density it needs come from first and second.
                return CarouselItemScopeImpl.a((CarouselItemScopeImpl) this.owner, (Shape) this.first, (Density) this.second, (Path) p1, (Size) p2, (LayoutDirection) p3);
            case 1:
                // Here owner is a List and second is a Function2, and p1 is the
                // AnimatedVisibilityScope that the caller supplies.
                return AnimatedItemsContent.animatedContent((List) this.owner, (MutableState) this.first, (Function2) this.second, (AnimatedVisibilityScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 2:
                return AccountUserEditActivity.runFormContent((AccountUserEditActivity) this.owner, (State) this.first, (MutableState) this.second, (PaddingValues) p1, (Composer) p2, ((Integer) p3).intValue());
            case 3:
                return ColumnSectionComposables.dialogContent((ForgotPasswordDialogData) this.owner, (Function0) this.first, (Function0) this.second, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 4:
                return ItemListComposables.hiredAssistanceItem((InsurerDashboardHiredAssistance) this.owner, (Function1) this.first, (DashboardViewState) this.second, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 5:
                return ItemListComposables.listItems((List) this.owner, (Function1) this.first, (MutableState) this.second, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 6:
                // Unlike cases 2, 12 and 17, this case holds the activity in first and the State
                // in owner; the default branch does the same with its ArrayList.
                return VehicleEditRegisterActivity.renderVehicleHeader((State) this.owner, (VehicleEditRegisterActivity) this.first, (LazyListState) this.second, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 7:
                return BookingComposables.checkoutContent((BookingFare) this.owner, (BookingOrder) this.first, (BookingCheckout) this.second, (PaddingValues) p1, (Composer) p2, ((Integer) p3).intValue());
            case 8:
                // The String is captured in first here, whereas cases 13 and 16 carry their String
                // in second.
                return BookingCards.garageCard((BookingGarage) this.owner, (String) this.first, (Function1) this.second, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 9:
                return ParkingAccessCheckoutKt.orderItem((Function1) this.owner, (ParkingAccessOrder) this.first, (FocusManager) this.second, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 10:
                return ParkingAccessCheckoutKt.accessStateItem((State) this.owner, (ParkingAccessState) this.first, (FocusManager) this.second, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 11:
                return ParkingAccessDashboardKt.balanceItem((State) this.owner, (BalanceSelectionListener) this.first, (Context) this.second, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 12:
                return VehicleNewIpvaActivity.renderMainContent((VehicleNewIpvaActivity) this.owner, (List) this.first, (MutableState) this.second, (PaddingValues) p1, (Composer) p2, ((Integer) p3).intValue());
            case 13:
                return DocumentStatusComposables.checkoutItem((VehicleTaxesCheckout) this.owner, (TaxDebitOrder) this.first, (String) this.second, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 14:
                return TaxCheckoutComposables.statusItem((VehicleTaxesStatusInformation) this.owner, (Function1) this.first, (Context) this.second, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 15:
                return AddressScreens.addressItem((AddressFormState) this.owner, (AddressUiState) this.first, (Function0) this.second, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 16:
                // p1 is cast to Function2 rather than to a scope, so the caller must pass the
                // inner content lambda as the first argument.
                return InteractiveFieldComposables.fieldDecoration((MutableInteractionSource) this.owner, (MutableState) this.first, (String) this.second, (Function2) p1, (Composer) p2, ((Integer) p3).intValue());
            case 17:
                return FuelingHomeActivity.sheetContent((FuelingHomeActivity) this.owner, (SheetState) this.first, (State) this.second, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            default:
                // Reached for caseId 18 and for any other unmatched value, including negative
                // ones.
                return TagReleaseActivity.renderUploadOptions((ArrayList) this.owner, (TagReleaseActivity) this.first, (SheetState) this.second, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
        }
    }
}
