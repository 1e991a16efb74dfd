/*
 * Three button variants, each carrying a string value equal to its own name, with a cached entries
 * list exposed by getEntries.
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ButtonVariant {
    NEUTRAL("NEUTRAL"),
    POSITIVE("POSITIVE"),
    NEGATIVE("NEGATIVE");

    private static final EnumEntries<ButtonVariant> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    ButtonVariant(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
