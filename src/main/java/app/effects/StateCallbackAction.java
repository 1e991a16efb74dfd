/*
 * Turns a nullable callback and a Compose State into a no-argument action. On each invoke it reads
 * the state's current value at that moment and passes a value derived from it to the callback.
 * When the callback is null it skips the state read entirely.
 */
package app.effects;

import androidx.compose.runtime.State;

import br.com.dormerix.zonaazul.model.TollTagDashboard;
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessPreCheckout;

import db.UploadState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateCallbackAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final State state;

    public StateCallbackAction(Function1 function1, State state, int i) {
        this.variant = i;
        this.callback = function1;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit2 = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                Function1 function1 = this.callback;
                if (function1 != null) {
                    // Variant 0 maps the upload state to a word: canSubmit true sends "submit",
                    // false sends "upload". This branch reads state without a null check, so state
                    // must be non-null.
                    String str = ((UploadState) this.state.getValue()).canSubmit ? "submit" : "upload";
                    function1.invoke(str);
                }
                return unit2;
            case 1:
                Function1 function12 = this.callback;
                if (function12 == null) {
                    // Unlike the other branches, a missing callback here yields null rather than
                    // Unit.
                    return null;
                }
                State state1 = this.state;
                // A null State is allowed here and sends null to the callback.
                ParkingAccessPreCheckout parkingAccessPreCheckout = state1 != null ? (ParkingAccessPreCheckout) state1.getValue() : null;
                function12.invoke(parkingAccessPreCheckout);
                return unit2;
            case 2:
                Function1 function13 = this.callback;
                if (function13 != null) {
                    // The raw value is passed on uncast; state must be non-null for this variant.
                    Object value = this.state.getValue();
                    function13.invoke(value);
                }
                return unit2;
            default:
                Function1 function14 = this.callback;
                if (function14 != null) {
                    State state = this.state;
                    // Any variant other than 0 to 2 treats the value as a toll tag dashboard and
                    // sends null when there is no State.
                    TollTagDashboard tollTagDashboard = state != null ? (TollTagDashboard) state.getValue() : null;
                    function14.invoke(tollTagDashboard);
                }
                return unit2;
        }
    }
}
