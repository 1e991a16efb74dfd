/*
 * A zero-argument function that, on each call, passes one fixed string key and a null second
 * argument to a two-argument callback, picking the key by the variant given at construction.
 * Variants 1 and 5 return the callback's own result, or null when there is no callback. Every
 * other variant returns Unit.INSTANCE, whether or not the callback ran. Both fields are final, so
 * each call behaves the same way.
 */
package app.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionClickHandler implements Function0 {
    /**
     * Values 0 to 7 each have their own key. Any other value, including negatives, falls to the
     * default case and sends "DELETE".
     */
    public final int variant;
    /**
     * May be null. When it is, the key is never sent and invoke only returns its fallback value.
     */
    public final Function2 callback;

    public ActionClickHandler(int i, Function2 function2) {
        this.variant = i;
        this.callback = function2;
    }

    // Forwards a fixed action key to the callback; the order variants return the callback's result or null.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For example, variant 5 with a callback returns callback.invoke("rejectedOrder", null),
        // while variant 5 with a null callback returns null, not Unit. Callers of variants 1 and 5
        // must therefore allow a null result.
        switch (this.variant) {
            case 0:
                Function2 function2 = this.callback;
                if (function2 != null) {
                    function2.invoke("help", null);
                }
                return Unit.INSTANCE;
            case 1:
                Function2 function22 = this.callback;
                if (function22 != null) {
                    return function22.invoke("pendingOrder", null);
                }
                return null;
            case 2:
                Function2 function23 = this.callback;
                if (function23 != null) {
                    function23.invoke("tag", null);
                }
                return Unit.INSTANCE;
            case 3:
                Function2 function24 = this.callback;
                if (function24 != null) {
                    function24.invoke("activate", null);
                }
                return Unit.INSTANCE;
            case 4:
                Function2 function25 = this.callback;
                if (function25 != null) {
                    function25.invoke("recharge", null);
                }
                return Unit.INSTANCE;
            case 5:
                Function2 function26 = this.callback;
                if (function26 != null) {
                    return function26.invoke("rejectedOrder", null);
                }
                return null;
            case 6:
                Function2 function27 = this.callback;
                if (function27 != null) {
                    function27.invoke("NEW", null);
                }
                return Unit.INSTANCE;
            case 7:
                Function2 function28 = this.callback;
                if (function28 != null) {
                    function28.invoke("EDIT", null);
                }
                return Unit.INSTANCE;
            default:
                Function2 function29 = this.callback;
                if (function29 != null) {
                    function29.invoke("DELETE", null);
                }
                return Unit.INSTANCE;
        }
    }
}
