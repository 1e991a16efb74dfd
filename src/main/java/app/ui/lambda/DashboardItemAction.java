/*
 * Zero-argument callback that hands a dashboard item's action to a one-argument handler, so a
 * click site can fire it without holding the item itself.
 */
package app.ui.lambda;

import br.com.dormerix.zonaazul.model.InsurerDashboardItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DashboardItemAction implements Function0 {
    public final int variant;
    public final Function1 onAction;
    public final InsurerDashboardItem item;

    public DashboardItemAction(Function1 onAction, InsurerDashboardItem item, int variant) {
        this.variant = variant;
        this.onAction = onAction;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        InsurerDashboardItem insurerDashboardItem = this.item;
        Function1 function1 = this.onAction;
        switch (i) {
            case 0:
                if (function1 != null) {
                    return (Unit) function1.invoke(insurerDashboardItem.getAction());
                }
                return null;
            default:
                if (function1 != null) {
                    return (Unit) function1.invoke(insurerDashboardItem.getAction());
                }
                return null;
        }
    }
}
