/*
 * Enumerates filter options whose string value equals each constant's name. The constants are
 * exposed as a Kotlin entries list, and the enum shares one TrackingSink companion instance.
 */
package app.insurer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FilterOption {
    DELETE("DELETE"),
    MONTH("MONTH"),
    BONUS("BONUS"),
    OPTIONS("OPTIONS"),
    PDF_PASSWORD("PDF_PASSWORD");

    private static final EnumEntries<FilterOption> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final TrackingSink Companion = new TrackingSink();
    private final String value;

    FilterOption(String value) {
        this.value = value;
    }

    public static EnumEntries<FilterOption> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
