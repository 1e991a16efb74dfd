/*
 * Two edge sides, Start and End, with a cached entries list.
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EdgeSide {
    Start,
    End;

    private static final EnumEntries<EdgeSide> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
