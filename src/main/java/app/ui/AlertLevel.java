/*
 * Four alert severities; $ENTRIES holds them as an EnumEntries list built from values().
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AlertLevel {
    INFO,
    WARNING,
    SUCCESS,
    ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
