/*
 * Wraps a zero-argument action and runs it on invoke. The kind decides only two things: whether a
 * null action is tolerated, and whether the action's own result or Unit is returned. Every branch
 * calls the action at most once per invoke and adds no other work.
 */
package app.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitAction0 implements Function0 {
    public final int kind;
    /**
     * May be null only for kinds that check it. Kinds 5, 8 to 12, 14 to 17, 19, 22 and 23 to 25
     * call it directly and throw NullPointerException when it is null.
     */
    public final Function0 action;

    public UnitAction0(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Most kinds discard the action's result and return Unit, so callers see Unit even when
        // the action returned something else. Kinds 4, 22 and 27 pass the result through instead.
        switch (kind) {
            case 0: {
                // The action is read into a local before the null check. With a null action
                // nothing runs, and Unit is still returned.
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            // Returns the action's own value, and returns null rather than Unit when there is no
            // action, so callers of this kind must accept null.
            case 4: {
                Function0 action = this.action;
                if (action != null) {
                    return action.invoke();
                }
                return null;
            }
            // Calls the action with no null check, so a null action throws NullPointerException
            // instead of being skipped.
            case 5:
                this.action.invoke();
                return Unit.INSTANCE;
            case 6: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 8:
                this.action.invoke();
                return Unit.INSTANCE;
            case 9:
                this.action.invoke();
                return Unit.INSTANCE;
            case 10:
                this.action.invoke();
                return Unit.INSTANCE;
            case 11:
                this.action.invoke();
                return Unit.INSTANCE;
            case 12:
                this.action.invoke();
                return Unit.INSTANCE;
            case 13: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 14:
                this.action.invoke();
                return Unit.INSTANCE;
            case 15:
                this.action.invoke();
                return Unit.INSTANCE;
            case 16:
                this.action.invoke();
                return Unit.INSTANCE;
            case 17:
                this.action.invoke();
                return Unit.INSTANCE;
            case 18: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 19:
                this.action.invoke();
                return Unit.INSTANCE;
            case 20: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            // Also unchecked, but passes the result through: a null action throws, and otherwise
            // the action's value is returned, not Unit.
            case 22:
                return this.action.invoke();
            case 23:
                this.action.invoke();
                return Unit.INSTANCE;
            case 24:
                this.action.invoke();
                return Unit.INSTANCE;
            case 25:
                this.action.invoke();
                return Unit.INSTANCE;
            case 26: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            // Behaves the same as kind 4: the result is passed through, and null is returned when
            // the action is absent.
            case 27: {
                Function0 action = this.action;
                if (action != null) {
                    return action.invoke();
                }
                return null;
            }
            case 28: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            // Reached by 29 and by any other value, negative included. It behaves like the
            // null-checked kinds and returns Unit.
            default: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
