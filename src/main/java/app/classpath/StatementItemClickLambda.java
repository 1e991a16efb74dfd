/*
 * Binds a statement item to an optional callback so the pair can be invoked with no arguments.
 * Both kinds behave the same: the item is handed to the callback and the callback's result is
 * returned.
 */
package app.classpath;

import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessStatementActivity;
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessStatementItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Compiled lambda that passes a statement item to its callback, if any. */
public final class StatementItemClickLambda implements Function0 {
    public final int kind;
    /**
     * May be null, and invoke then does nothing and returns null instead of Unit.
     */
    public final Function1 onItemClick;
    public final ParkingAccessStatementItem item;

    public StatementItemClickLambda(Function1 onItemClick,
                                    ParkingAccessStatementItem item,
                                    int kind) {
        this.kind = kind;
        this.onItemClick = onItemClick;
        this.item = item;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0 -> {
                int stability = ParkingAccessStatementActivity.stability;
                // The callback's result is cast to Unit, so a callback returning any other
                // non-null value throws ClassCastException. The item is passed even when it is
                // null.
                return (onItemClick != null) ? (Unit) onItemClick.invoke(item) : null;
            }
            default -> {
                int stability = ParkingAccessStatementActivity.stability;
                return (onItemClick != null) ? (Unit) onItemClick.invoke(item) : null;
            }
        }
    }
}
