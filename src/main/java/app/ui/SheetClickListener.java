/*
 * Runs as a click callback: on invoke it reads the id from its MenuItemDrawer, passes it to the
 * stored Function1 and returns Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SheetClickListener implements Function0 {
    public final int caseId;
    public final Function1 callback;
    public final MenuItemDrawer holder;

    public SheetClickListener(Function1 callback, MenuItemDrawer holder, int caseId) {
        this.caseId = caseId;
        this.callback = callback;
        this.holder = holder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0: {
                // All three branches, including the default for any other caseId, run these same
                // steps. The id is read at click time, not when the listener is built.
                String itemId = this.holder.getId();
                this.callback.invoke(itemId);
                return Unit.INSTANCE;
            }
            case 1: {
                String itemId = this.holder.getId();
                this.callback.invoke(itemId);
                return Unit.INSTANCE;
            }
            default: {
                String itemId = this.holder.getId();
                this.callback.invoke(itemId);
                return Unit.INSTANCE;
            }
        }
    }
}
