package pool;

/** An item that AttributeBuilder of kind 6 queues (up to 20). */
public interface QueuedItem {
}
