/*
 * Two size choices, each carrying a string equal to its constant's name.
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SizeOption {
    Default("Default"), Small("Small");

    /**
     * Entry list built once from values() to back Kotlin's entries access.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    SizeOption(String value) {
        this.value = value;
    }
}
