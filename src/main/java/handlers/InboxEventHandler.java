package handlers;

import viewsupport.InboxEventListener;

/** The inbox sheet's host: told, after each load, whether there are messages and whether any is unread. */
public interface InboxEventHandler extends InboxEventListener {
    void onInboxUpdated(boolean hasItems, boolean hasUnread);
}
