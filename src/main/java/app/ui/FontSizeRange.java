/*
 * Holds a minimum and maximum font size and a step as packed TextUnit longs, validated once at
 * construction and compared by value. The helper methods read the packed form directly: value
 * extracts the float, text renders it for toString, and checkArithmetic enforces a shared
 * specified unit before sizes are compared.
 */
package app.ui;

import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitKt;

import app.fueling.ComposeStateHelper;

public final class FontSizeRange {
    /**
     * One sp; the two-argument constructor uses it as the step.
     */
    public static final long DEFAULT_STEP = TextUnitKt.getSp(1);
    public final long max;
    public final long min;
    public final long step;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FontSizeRange)) {
            return false;
        }
        FontSizeRange fontSizeRange = (FontSizeRange) obj;
        // Compares the packed longs, so sizes with equal numbers but different units, such as 1.sp
        // and 1.em, are unequal.
        if (this.min != fontSizeRange.min || this.max != fontSizeRange.max || this.step != fontSizeRange.step) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.step) + ((Long.hashCode(this.max) + (Long.hashCode(this.min) * 31)) * 31);
    }

    @Override
    public final String toString() {
        String stringImpl = text(this.min);
        String stringImpl2 = text(this.max);
        String stringImpl3 = text(this.step);
        StringBuilder builder = ComposeStateHelper.stringBuilderOf("FontSizeRange(min=", stringImpl, ", max=", stringImpl2, ", step=");
        return builder.append(stringImpl3).append(")").toString();
    }

    public FontSizeRange(long j, long j5) {
        this(j, j5, DEFAULT_STEP);
    }

    /**
     * Fields are assigned before any check so the messages built with toString can show them; a
     * failed check throws IllegalArgumentException.
     */
    private FontSizeRange(long j, long j5, long j6) {
        this.min = j;
        this.max = j5;
        this.step = j6;
        checkArithmetic(j5, j);
        if (Float.compare(value(j5), value(j)) <= 0) {
            j = TextUnitKt.getSp(value(j) - 1);
        }
        checkArithmetic(this.min, j5);
        // Example: min 12.sp and max 12.sp gives 12.0 >= 12.0, so this throws with
        // FontSizeRange(min=12.0.sp, max=12.0.sp, step=1.0.sp) in the message.
        if (Float.compare(value(this.min), value(j5)) >= 0) {
            throw new IllegalArgumentException(("min should be less than max, " + this).toString());
        }
        // Only the step's value is tested, not its unit; the negated form also rejects a NaN
        // value.
        if (!(value(j6) > 0.0f)) {
            throw new IllegalArgumentException(("step should be greater than 0, " + this).toString());
        }
    }

    // TextUnit's packing, which its own (name-mangled) members keep from Java: the unit type above
    // bit 32 (0 unspecified, 1 sp, 2 em), the value's float bits below.

    /** The value of a packed size. */
    static float value(long size) {
        return Float.intBitsToFloat((int) size);
    }

    /** As TextUnit's own text: "14.0.sp", "1.5.em" or "Unspecified". */
    static String text(long size) {
        long type = size >>> 32;
        return type == 1 ? value(size) + ".sp" : type == 2 ? value(size) + ".em" : "Unspecified";
    }

    /** As TextUnit's arithmetic check: both sizes of one unit type, and a specified one. */
    static void checkArithmetic(long a, long b) {
        if ((a >>> 32) == 0 || (a >>> 32) != (b >>> 32)) {
            throw new IllegalArgumentException("Cannot perform operation for Unspecified type or different units.");
        }
    }
}
