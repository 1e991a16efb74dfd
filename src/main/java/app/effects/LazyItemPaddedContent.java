/*
 * Replays one of two scrolling-list item composables with the same eight captured values. Both
 * branches pass those values in the same order, so only the kind decides the target. The kind is
 * set by which constructor is used, not by an argument.
 */
package app.effects;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import db.TagOrderViewModel;

import java.util.List;

import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

/**
 * LazyItemPaddedContent - Two-variant Function3<LazyItemScope, Composer, Int, Unit> factory.
 *
 * Captures two float values, a list, a scope object, a LazyListState, a TagOrderViewModel
 * and a State, and delegates to a FormRegisterKt composable based on the 'kind' discriminator:
 *
 * kind=0: FormRegisterKt.scrollingItem
 * other: FormRegisterKt.scrollingListItem
 */
public final class LazyItemPaddedContent implements Function3 {
    public final int kind;
    public final float startPadding;
    public final float endPadding;
    public final List items;
    public final CoroutineScope callbacks;
    public final LazyListState listState;
    public final TagOrderViewModel viewModel;
    public final State state;

    /**
     * A call with two floats first gives kind 1; for example, 8f and 16f become startPadding and
     * endPadding in that order.
     */
    public LazyItemPaddedContent(float startPadding, float endPadding, List list, CoroutineScope coroutineScope, LazyListState lazyListState, TagOrderViewModel tagOrderViewModel, State state) {
        this.kind = 1;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.items = list;
        this.callbacks = coroutineScope;
        this.listState = lazyListState;
        this.viewModel = tagOrderViewModel;
        this.state = state;
    }

    /**
     * A call that starts with one float and ends with a float and a State gives kind 0; the second
     * float is stored as endPadding even though it comes late in the list.
     */
    public LazyItemPaddedContent(float f, List list, CoroutineScope coroutineScope, LazyListState lazyListState, TagOrderViewModel tagOrderViewModel, float f2, State state) {
        this.kind = 0;
        this.startPadding = f;
        this.items = list;
        this.callbacks = coroutineScope;
        this.listState = lazyListState;
        this.viewModel = tagOrderViewModel;
        this.endPadding = f2;
        this.state = state;
    }

    @Override
    public final Object invoke(Object items, Object composer, Object changedFlags) {
        // The scope cast happens before the switch, so a scope of the wrong type fails for both
        // kinds.
        LazyItemScope lazyItemScope = (LazyItemScope) items;
        switch (this.kind) {
            case 0:
                // The unboxed change flags go third in the argument list, ahead of the scope and
                // the Composer.
                return FormRegisterKt.scrollingItem(this.startPadding, this.endPadding, ((Integer) changedFlags).intValue(), lazyItemScope, this.listState, (Composer) composer, this.state, this.viewModel, this.callbacks, this.items);
            default:
                return FormRegisterKt.scrollingListItem(this.startPadding, this.endPadding, ((Integer) changedFlags).intValue(), lazyItemScope, this.listState, (Composer) composer, this.state, this.viewModel, this.callbacks, this.items);
        }
    }
}
