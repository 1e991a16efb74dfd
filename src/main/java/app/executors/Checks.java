/*
 * Holds a shared volatile background executor reference and a null check that throws
 * IllegalArgumentException naming the value.
 */
package app.executors;

public abstract class Checks {
    public static volatile BackgroundExecutor backgroundExecutor;

    public static void checkNotNull(Object object, String errorMessage) {
        if (object != null) {
            return;
        }
        throw new IllegalArgumentException(errorMessage.concat(" can not be null"));
    }
}
