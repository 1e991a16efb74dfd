/*
 * No-argument action for one end of a date range field. It first notifies the field of an
 * interaction, then sends "start" for variant 0, or "end" for any other value, to the field's
 * action callback.
 */
package app.model.fields;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StartEndAction implements Function0 {
    public final int variant;
    public final DateRangeField owner;

    public StartEndAction(DateRangeField dateRangeField, int i) {
        this.variant = i;
        this.owner = dateRangeField;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                DateRangeField dateRangeField = this.owner;
                dateRangeField.onInteraction();
                // onFieldAction is called without a null check, so it must be set before this
                // action runs.
                dateRangeField.onFieldAction.invoke("start");
                return Unit.INSTANCE;
            default:
                DateRangeField dateRangeField2 = this.owner;
                dateRangeField2.onInteraction();
                dateRangeField2.onFieldAction.invoke("end");
                return Unit.INSTANCE;
        }
    }
}
