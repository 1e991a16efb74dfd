package functional;

import kotlin.jvm.internal.Lambda;

/** A Kotlin lambda of the given arity, as the compiler makes for a lambda class. */
public abstract class ArityLambda extends Lambda<Object> {
    protected ArityLambda(int arity) {
        super(arity);
    }
}
