/*
 * Lists the insurance menu options, each carrying an integer value equal to its position in
 * declaration order, with a shared InsuranceOptionCompanion instance.
 */
package app.insurer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InsuranceOption {
    Quote(0),
    Change(1),
    Delete(2),
    HelpCenter(3);

    private static final EnumEntries<InsuranceOption> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final InsuranceOptionCompanion Companion = new InsuranceOptionCompanion();
    private final int value;

    InsuranceOption(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
