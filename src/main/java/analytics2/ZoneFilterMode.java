/*
 * Lists zone filter modes, each carrying an upper-snake string that both stringValueOf and
 * toString return.
 */
package analytics2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ZoneFilterMode {
    ZoneTypeOnly("ZONE_TYPE_ONLY"),
    ZoneTypeOption("ZONE_TYPE_OPTION"),
    OptionZoneType("OPTION_ZONE_TYPE"),
    AddressRequired("ADDRESS_REQUIRED");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final ZoneFilterModeCompanion Companion = new ZoneFilterModeCompanion();
    private final String stringValue;

    ZoneFilterMode(String stringValue) {
        this.stringValue = stringValue;
    }

    /**
     * Static accessor to the same value as toString; a null argument throws NullPointerException.
     */
    public static final String stringValueOf(ZoneFilterMode zoneFilterMode) {
        return zoneFilterMode.stringValue;
    }

    /**
     * Prints the stored value, not the constant name: ZoneTypeOnly prints "ZONE_TYPE_ONLY", while
     * name() stays "ZoneTypeOnly".
     */
    @Override
    public final String toString() {
        return this.stringValue;
    }
}
