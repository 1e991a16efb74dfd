/*
 * Wraps a no-argument callback with a variant number and invokes it through a switch whose
 * branches differ only in null handling and return value. Variants 0, 6, 10, 11, 21 and 25, and
 * any number above 28 or below 0, call the callback without a null check and return Unit. Variants
 * 13, 16 to 19 and 22 return the callback's own result, or null when there is no callback; variant
 * 23 returns Unit only when the callback ran. Every other variant from 1 to 28 skips a null
 * callback and returns Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitCallbackLambda implements Function0 {
    /**
     * Set once by the constructor; it only selects the branch, and every branch uses the same
     * callback.
     */
    public final int type;
    /**
     * May be null only for variants whose branch checks it; the unchecked branches call it
     * directly, so a null there throws NullPointerException.
     */
    public final Function0 $callback;

    public UnitCallbackLambda(int type, Function0 callback) {
        this.type = type;
        this.$callback = callback;
    }

    @Override
    public final Object invoke() {
        // Example: with a callback that returns the string "done", type 13 returns "done", while
        // type 12 returns Unit.INSTANCE and drops that string.
        switch (type) {
            case 0: {
                // No null check here, so building variant 0 with a null callback fails on this
                // call rather than in the constructor.
                this.$callback.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 callback = this.$callback;
                // A null callback does nothing, and the caller still receives Unit.
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Function0 callback = this.$callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Function0 callback = this.$callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Function0 callback = this.$callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Function0 callback = this.$callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                this.$callback.invoke();
                return Unit.INSTANCE;
            }
            case 7: {
                Function0 callback = this.$callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Function0 callback = this.$callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Function0 callback = this.$callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                this.$callback.invoke();
                return Unit.INSTANCE;
            }
            case 11: {
                this.$callback.invoke();
                return Unit.INSTANCE;
            }
            case 12: {
                Function0 callback = this.$callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Function0 callback = this.$callback;
                // Returns whatever the callback returns instead of Unit, so callers of this
                // variant may get any object, or null.
                return callback != null ? callback.invoke() : null;
            }
            case 14: {
                Function0 callback = this.$callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                Function0 callback = this.$callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                Function0 callback = this.$callback;
                return callback != null ? callback.invoke() : null;
            }
            case 17: {
                Function0 callback = this.$callback;
                return callback != null ? callback.invoke() : null;
            }
            case 18: {
                Function0 callback = this.$callback;
                return callback != null ? callback.invoke() : null;
            }
            case 19: {
                Function0 callback = this.$callback;
                return callback != null ? callback.invoke() : null;
            }
            case 20: {
                Function0 callback = this.$callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                this.$callback.invoke();
                return Unit.INSTANCE;
            }
            case 22: {
                Function0 callback = this.$callback;
                return callback != null ? callback.invoke() : null;
            }
            case 23: {
                Function0 callback = this.$callback;
                // Unlike the other null-checked variants, a missing callback yields null instead
                // of Unit, which lets the caller tell whether anything ran.
                Unit result = null;
                if (callback != null) {
                    callback.invoke();
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 24: {
                Function0 callback = this.$callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 25: {
                this.$callback.invoke();
                return Unit.INSTANCE;
            }
            case 26: {
                Function0 callback = this.$callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 27: {
                Function0 callback = this.$callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 28: {
                Function0 callback = this.$callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Catches 29 and above, negatives and any other unlisted value; like variant 0, it
                // needs a non-null callback.
                this.$callback.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
