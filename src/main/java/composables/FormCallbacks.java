/*
 * One Function0 class serves as many no-argument click handlers. The kind, fixed at construction,
 * selects the single constant that invoke passes to the wrapped one-argument callback: a form
 * field key, a LinkType value, a fixed string, a Boolean or null. A caller builds one instance per
 * handler and hands it to the UI, which calls invoke with no arguments and gets a Unit result or
 * null.
 */
package composables;

import app.base.LinkType;

import app.form.FormFieldKeys;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FormCallbacks implements Function0 {
    /**
     * For most kinds a null callback makes the click do nothing, but kinds 10, 11 and 22 to 28
     * call it without a check, so for those it must be non-null or invoke throws
     * NullPointerException.
     */
    public final Function1 onEvent;
    /**
     * Selects the branch in invoke; any value outside 0 to 28 takes the default branch, which
     * passes "vehicle".
     */
    public final int kind;

    public FormCallbacks(Function1 function1, int i) {
        this.kind = i;
        this.onEvent = function1;
    }

    @Override
    public final Object invoke() {
        // Return values differ by kind: kinds 1 to 7 return the callback's own result cast to
        // Unit, or null with no callback; 19 and 21 return null with no callback; every other kind
        // returns Unit.INSTANCE.
        switch (this.kind) {
            case 0: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    // Kind 0 ignores what the callback returns, unlike kinds 1 to 7.
                    callback.invoke(FormFieldKeys.INFORMATION);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    // The cast throws ClassCastException if the callback returns anything other
                    // than Unit or null. Kinds 1 and 2 pass the same key, TYPE, and kinds 3 and 7
                    // both pass MODEL.
                    return (Unit) callback.invoke(FormFieldKeys.TYPE);
                }
                return null;
            }
            case 2: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    return (Unit) callback.invoke(FormFieldKeys.TYPE);
                }
                return null;
            }
            case 3: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    return (Unit) callback.invoke(FormFieldKeys.MODEL);
                }
                return null;
            }
            case 4: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    return (Unit) callback.invoke(FormFieldKeys.YEAR);
                }
                return null;
            }
            case 5: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    return (Unit) callback.invoke(FormFieldKeys.VERSION);
                }
                return null;
            }
            case 6: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    return (Unit) callback.invoke(FormFieldKeys.FUEL);
                }
                return null;
            }
            case 7: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    return (Unit) callback.invoke(FormFieldKeys.MODEL);
                }
                return null;
            }
            case 8: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    // Passes the result of LinkType.SHARE.getValue(), not the enum constant, and
                    // kind 9 does the same for TERMS_LINK.
                    callback.invoke(LinkType.SHARE.getValue());
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    callback.invoke(LinkType.TERMS_LINK.getValue());
                }
                return Unit.INSTANCE;
            }
            case 10:
                // Kinds 10 and 11 pass plain strings and skip the null check.
                this.onEvent.invoke("phone");
                return Unit.INSTANCE;
            case 11:
                this.onEvent.invoke("email");
                return Unit.INSTANCE;
            case 12: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    // Kinds 12 and 20 pass FALSE and return the same; kinds 13, 19 and 21 pass
                    // TRUE and differ only in returning null when the callback is null.
                    callback.invoke(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    callback.invoke(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    // The argument itself is null here, so the callback has to accept a null
                    // value.
                    callback.invoke(null);
                }
                return Unit.INSTANCE;
            }
            case 15: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    callback.invoke("detail");
                }
                return Unit.INSTANCE;
            }
            case 16: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    callback.invoke("checkout");
                }
                // Kinds 16 and 17 pass the same string.
                return Unit.INSTANCE;
            }
            case 17: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    callback.invoke("checkout");
                }
                return Unit.INSTANCE;
            }
            case 18: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    callback.invoke("statement");
                }
                return Unit.INSTANCE;
            }
            case 19: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    callback.invoke(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
                return null;
            }
            case 20: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    callback.invoke(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            case 21: {
                Function1 callback = this.onEvent;
                if (callback != null) {
                    callback.invoke(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
                return null;
            }
            case 22:
                // Kinds 22 to 28 pass upper-case action names, each without a null check.
                this.onEvent.invoke("ROUTE");
                return Unit.INSTANCE;
            case 23:
                this.onEvent.invoke("CONTRACT_PLAN");
                return Unit.INSTANCE;
            case 24:
                this.onEvent.invoke("CANCEL_PLAN");
                return Unit.INSTANCE;
            case 25:
                this.onEvent.invoke("EDIT_PAYMENT");
                return Unit.INSTANCE;
            case 26:
                this.onEvent.invoke("PAYMENT_HISTORY");
                return Unit.INSTANCE;
            case 27:
                this.onEvent.invoke("BILLING_DAY");
                return Unit.INSTANCE;
            case 28:
                this.onEvent.invoke("EDIT_CAR");
                return Unit.INSTANCE;
            default: {
                // Reached for every kind above 28 and every negative kind.
                Function1 callback = this.onEvent;
                if (callback != null) {
                    callback.invoke("vehicle");
                }
                return Unit.INSTANCE;
            }
        }
    }
}
