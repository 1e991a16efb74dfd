/*
 * State check that throws androidx.fragment.app.i0_2 with the formatted message and 8 when the
 * condition is false.
 */
package app.core;

public abstract class Preconditions2 {
    public static void checkState(boolean condition, String message, Object arg) {
        if (!condition) {
            throw new androidx.fragment.app.i0_2(MessageFormatter.format(message, arg), 8);
        }
    }
}
