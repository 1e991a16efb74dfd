package helpcenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The toolbar actions of the composable singletons (kinds 14 and 15: the insurance landing
 * toolbar's back and help, 16: the chat-requested toolbar's back). These lambdas capture nothing:
 * the singletons are drawn without a screen behind them, so the actions have nothing to act on.
 */
public final class ComposeClickAction implements Function0<Unit> {
    public final int kind;

    public ComposeClickAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
