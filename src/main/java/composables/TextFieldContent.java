/*
 * Adapts one of two text-field composables to a Function2 of Composer and changed flags, so the
 * field can be passed where Compose expects content. Kind 0 calls
 * DialogComponents.textFieldPrimary and any other kind textFieldSecondary, each with the stored
 * label, value, error state, both callbacks and color, and the call's result is returned as is.
 */
package composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2 {
    public final String label;
    public final String value;
    public final MutableState errorState;
    public final Function0 onClick;
    public final Function0 onAction;
    public final long color;
    public final int kind;

    /**
     * The kind comes last in the argument list but is stored first; the rest map to the fields in
     * order.
     */
    public TextFieldContent(String str, String str2, MutableState mutableState, Function0 function0, Function0 function02, long j, int i) {
        this.kind = i;
        this.label = str;
        this.value = str2;
        this.errorState = mutableState;
        this.onClick = function0;
        this.onAction = function02;
        this.color = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                // The changed flags are forwarded unchanged rather than forced.
                return DialogComponents.textFieldPrimary(this.label, this.value, this.errorState, this.onClick, this.onAction, this.color, composer, changed);
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                return DialogComponents.textFieldSecondary(this.label, this.value, this.errorState, this.onClick, this.onAction, this.color, composer, changed);
            }
        }
    }
}
