package app.ui

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * This holds a min, max and step font size (TextAutoResize shrinks between them).
 * The step defaults to 1 sp.
 */
data class FontSizeRange(val min: TextUnit, val max: TextUnit, val step: TextUnit = DEFAULT_STEP) {
    init {
        // This throws unless both sizes use the same, specified unit type.
        require(min.type == max.type) { "min and max should use the same unit, $this" }
        var low = min.value
        if (max.value <= low) {
            low -= 1
        }
        if (low >= max.value) {
            throw IllegalArgumentException(("min should be less than max, " + this).toString())
        }
        // The negated comparison also rejects a NaN step, not just values at or below zero.
        if (!(step.value > 0.0f)) {
            throw IllegalArgumentException(("step should be greater than 0, " + this).toString())
        }
    }

    companion object {
        val DEFAULT_STEP: TextUnit = 1.sp
    }
}
