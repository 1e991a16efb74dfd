/*
 * Stores one composable call made of a subject, an argument, a boolean flag and the changed and
 * defaults masks. It replays that call when invoked with a Composer and a changed value. kind
 * chooses among twenty-one targets: radio items, vehicle and bottom sheet rows, dropdown, time
 * picker and edge-to-edge dialog pieces, team presence, receipt and grid items. Four constructors
 * take the values in different orders, and only two of them fix kind themselves. Most branches
 * return Unit, while kinds 3, 4, 5, 6 and 9 return whatever the called function returns.
 */
package app.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material.ExposedDropdownMenuDefaults;
import androidx.compose.material3.AnalogTimePickerState;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.internal.BasicEdgeToEdgeDialogKt;
import androidx.compose.material3.internal.PredictiveBackState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import br.com.dormerix.zonaazul.model.FuelType;
import br.com.dormerix.zonaazul.model.TaxesDetails;
import br.com.dormerix.zonaazul.model.UserAddress;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.VehicleType;
import br.com.dormerix.zonaazul.model.VehicleVersion;
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem;
import br.com.dormerix.zonaazul.model.form.FormOption;
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessStatementItem;

import io.intercom.android.sdk.helpcenter.articles.ArticleViewState;
import io.intercom.android.sdk.m5.helpcenter.ui.components.TeamPresenceButtonStyle;
import io.intercom.android.sdk.m5.helpcenter.ui.components.TeamPresenceComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// One class for several composable lambdas; kind picks the body to run.
public final class MultiCaseComposableLambda implements Function2 {
    /**
     * Values 0 to 19 pick a listed case. Any other value, negative included, runs the grid item in
     * the default branch.
     */
    public final int kind;
    /**
     * subject and argument change roles between kinds. For kinds 0 and 1, subject is the item and
     * argument its callback. Kinds 5, 8, 10, 14, 16, 18 and 19 keep a Modifier in subject, while
     * kinds 2 and 4 keep it in argument.
     */
    public final Object subject;
    public final Object argument;
    /**
     * The changed mask of the original call. Unit-returning branches set its bit 0 and pass it
     * through updateChangedFlags. The other branches pass it on as stored, together with
     * changedArg.
     */
    public final int changed;
    /**
     * The one boolean each target takes. It goes second, third or fourth in the call, depending on
     * where each callee expects it.
     */
    public final boolean flag;
    public final int defaults;

    /**
     * Vehicle-row form: fixes kind 2, with the Modifier in argument and the Vehicle in subject, as
     * the VehicleRaw branch reads them.
     */
    public MultiCaseComposableLambda(Modifier modifier, Vehicle vehicle, boolean flag, int changed, int defaults) {
        this.kind = 2;
        this.argument = modifier;
        this.subject = vehicle;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        int defaults = this.defaults;
        Object argument = this.argument;
        int changed = this.changed;
        boolean flag = this.flag;
        Object subject = this.subject;
        int kind = this.kind;
        // Each case first casts the shared fields back to the types its target takes. If kind and
        // stored values don't match, the call fails here with ClassCastException.
        switch (kind) {
            case 0:
                Vehicle vehicle = (Vehicle) subject;
                Function1 function1 = (Function1) argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // For a stored changed of 6, changed | 1 gives 7, which updateChangedFlags then
                // adjusts before the call.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                RadioItemComponents.VehicleRadioItem(vehicle, flag, function1, composer, updateChangedFlags, defaults);
                return unit;
            case 1:
                UserAddress userAddress = (UserAddress) subject;
                Function1 function12 = (Function1) argument;
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                RadioItemComponents.SelectLastAddress(userAddress, flag, function12, composer2, updateChangedFlags2, defaults);
                return unit;
            case 2:
                Modifier modifier = (Modifier) argument;
                Vehicle vehicle2 = (Vehicle) subject;
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                VehicleSelectItemKt.VehicleRaw(modifier, vehicle2, flag, composer3, updateChangedFlags3, defaults);
                return unit;
            case 3:
                // This branch and kinds 4, 5, 6 and 9 pass the stored masks and the caller's own
                // changed value straight through. They return the callee's result rather than
                // Unit.
                return ExposedDropdownMenuDefaults.b((ExposedDropdownMenuDefaults) subject, flag, (Function0) argument, changed, defaults, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 4:
                Modifier modifier2 = (Modifier) argument;
                return androidx.compose.material3.ExposedDropdownMenuDefaults.b((androidx.compose.material3.ExposedDropdownMenuDefaults) subject, flag, modifier2, changed, defaults, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 5:
                // Here changed comes before flag in the call, the same order the kind-5
                // constructor takes them.
                return TimePickerKt.m((Modifier) subject, (AnalogTimePickerState) argument, this.changed, this.flag, this.defaults, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 6:
                Function0 function0 = (Function0) argument;
                return BasicEdgeToEdgeDialogKt.a((PredictiveBackState) subject, flag, function0, changed, defaults, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 7:
                ((Integer) changedArg).intValue();
                // The view model is held in subject and the content padding in argument.
                app.effects.FormRegisterKt.RechargeOptionsTagUser((db.TagOrderViewModel) subject, (PaddingValues) argument, flag, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            case 8:
                Modifier modifier3 = (Modifier) subject;
                FormOption formOption = (FormOption) argument;
                Composer composer4 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                app.model.fields.FieldCreditCardIssuerKt.RadioImageButton(modifier3, formOption, flag, composer4, updateChangedFlags4, defaults);
                return unit;
            case 9:
                return TeamPresenceComponentKt.b((ArticleViewState.TeamPresenceState) subject, flag, (TeamPresenceButtonStyle) argument, this.changed, this.defaults, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 10:
                ((Integer) changedArg).intValue();
                app.ui.lambda.BonusComponents.PolicyDescriptionView((Modifier) subject, flag, (Function1) argument, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            case 11:
                ((Integer) changedArg).intValue();
                // Kinds 11 to 15 all call bottom sheet items. 11, 12, 13 and 15 take the item plus
                // a Function1 callback, while 14 takes a Modifier and a FuelType.
                composables.BottomSheets.VehicleYearItem((Integer) subject, (Function1) argument, flag, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            case 12:
                ((Integer) changedArg).intValue();
                composables.BottomSheets.VehicleVersionItem((VehicleVersion) subject, (Function1) argument, flag, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            case 13:
                ((Integer) changedArg).intValue();
                composables.BottomSheets.VehicleStateItem((ReservationRequest) subject, (Function1) argument, flag, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            case 14:
                ((Integer) changedArg).intValue();
                composables.BottomSheets.VehicleFuelChip((Modifier) subject, (FuelType) argument, flag, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            case 15:
                ((Integer) changedArg).intValue();
                composables.BottomSheets.VehicleTypeItem((VehicleType) subject, (Function1) argument, flag, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            case 16:
                ((Integer) changedArg).intValue();
                app.booking.components.BookingCardComponents.BookingFeatureSummaryItem((Modifier) subject, (BookingAvailabilityItem) argument, flag, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            case 17:
                ((Integer) changedArg).intValue();
                app.ui3.GenericItemKt.ParkingAccessItemStatement((ParkingAccessStatementItem) subject, (Function0) argument, flag, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            case 18:
                ((Integer) changedArg).intValue();
                app.debits.DocumentStatusComposables.ReceiptTable((Modifier) subject, (TaxesDetails) argument, flag, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            case 19:
                ((Integer) changedArg).intValue();
                parking.monthly.ui.ConfirmationSheetKt.YearsFilterChip((Modifier) subject, (Long) argument, flag, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            default:
                ((Integer) changedArg).intValue();
                // Reached for every kind not listed above, so subject must be a Painter and
                // argument a String.
                parking.monthly.ui.RestrictedAccessComposables.GridItem((Painter) subject, (String) argument, flag, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
        }
    }

    /**
     * Time picker form: fixes kind 5 and takes changed before flag.
     */
    public MultiCaseComposableLambda(Modifier modifier, AnalogTimePickerState analogTimePickerState, int changed, boolean flag, int defaults) {
        this.kind = 5;
        this.subject = modifier;
        this.argument = analogTimePickerState;
        this.changed = changed;
        this.flag = flag;
        this.defaults = defaults;
    }

    /**
     * General form with flag before argument. The caller must supply a kind whose branch casts
     * subject and argument to the types stored.
     */
    public MultiCaseComposableLambda(Object subject, boolean flag, Object argument, int changed, int defaults, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.flag = flag;
        this.argument = argument;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Same result as the constructor above with argument before flag; the fields end up identical
     * and only the parameter order differs.
     */
    public MultiCaseComposableLambda(Object subject, Object argument, boolean flag, int changed, int defaults, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.argument = argument;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }
}
