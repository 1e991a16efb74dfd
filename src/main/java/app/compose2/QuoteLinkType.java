/*
 * Enumerates two link kinds for a quote, each carrying a string value identical to its constant
 * name, read through getValue.
 */
package app.compose2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QuoteLinkType {
    PDF("PDF"),
    EXTERNAL_LINK("EXTERNAL_LINK");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    public final String getValue() {
        return this.value;
    }

    QuoteLinkType(String str) {
        this.value = str;
    }
}
