/*
 * Adapts sixteen different three-argument composable calls to one Function3 type. The int kind,
 * fixed at construction, chooses the target. The four captured objects become the target's leading
 * arguments, and the three invoke arguments (a scope or modifier, the Composer and a boxed
 * Integer) are appended after them. Every field is final, so each invoke routes to the same target
 * with the same captured objects. The constructors only store values; the casts happen inside
 * invoke, so a captured object of the wrong type for its kind fails with ClassCastException on the
 * first call rather than at construction.
 */
package app.compose;

import app.ui.BadgeStyle;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldCursorKt;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.unit.Density;

import br.com.dormerix.zonaazul.activity.fuel.FuelingErrorActivity;
import br.com.dormerix.zonaazul.activity.tag.TagCheckoutActivity;
import br.com.dormerix.zonaazul.activity.tag.TagRequestActivity;
import br.com.dormerix.zonaazul.activity.user.AccountUserActivity;
import br.com.dormerix.zonaazul.activity.user.OTPValidateCodeActivity;
import br.com.dormerix.zonaazul.activity.vehicle.VehicleEditRegisterActivity;
import br.com.dormerix.zonaazul.model.InsurerDashboardAssistances;
import br.com.dormerix.zonaazul.model.TollTagDashboard;
import br.com.dormerix.zonaazul.model.form.FormField;
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateSummaryResponse;
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingOrder;

import app.effects.ItemCardContent;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.booking.compose.BookingListComposables;

import app.model.fields.FormState;

import app.compose2.InsurerQuoteDirectDebitKt;

import app.ui.lambda.ItemListComposables;

import app.classpath.ParkingAccessCheckoutKt;

import accessstate.ParkingAccessState;

import booking.BookingCards;

import parking.monthly.ui.MigrateSummaryComposables;

public final class MultiLambda3 implements Function3 {
    /**
     * Selects the target in invoke. Values 0 to 14 each have their own case; 15 and any other
     * value, negative ones included, fall to the TagRequestActivity sheet call.
     */
    public final int kind;
    /**
     * The four captured objects have no fixed meaning across kinds. Each case casts them to the
     * types its target needs, and the order a case passes them in is not the field order; for
     * example, case 4 passes primary last.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;

    /**
     * The parameter order here is secondary, primary, quaternary, tertiary, then kind. A caller
     * that mixes up the order puts objects in the wrong fields, and the casts in invoke then fail
     * or hand values to the wrong parameters.
     */
    public MultiLambda3(Object secondary, Object primary, Object quaternary, Object tertiary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
        this.quaternary = quaternary;
        this.tertiary = tertiary;
    }

    /**
     * Uses a different parameter order and types primary as MutableState, which is how cases 4, 5,
     * 7 and 14 cast it. Nothing checks that the given kind is one of those cases.
     */
    public MultiLambda3(Object secondary, Object quaternary, Object tertiary, MutableState primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.quaternary = quaternary;
        this.tertiary = tertiary;
        this.primary = primary;
    }

    /**
     * Fixes kind to 6. Case 6 casts secondary to the activity, tertiary to State, and both primary
     * and quaternary to MutableState, which are exactly the types this constructor demands.
     */
    public MultiLambda3(OTPValidateCodeActivity secondary, State tertiary, MutableState primary, MutableState quaternary) {
        this.kind = 6;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.primary = primary;
        this.quaternary = quaternary;
    }

    /**
     * Fixes kind to 8. The parameter types match the casts in case 8, so a wrong argument type is
     * caught when compiling, not when invoke runs.
     */
    public MultiLambda3(MutableState primary, VehicleEditRegisterActivity secondary, LazyListState tertiary, MutableState quaternary) {
        this.kind = 8;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    /**
     * The type of p1 depends on kind: LazyItemScope, SaveableStateHolder, Modifier, PaddingValues
     * or ColumnScope. p2 is the Composer, and p3 is handed on still boxed as an Integer. The
     * target's return value is returned unchanged.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (kind) {
            case 0:
                // Example: with kind 0, a SnapshotStateList in secondary and MutableState values
                // in primary, quaternary and tertiary, invoke(scope, composer, 0) becomes
                // codeListItem(list, primary, quaternary, tertiary, scope, composer, 0).
                return CodeInputScreen.codeListItem((SnapshotStateList) this.secondary, (MutableState) this.primary, (MutableState) this.quaternary, (MutableState) this.tertiary, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 1:
                // This kind needs a SaveableStateHolder as p1 rather than a layout scope, so
                // callers must pass that as the first argument.
                return LazyLayoutKt.a((LazyLayoutPrefetchState) this.secondary, (Modifier) this.primary, (LazyLayoutMeasurePolicy) this.quaternary, (State) this.tertiary, (SaveableStateHolder) p1, (Composer) p2, (Integer) p3);
            case 2:
                // This kind needs a Modifier as p1, not a scope.
                return TextFieldCursorKt.b((Brush) this.secondary, (LegacyTextFieldState) this.primary, (TextFieldValue) this.quaternary, (OffsetMapping) this.tertiary, (Modifier) p1, (Composer) p2, (Integer) p3);
            case 3:
                return ItemCardContent.tollTagDashboardItem((Function2) this.secondary, (TollTagDashboard) this.primary, (Context) this.quaternary, (BadgeStyle) this.tertiary, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 4:
                return InsurerQuoteDirectDebitKt.formFieldItem((FormState) this.secondary, (FormField) this.quaternary, (Function0) this.tertiary, (MutableState) this.primary, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 5:
                return AccountUserActivity.screenContent((AccountUserActivity) this.secondary, (State) this.quaternary, (List) this.tertiary, (MutableState) this.primary, (PaddingValues) p1, (Composer) p2, (Integer) p3);
            case 6:
                return OTPValidateCodeActivity.screenContent((OTPValidateCodeActivity) this.secondary, (State) this.tertiary, (MutableState) this.primary, (MutableState) this.quaternary, (PaddingValues) p1, (Composer) p2, (Integer) p3);
            case 7:
                return ItemListComposables.assistanceItem((InsurerDashboardAssistances) this.secondary, (Density) this.quaternary, (Function1) this.tertiary, (MutableState) this.primary, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 8:
                return VehicleEditRegisterActivity.registerListItem((MutableState) this.primary, (VehicleEditRegisterActivity) this.secondary, (LazyListState) this.tertiary, (MutableState) this.quaternary, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 9:
                return BookingListComposables.actionItem((String) this.secondary, (String) this.primary, (Function0) this.quaternary, (Function0) this.tertiary, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 10:
                return BookingCards.cardContent((String) this.secondary, (String) this.primary, (List) this.quaternary, (String) this.tertiary, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 11:
                return ParkingAccessCheckoutKt.checkoutFormItem((ParkingAccessState) this.secondary, (Context) this.primary, (FocusManager) this.quaternary, (State) this.tertiary, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 12:
                return MigrateSummaryComposables.migrateSummaryItem((MonthlyParkingOrder) this.secondary, (Function0) this.primary, (MigrateSummaryResponse) this.quaternary, (List) this.tertiary, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 13:
                return FuelingErrorActivity.screenContent((String) this.secondary, (String) this.primary, (String) this.quaternary, (FuelingErrorActivity) this.tertiary, (PaddingValues) p1, (Composer) p2, (Integer) p3);
            case 14:
                return TagCheckoutActivity.screenContent((State) this.secondary, (TagCheckoutActivity) this.quaternary, (String) this.tertiary, (MutableState) this.primary, (PaddingValues) p1, (Composer) p2, (Integer) p3);
            // This branch casts p1 to ColumnScope and secondary to TagRequestActivity. An
            // out-of-range kind built with other captured objects therefore throws
            // ClassCastException here.
            default:
                return TagRequestActivity.sheetContent((TagRequestActivity) this.secondary, (PaddingValues) this.primary, (State) this.quaternary, (SheetState) this.tertiary, (ColumnScope) p1, (Composer) p2, (Integer) p3);
        }
    }
}
