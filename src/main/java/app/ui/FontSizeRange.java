package app.ui;

import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitKt;

import app.fueling.ComposeStateHelper;
import com.google.android.gms.internal.vision.q0_2;

/**
 * This holds a min, max and step font size as packed TextUnit longs.
 */
public final class FontSizeRange {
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
        if (!TextUnit.equals_impl0(this.min, fontSizeRange.min) || !TextUnit.equals_impl0(this.max, fontSizeRange.max) || !TextUnit.equals_impl0(this.step, fontSizeRange.step)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is (h(min)·31 + h(max))·31 + h(step), using the same three fields that equals
        // compares.
        return TextUnit.hashCode_impl(this.step) + ((TextUnit.hashCode_impl(this.max) + (TextUnit.hashCode_impl(this.min) * 31)) * 31);
    }

    @Override
    public final String toString() {
        String stringImpl = TextUnit.toString_impl(this.min);
        String stringImpl2 = TextUnit.toString_impl(this.max);
        String stringImpl3 = TextUnit.toString_impl(this.step);
        StringBuilder builder = ComposeStateHelper.stringBuilderOf("FontSizeRange(min=", stringImpl, ", max=", stringImpl2, ", step=");
        return q0_2.m(builder, stringImpl3, ")");
    }

    /**
     * The step defaults to 1 sp.
     */
    public FontSizeRange(long j, long j5) {
        this(j, j5, DEFAULT_STEP);
    }

    private FontSizeRange(long j, long j5, long j6) {
        this.min = j;
        this.max = j5;
        this.step = j6;
        // This throws unless both sizes use the same, specified unit type.
        TextUnitKt.checkArithmetic_NB67dxo(j5, j);
        if (Float.compare(TextUnit.getValue_impl(j5), TextUnit.getValue_impl(j)) <= 0) {
            j = TextUnitKt.getSp(TextUnit.getValue_impl(j) - 1);
        }
        TextUnitKt.checkArithmetic_NB67dxo(j, j5);
        if (Float.compare(TextUnit.getValue_impl(j), TextUnit.getValue_impl(j5)) >= 0) {
            // The message appends toString so the failing values appear in it.
            throw new IllegalArgumentException(("min should be less than max, " + this).toString());
        }
        // The negated comparison also rejects a NaN step, not just values at or below zero.
        if (!(TextUnit.getValue_impl(j6) > 0.0f)) {
            throw new IllegalArgumentException(("step should be greater than 0, " + this).toString());
        }
    }
}
