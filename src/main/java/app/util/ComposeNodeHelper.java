package app.util;

/**
 * Helpers that compiled data classes and layouts share. hashCombine is one step of a data class's
 * hashCode: the hash so far times the multiplier, plus the hash of a boolean field.
 */
public final class ComposeNodeHelper {
    private ComposeNodeHelper() {
    }

    public static int hashCombine(int hash, int multiplier, boolean value) {
        return hash * multiplier + Boolean.hashCode(value);
    }
}
