/*
 * Adapts one of two selector composables to a Function3 taking the content body, Composer and
 * changed flags. Kind 0 calls DialogComponents.selectorPrimary and any other kind calls
 * selectorSecondary, handing on both colors, the interaction source and the two MutableStates as
 * they were captured, and the call's result is returned as is.
 */
package composables;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SelectorContent implements Function3 {
    public final long color;
    public final MutableInteractionSource interactionSource;
    public final MutableState selectedState;
    public final long color2;
    public final MutableState errorState;
    public final int kind;

    /**
     * Each instance keeps the values it was built with; a new color or state needs a new instance.
     */
    public SelectorContent(long j, MutableInteractionSource mutableInteractionSource, MutableState mutableState, long j2, MutableState mutableState2, int i) {
        this.kind = i;
        this.color = j;
        this.interactionSource = mutableInteractionSource;
        this.selectedState = mutableState;
        this.color2 = j2;
        this.errorState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0: {
                // A wrong argument type fails here with ClassCastException before anything is
                // drawn.
                Function2 body = (Function2) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // The caller's changed flags go through untouched, so Compose can still skip the
                // selector when nothing changed.
                return DialogComponents.selectorPrimary(this.color, this.interactionSource, this.selectedState, this.color2, this.errorState, body, composer, intValue);
            }
            default: {
                Function2 body = (Function2) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                return DialogComponents.selectorSecondary(this.color, this.interactionSource, this.selectedState, this.color2, this.errorState, body, composer, intValue);
            }
        }
    }
}
