package viewsupport;

/** Told by the inbox sheet of what its messages hold (the host's handlers.InboxEventHandler). */
public interface InboxEventListener {
}
