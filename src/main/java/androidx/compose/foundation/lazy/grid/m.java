/*
 * Packages the full argument list of one of two composable calls into a Function2, so Compose can
 * call it again later with only a Composer and a changed-flags integer. Each constructor fixes
 * mode and writes its arguments into the same Object-typed fields, so one field holds a different
 * type in each mode. invoke reads mode, casts every field back to the type its constructor stored,
 * and adds the two call arguments at the end. All fields are final, so every invocation of one
 * instance replays the same captured arguments.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.survey.block.BlockRenderData;
import io.intercom.android.sdk.survey.block.BlockViewKt;
import io.intercom.android.sdk.survey.block.ImageRenderType;
import io.intercom.android.sdk.survey.block.SuffixText;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Holds the arguments of one of two composables; mode picks the one invoke forwards to.
public final class m implements Function2 {
    /**
     * The grid constructor sets this to 0 and the block constructor sets it to 1. No other value
     * is ever assigned, and invoke sends 1 to its default branch.
     */
    public final int mode;

    public final Modifier modifier;
    /**
     * Shared slot: it holds a LazyGridState in mode 0 and a BlockRenderData in mode 1.
     */
    public final Object state;
    /**
     * Holds a SuffixText, not a slots provider, in mode 1.
     */
    public final Object slots;
    /**
     * Holds PaddingValues in mode 0 but the String text in mode 1, so invoke has to cast it
     * according to mode.
     */
    public final Object padding;
    public final boolean enabled;
    public final boolean reverse;
    public final Object behavior;
    public final boolean active;
    /**
     * Holds an OverscrollEffect in mode 0 and the Function0 action in mode 1.
     */
    public final Object overscroll;
    /**
     * Holds an Arrangement.Vertical in mode 0 and the first Function1 handler in mode 1; the next
     * field holds the second handler in the same way.
     */
    public final Object arrangement;
    public final Object horizontalArrangement;
    public final Function1 content;
    /**
     * These three ints pass through unchanged as the last stored arguments of either call.
     */
    public final int span;
    public final int count;
    public final int index;

    public m(Modifier modifier, LazyGridState lazyGridState, LazyGridSlotsProvider lazyGridSlotsProvider, PaddingValues paddingValues, boolean enabled, boolean reverse, FlingBehavior flingBehavior, boolean active, OverscrollEffect overscrollEffect, Arrangement.Vertical vertical, Arrangement.Horizontal horizontal, Function1 content, int span, int count, int index) {
        this.mode = 0;
        this.modifier = modifier;
        this.state = lazyGridState;
        this.slots = lazyGridSlotsProvider;
        this.padding = paddingValues;
        this.enabled = enabled;
        this.reverse = reverse;
        this.behavior = flingBehavior;
        this.active = active;
        this.overscroll = overscrollEffect;
        this.arrangement = vertical;
        this.horizontalArrangement = horizontal;
        this.content = content;
        this.span = span;
        this.count = count;
        this.index = index;
    }

    public m(Modifier modifier, BlockRenderData blockRenderData, boolean enabled, SuffixText suffixText, boolean reverse, String text, ImageRenderType imageRenderType, Function0 action, Function1 content, boolean active, Function1 firstHandler, Function1 secondHandler, int span, int count, int index) {
        this.mode = 1;
        this.modifier = modifier;
        this.state = blockRenderData;
        this.enabled = enabled;
        this.slots = suffixText;
        this.reverse = reverse;
        this.padding = text;
        this.behavior = imageRenderType;
        this.overscroll = action;
        this.content = content;
        this.active = active;
        this.arrangement = firstHandler;
        this.horizontalArrangement = secondHandler;
        this.span = span;
        this.count = count;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0:
                // changed must be a non-null Integer, because a null value makes intValue throw
                // NullPointerException.
                return LazyGridKt.a(this.modifier, (LazyGridState) this.state, (LazyGridSlotsProvider) this.slots, (PaddingValues) this.padding, this.enabled, this.reverse, (FlingBehavior) this.behavior, this.active, (OverscrollEffect) this.overscroll, (Arrangement.Vertical) this.arrangement, (Arrangement.Horizontal) this.horizontalArrangement, this.content, this.span, this.count, this.index, (Composer) composer, ((Integer) changed).intValue());
            default:
                // Reached for mode 1, the only other value. The fields are cast to the block types
                // that the second constructor stored.
                return BlockViewKt.c(this.modifier, (BlockRenderData) this.state, this.enabled, (SuffixText) this.slots, this.reverse, (String) this.padding, (ImageRenderType) this.behavior, (Function0) this.overscroll, this.content, this.active, (Function1) this.arrangement, (Function1) this.horizontalArrangement, this.span, this.count, this.index, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
