/*
 * Each method forwards straight to the matching Intrinsics call, so a failed check raises the same
 * exception that Kotlin code would.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

/** The null and equality checks that Kotlin code makes (kotlin.jvm.internal.Intrinsics). */
public final class Checks {
    /**
     * Private, so the class cannot be instantiated from outside and holds only static forwards.
     */
    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
