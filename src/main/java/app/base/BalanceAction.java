/*
 * Wraps a balance and a one-argument callback into a no-argument action, so a click handler can
 * later pass that balance to the callback. Either value of $flag invokes onSelect with the stored
 * balance and returns Unit.
 */
package app.base;

import br.com.dormerix.zonaazul.model.Balance;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BalanceAction implements Function0 {
    public final int $flag;
    public final Function1 onSelect;
    public final Balance balance;

    public BalanceAction(Function1 function1, Balance balance, int i) {
        this.$flag = i;
        this.onSelect = function1;
        this.balance = balance;
    }

    @Override
    public final Object invoke() {
        switch (this.$flag) {
            case 0:
                this.onSelect.invoke(this.balance);
                return Unit.INSTANCE;
            default:
                this.onSelect.invoke(this.balance);
                return Unit.INSTANCE;
        }
    }
}
