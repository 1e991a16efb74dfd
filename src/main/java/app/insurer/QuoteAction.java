/*
 * Lists quote actions whose values 0 to 3 follow declaration order. Unlike InsuranceOption, it has
 * no companion and no public entries getter.
 */
package app.insurer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QuoteAction {
    NewQuote(0),
    ChangeInsurer(1),
    DeleteInsurer(2),
    HelpCenter(3);

    private static final EnumEntries<QuoteAction> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    QuoteAction(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
