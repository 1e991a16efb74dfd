/*
 * Replays one of two card composables from a Composer and an int. Type 0 lays content out as a
 * column aligned by an Alignment.Horizontal, and any other type lays it out as a row aligned by an
 * Alignment.Vertical. Both cases pass the same padding, spacing, color, click action and content
 * lambda. They merge the saved changed flags in the same way and forward defaults unchanged.
 */
package app.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CustomCardContent implements Function2 {
    public final int type;
    public final PaddingValues padding;
    public final float spacing;
    /**
     * Holds an Alignment.Horizontal for type 0 and an Alignment.Vertical for any other type. A
     * mismatch fails the cast inside invoke.
     */
    public final Object alignment;
    /**
     * Kept as a raw long and passed straight to the callee without being unpacked here.
     */
    public final long color;
    public final Function0 onClick;
    public final Function3 content;
    public final int changed;
    /**
     * Forwarded untouched as the callee's defaults argument. Nothing here reads its bits.
     */
    public final int defaults;

    public CustomCardContent(PaddingValues paddingValues, float spacing, Object alignment, long color, Function0 onClick, Function3 content, int changed, int defaults, int type) {
        this.type = type;
        this.padding = paddingValues;
        this.spacing = spacing;
        this.alignment = alignment;
        this.color = color;
        this.onClick = onClick;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.type) {
            case 0: {
                PaddingValues paddingValues = this.padding;
                Alignment.Horizontal horizontal = (Alignment.Horizontal) this.alignment;
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // The caller's saved changed value gets its lowest bit set and then passes through
                // updateChangedFlags. The second invoke argument is read but plays no part in the
                // result.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function3 function3 = this.content;
                int defaults = this.defaults;
                long color = this.color;
                ToolBarKt.CustomCardColumnComponent_K679heY(paddingValues, this.spacing, horizontal, color, this.onClick, function3, composer, updateChangedFlags, defaults);
                return Unit.INSTANCE;
            }
            default: {
                PaddingValues paddingValues = this.padding;
                // Same as the column case except for the alignment type and the callee, which is
                // CustomCardRowComponent_K679heY.
                Alignment.Vertical vertical = (Alignment.Vertical) this.alignment;
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function3 function3 = this.content;
                int defaults = this.defaults;
                ToolBarKt.CustomCardRowComponent_K679heY(paddingValues, this.spacing, vertical, this.color, this.onClick, function3, composer, updateChangedFlags, defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
