/*
 * Two kinds of insurer form sheet, bonus and PDF password, with $ENTRIES holding them as Kotlin's
 * enum entries list.
 */
package app.insurer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InsurerFormSheetType {
    /**
     * Each value string equals its constant's name.
     */
    BONUS("BONUS"),
    PDF_PASSWORD("PDF_PASSWORD");

    private static final EnumEntries<InsurerFormSheetType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    InsurerFormSheetType(String value) {
        this.value = value;
    }
}
