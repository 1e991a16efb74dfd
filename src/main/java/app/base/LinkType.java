/*
 * Enumerates two link kinds, each carrying a string value equal to its constant name and exposed
 * through getValue.
 */
package app.base;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LinkType {
    TERMS_LINK("TERMS_LINK"),
    SHARE("SHARE");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    private LinkType(String str) { this.value = str; }

    public final String getValue() {
        return this.value;
    }
}
