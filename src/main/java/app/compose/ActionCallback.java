/*
 * Adapts a one-argument callback to a no-argument action. The type code picks a fixed value, a
 * String, a Boolean or a FormFieldKeys constant, and invoke passes that value to the callback. The
 * callback may be null, in which case nothing is sent. Most codes return Unit whatever happens.
 * Codes 5, 28 and the default instead return the callback's own result cast to Unit, or null when
 * there is no callback.
 */
package app.compose;

import app.form.FormFieldKeys;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function0 {
    /**
     * Fixed at construction, so one instance always sends the same value each time it is invoked.
     */
    public final int type;
    /**
     * Untyped, so the lambda behind it must accept the kind of value its code sends: a String for
     * most codes, a Boolean for 3, 4, 5, 19, 20 and 23 to 26, and a FormFieldKeys value for 28 and
     * up.
     */
    public final Function1 callback;

    public ActionCallback(Function1 callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    // Passes the action value selected by type to the callback, if there is one.
    @Override
    public final Object invoke() {
        // Several codes send the same value. Codes 3, 19, 25 and 26 send TRUE, codes 4, 20, 23 and
        // 24 send FALSE, and codes 18, 21 and 22 send "request". Changing one of these cases
        // leaves the others untouched.
        switch (this.type) {
            case 0: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("yes");
                }
                // Returned even when the callback is null, so callers of these codes always get
                // Unit.
                return Unit.INSTANCE;
            }
            case 1: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("no");
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("help");
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Function1 callback = this.callback;
                if (callback != null) {
                    // Sends the same value as cases 19, 25 and 26, but unlike case 5 it discards
                    // the callback's result.
                    callback.invoke(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Function1 callback = this.callback;
                if (callback != null) {
                    // Unlike its neighbours, this case returns the callback's result cast to Unit.
                    // A callback returning any other non-null object fails the cast, and a missing
                    // callback yields null rather than Unit.
                    return (Unit) callback.invoke(Boolean.TRUE);
                }
                return null;
            }
            case 6: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("");
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("close");
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("register_address");
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("submit");
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("route");
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("register_vehicle");
                }
                return Unit.INSTANCE;
            }
            case 12: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("delete");
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("view");
                }
                return Unit.INSTANCE;
            }
            case 14: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("activate");
                }
                return Unit.INSTANCE;
            }
            case 15: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("confirm");
                }
                return Unit.INSTANCE;
            }
            case 16: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("dismiss");
                }
                return Unit.INSTANCE;
            }
            case 17: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("manual");
                }
                return Unit.INSTANCE;
            }
            case 18: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("request");
                }
                return Unit.INSTANCE;
            }
            case 19: {
                Function1 callback = this.callback;
                if (callback != null) {
                    // Duplicate of case 3. Both send TRUE and return Unit.
                    callback.invoke(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            case 20: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            case 21: {
                Function1 callback = this.callback;
                if (callback != null) {
                    // Same value as cases 18 and 22. Which code is used only matters to whoever
                    // builds the instance.
                    callback.invoke("request");
                }
                return Unit.INSTANCE;
            }
            case 22: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("request");
                }
                return Unit.INSTANCE;
            }
            case 23: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            case 24: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            case 25: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            case 26: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            case 27: {
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke("NEW_USER_INSURER");
                }
                return Unit.INSTANCE;
            }
            case 28: {
                Function1 callback = this.callback;
                if (callback != null) {
                    // Like case 5, this returns the callback's result cast to Unit, and returns
                    // null when there is no callback.
                    return (Unit) callback.invoke(FormFieldKeys.YEAR);
                }
                return null;
            }
            // Reached by 29 and by any code outside 0 to 28, including negative ones. It sends
            // FormFieldKeys.UF and returns the result as in case 28.
            default: {
                Function1 callback = this.callback;
                if (callback != null) {
                    return (Unit) callback.invoke(FormFieldKeys.UF);
                }
                return null;
            }
        }
    }
}
