/*
 * Binds a nullable callback to a fixed value, calls the callback with that value when invoked, and
 * always returns Unit.
 */
package app.ui.lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ValueCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final Integer value;

    public ValueCallbackAction(Function1 callback, Integer value, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // A null callback is skipped, and a null value is passed on as is. This kind casts
                // the result to Unit, so a callback that returns anything else throws
                // ClassCastException.
                if (this.callback != null) {
                    Unit unit = (Unit) this.callback.invoke(this.value);
                }
                return Unit.INSTANCE;
            }
            default: {
                if (this.callback != null) {
                    this.callback.invoke(this.value);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
