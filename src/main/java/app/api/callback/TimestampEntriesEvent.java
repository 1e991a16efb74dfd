/*
 * Pairs a primitive timestamp with a raw ArrayList whose reference is kept as given, not copied.
 */
package app.api.callback;

import java.util.ArrayList;

public final class TimestampEntriesEvent {
    public final long timestamp;
    public final ArrayList entries;
    public TimestampEntriesEvent(long timestamp, ArrayList entries) {
        this.timestamp = timestamp;
        this.entries = entries;
    }
}
