/*
 * Handles a selection event by writing a fixed value into shared MutableState and then reporting
 * the same value to an optional callback.
 */
package app.ui.lambda;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectionChangeHandler implements Function1 {
    public final int kind;
    public final MutableState selectedState;
    /**
     * The value written and reported on every call. It is fixed at construction, and the invoke
     * argument does not change it.
     */
    public final int selectedValue;
    public final Function1 onChange;

    public SelectionChangeHandler(int selectedValue, int kind, MutableState selectedState, Function1 onChange) {
        this.kind = kind;
        this.selectedState = selectedState;
        this.selectedValue = selectedValue;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                Integer num = (Integer) obj;
                // The state is written before the callback runs, so onChange observes the new
                // selection. With a null onChange the method returns null instead of Unit.
                this.selectedState.setValue(Integer.valueOf(this.selectedValue));
                return this.onChange != null ? (Unit) this.onChange.invoke(Integer.valueOf(this.selectedValue)) : null;
            }
            // This kind takes the same steps as kind 0.
            default: {
                Integer num2 = (Integer) obj;
                this.selectedState.setValue(Integer.valueOf(this.selectedValue));
                return this.onChange != null ? (Unit) this.onChange.invoke(Integer.valueOf(this.selectedValue)) : null;
            }
        }
    }
}
