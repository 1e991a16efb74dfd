/*
 * A value type with no instance fields whose equality, hash and text are all fixed, so every
 * instance describes the same drawer settings and any two instances compare equal.
 */
package app.ui;

import app.util.ComposeNodeHelper;

public final class DrawerConfiguration {

    @Override
    public final boolean equals(Object o) {
        Integer intercomBadge = 5;
        if (this == o) {
            return true;
        }
        // The Integer test compares the constant with itself, so the result rests only on
        // instanceof: any DrawerConfiguration gives true and null gives false.
        return o instanceof DrawerConfiguration && intercomBadge.equals(intercomBadge);
    }

    @Override
    public final int hashCode() {
        // Combines the hashes of the fixed field values.
        int hash = ComposeNodeHelper.hashCombine(ComposeNodeHelper.hashCombine(
                ComposeNodeHelper.hashCombine(
                ComposeNodeHelper.hashCombine((Integer.valueOf(5).hashCode()
                + ((-1159300409 * 31 + 114965) * 31 - 930853948) * 31) * 31, 31, false), 31, false), 31, false), 31, false);
        // No instance state is read, so the result depends only on the constants and
        // ComposeNodeHelper.hashCombine, which keeps it in line with equals.
        return Boolean.hashCode(false) + hash;
    }

    @Override
    public final String toString() {
        return "DrawerConfiguration(userName=" + "Android X" + ", appVersion=" + "v10" + ", referral=" + "Promoção" + ", intercomBadge=" + 5 + ", corporate=" + false + ", reseller=" + false + ", publicParking=" + false + ", chargeback=" + false + ", labs=" + false + ")";
    }
}
