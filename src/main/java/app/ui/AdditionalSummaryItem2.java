/*
 * Immutable summary row of a title and a value; equality and hashing use only these two strings,
 * and toString always reports the style as POSITIVE.
 */
package app.ui;

import app.util.Strings;

// Summary row whose style is always POSITIVE.
public final class AdditionalSummaryItem2 {
    public final String title;
    public final String value;

    public AdditionalSummaryItem2(String title, String value) {
        this.title = title;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once; otherwise both strings must match, so this
        // item's title and value must be non-null.
        if (this != other) {
            if (other instanceof AdditionalSummaryItem2) {
                AdditionalSummaryItem2 item = (AdditionalSummaryItem2) other;
                if (title.equals(item.title) && value.equals(item.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = title.hashCode() * 31;
        // Example: a title hash of 1 and a value hash of 2 give (2 + 31) * 31 = 1023, and then the
        // fixed constant is added.
        return (value.hashCode() + i) * 31 + 1530431993;
    }

    @Override
    public final String toString() {
        return Strings.concat("AdditionalSummaryItem(title=", title, ", value=", value, ", style=POSITIVE)");
    }
}
