/*
 * Twelve menu entries, from Vehicles to Labs, each carrying a string value equal to its own name,
 * read through getValue; the entries list is cached privately.
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MenuItem2 {
    Vehicles("Vehicles"),
    Buy("Buy"),
    History("History"),
    Payment("Payment"),
    Fleet("Fleet"),
    Reseller("Reseller"),
    Help("Help"),
    Referral("Referral"),
    Settings("Settings"),
    Evaluate("Evaluate"),
    Terms("Terms"),
    Labs("Labs");

    private static final EnumEntries<MenuItem2> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    public final String getValue() {
        return this.value;
    }

    MenuItem2(String value) {
        this.value = value;
    }
}
