package analytics;

/** The measurement scheduler component of a ServiceHub (AttributeBuilder.getScheduler hands it out). */
public interface Scheduler {
}
