package analytics;

import threads.ThreadHost;

/**
 * The components that the measurement classes share (AttributeBuilder of kind 1 reads them through
 * its getters): the logger, the log it persists to, the scheduler and the thread hosts. A component
 * is read only after it was set.
 */
public class ServiceHub {
    public AnalyticsLogger logger;
    public PersistedLog pendingLog;
    public Scheduler scheduler;
    public ThreadHost options;
    public ThreadHost threadHost;

    public static void requireInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
