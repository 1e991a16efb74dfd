/*
 * Adapts one of two toggle composables to a Function2 of Composer and changed flags. Kind 0 calls
 * DialogComponents.togglePrimary and any other kind toggleSecondary, passing the stored color and
 * the checked and enabled states, and returns the call's result.
 */
package composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class ToggleContent implements Function2 {
    public final long color;
    public final MutableState checkedState;
    public final MutableState enabledState;
    public final int kind;

    public ToggleContent(long j, MutableState mutableState, MutableState mutableState2, int i) {
        this.kind = i;
        this.color = j;
        this.checkedState = mutableState;
        this.enabledState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                // The MutableStates are passed on as they are, so the toggle reads and writes the
                // same state objects the caller holds.
                return DialogComponents.togglePrimary(this.color, this.checkedState, this.enabledState, composer, changed);
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                return DialogComponents.toggleSecondary(this.color, this.checkedState, this.enabledState, composer, changed);
            }
        }
    }
}
