/*
 * Two constants, Opened then Closed, with an entries list built once from values() in declaration
 * order.
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PanelState {
    Opened,
    Closed;

    private static final EnumEntries $ENTRIES;

    static {
        PanelState[] states = values();
        $ENTRIES = EnumEntriesKt.enumEntries(states);
    }
}
