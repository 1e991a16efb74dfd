/*
 * Wraps a no-argument Kotlin factory whose call creates a new layout node.
 */
package uinode;

import kotlin.jvm.functions.Function0;

/** Makes a new layout node. */
public final class NodeConstructor {
    public final Function0<Object> factory;

    @SuppressWarnings("unchecked")
    public NodeConstructor(Function0<?> factory) {
        // The unchecked cast only changes the declared result type; the same factory object is
        // stored.
        this.factory = (Function0<Object>) factory;
    }
}
