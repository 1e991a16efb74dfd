/*
 * Stores the arguments of one of four composable calls and replays them when invoked with a
 * Composer and an Integer. The two constructors fill the same fields in different orders: the
 * first takes a Modifier first, the second takes any subject with the argument after the flags.
 * invoke unboxes and drops the Integer and casts subject and argument to the types the variant
 * needs. It passes readCallCount with its lowest bit set through updateChangedFlags, and passes
 * skipHitCount unchanged.
 */
package app.model.fields;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.otp.view.AccountUserView;
import app.otp.view.OtpInputComponents;

import app.phone.SignUpViewModel;

import app.debits.DocumentStatusComposables;

import br.com.dormerix.zonaazul.model.OTPAuth;
import br.com.dormerix.zonaazul.model.VehicleTaxes;
import br.com.dormerix.zonaazul.model.form.FormOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FormFieldRenderer implements Function2 {
    public final int variant;
    public final boolean firstFlag;
    public final boolean secondFlag;
    /**
     * A Modifier for variants 0 and 3, a SignUpViewModel for 1 and an OTPAuth for 2.
     */
    public final Object subject;
    /**
     * A FormOption for variant 0, PaddingValues for 1, a Function1 for 2 and VehicleTaxes for 3.
     * If this does not match the variant, the cast in invoke throws ClassCastException.
     */
    public final Object argument;
    public final int readCallCount;
    public final int skipHitCount;

    public FormFieldRenderer(Modifier modifier, Object obj, boolean z, boolean z2, int i, int i2, int i3) {
        this.variant = i3;
        this.subject = modifier;
        this.argument = obj;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.readCallCount = i;
        this.skipHitCount = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Values 0 to 2 pick fixed targets; any other value reaches the debit quota item.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Example: a readCallCount of 2 is passed as updateChangedFlags(3), while
                // skipHitCount goes through as stored.
                FieldRadioKt.CustomRadioButton((Modifier) this.subject, (FormOption) this.argument, this.firstFlag, this.secondFlag, composer, RecomposeScopeImplKt.updateChangedFlags(this.readCallCount | 1), this.skipHitCount);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                AccountUserView.FormRegisterUser((SignUpViewModel) this.subject, this.firstFlag, this.secondFlag, (PaddingValues) this.argument, composer2, RecomposeScopeImplKt.updateChangedFlags(this.readCallCount | 1), this.skipHitCount);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                OtpInputComponents.OTPCountdownTimer((OTPAuth) this.subject, this.firstFlag, this.secondFlag, (Function1) this.argument, composer3, RecomposeScopeImplKt.updateChangedFlags(this.readCallCount | 1), this.skipHitCount);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                DocumentStatusComposables.DebitQuotaItem((Modifier) this.subject, (VehicleTaxes) this.argument, this.firstFlag, this.secondFlag, composer4, RecomposeScopeImplKt.updateChangedFlags(this.readCallCount | 1), this.skipHitCount);
                return Unit.INSTANCE;
        }
    }

    /**
     * Used for subjects that are not a Modifier; the argument comes after both flags instead of
     * before them.
     */
    public FormFieldRenderer(Object obj, boolean z, boolean z2, Object obj2, int i, int i2, int i3) {
        this.variant = i3;
        this.subject = obj;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.argument = obj2;
        this.readCallCount = i;
        this.skipHitCount = i2;
    }
}
