/*
 * Two display modes; $ENTRIES holds them as an EnumEntries list.
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DisplayMode {
    DEFAULT,
    TOAST;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
