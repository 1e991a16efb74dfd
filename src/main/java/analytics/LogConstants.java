package analytics;

/** VERSION: the format version written at the head of each persisted log event. */
public final class LogConstants {
    public static final int VERSION = 1;
}
