/*
 * Restart lambda that Compose calls with a Composer and an Integer to run one of two code-entry
 * field composables again with the arguments it captured. The Integer is unboxed but ignored. The
 * changed flags come instead from the captured changedBits with the lowest bit ORed in. Variant 0
 * calls FuelScreens.CodeInputTextFields, and any other variant calls
 * OtpInputComponents.OTPInputTextFields, both with the same argument list in the same order.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.otp.view.OtpInputComponents;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class InputTextFieldsContent implements Function2 {
    public final int variant;
    public final Modifier modifier;
    public final int length;
    public final Function2 content;
    public final Function1 onValueChange;
    public final List values;
    public final MutableState firstState;
    public final MutableState secondState;
    /**
     * Change flags captured from the original call. They are not passed on as they are; invoke ORs
     * in 1 and runs them through updateChangedFlags first.
     */
    public final int changedBits;
    /**
     * Passed unchanged as the final argument of either delegate.
     */
    public final int defaultBits;

    public InputTextFieldsContent(Modifier modifier, int length, Function2 content, Function1 onValueChange, List values, MutableState firstState, MutableState secondState, int changedBits, int defaultBits, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.length = length;
        this.content = content;
        this.onValueChange = onValueChange;
        this.values = values;
        this.firstState = firstState;
        this.secondState = secondState;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORing in 1 sets the lowest bit of the mask before Compose's updateChangedFlags turns it
        // into the flags for the re-run call.
        int intValue = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        List list = this.values;
        MutableState mutableState = this.firstState;
        MutableState mutableState2 = this.secondState;
        // Despite the local name, this holds defaultBits, not the length field, and it fills the
        // last parameter of both calls.
        int length = this.defaultBits;
        // Only 0 is special. Any other value, including negatives, selects the OTP fields.
        switch (variant) {
            case 0:
                FuelScreens.CodeInputTextFields(this.modifier, this.length, this.content, this.onValueChange, list, mutableState, mutableState2, composer, intValue, length);
                return Unit.INSTANCE;
            default:
                OtpInputComponents.OTPInputTextFields(this.modifier, this.length, this.content, this.onValueChange, list, mutableState, mutableState2, composer, intValue, length);
                return Unit.INSTANCE;
        }
    }
}
