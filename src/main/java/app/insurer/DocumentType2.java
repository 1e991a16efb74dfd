package app.insurer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DocumentType2 {
    /**
     * Each value string equals its constant's name.
     */
    BONUS("BONUS"),
    PDF_PASSWORD("PDF_PASSWORD");

    private static final EnumEntries<DocumentType2> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    DocumentType2(String value) {
        this.value = value;
    }
}
