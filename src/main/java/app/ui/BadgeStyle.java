/*
 * Five badge styles, each holding a string that matches its own constant name, with a static
 * entries list built once from values().
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BadgeStyle {
    Default("Default"),
    Info("Info"),
    Counter("Counter"),
    Warning("Warning"),
    Attention("Attention");


    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    BadgeStyle(String str) {
        this.value = str;
    }
}
