/*
 * Four sheet styles, each built with a string equal to its own name, kept privately along with the
 * cached entries list.
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SheetStyle {
    DEFAULT("DEFAULT"),
    EXPANDABLE("EXPANDABLE"),
    EXPANDABLE_RECT("EXPANDABLE_RECT"),
    SHEET("SHEET");

    private static final EnumEntries<SheetStyle> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    SheetStyle(String value) {
        this.value = value;
    }
}
