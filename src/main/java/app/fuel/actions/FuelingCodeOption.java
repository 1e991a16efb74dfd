/*
 * Lists three options for the fueling code screen, each carrying a string value equal to its
 * constant name.
 */
package app.fuel.actions;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FuelingCodeOption {
    CONNECTION("CONNECTION"),
    HELP("HELP"),
    CANCEL("CANCEL");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    FuelingCodeOption(String value) {
        this.value = value;
    }
}
