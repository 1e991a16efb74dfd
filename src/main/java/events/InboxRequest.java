package events;

/** The inbox sheet's request for the user's messages (GET inbox), answered by InboxLoadedEvent or InboxErrorEvent. */
public final class InboxRequest {
}
