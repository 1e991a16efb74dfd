package resources;

/**
 * The lock that the resource helpers share, as androidx.core's ContextCompat keeps one for its
 * cached values; callers read it before resolving a drawable.
 */
public final class ResourceValues {
    public static final Object lock = new Object();

    private ResourceValues() {
    }
}
