/*
 * Wraps an action together with a timestamp holder that persists across calls, so a burst of
 * calls, each less than 300 ms after the one before, runs the action at most once. All three
 * variants run identical code.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import model.holder.LongHolder;

/* Runs the action only when at least 300 ms have passed since the previous call. */
public final class DebouncedClickAction implements Function0 {

    public final int variant;

    public final LongHolder holder;

    public final Function0 action;

    public DebouncedClickAction(LongHolder longHolder, Function0<Unit> function0, int i) {
        this.variant = i;
        this.holder = longHolder;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                LongHolder longHolder = this.holder;
                longHolder.getClass();
                // The gap is measured from the previous call, not from the previous run. With 1000
                // stored, a call at 1200 is skipped (200 ms) but still stores 1200, so a call at
                // 1450 is also skipped (250 ms) even though 450 ms have passed since 1000. A call
                // at 1800 then runs, being 350 ms after 1450.
                if (System.currentTimeMillis() - longHolder.value >= 300) {
                    // If the action throws, the stored time is not updated.
                    this.action.invoke();
                }
                // The clock is read again after the action, so the time the action itself takes
                // does not count toward the next gap.
                longHolder.value = System.currentTimeMillis();
                return Unit.INSTANCE;
            case 1:
                LongHolder longHolder2 = this.holder;
                longHolder2.getClass();
                if (System.currentTimeMillis() - longHolder2.value >= 300) {
                    this.action.invoke();
                }
                longHolder2.value = System.currentTimeMillis();
                return Unit.INSTANCE;
            default:
                LongHolder longHolder3 = this.holder;
                longHolder3.getClass();
                if (System.currentTimeMillis() - longHolder3.value >= 300) {
                    this.action.invoke();
                }
                longHolder3.value = System.currentTimeMillis();
                return Unit.INSTANCE;
        }
    }
}
