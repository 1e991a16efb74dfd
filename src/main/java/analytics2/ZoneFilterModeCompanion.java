package analytics2;

/**
 * ZoneFilterMode's companion object (Kotlin's {@code Companion}); callers reach the modes through
 * the enum itself.
 */
public final class ZoneFilterModeCompanion {
}
