/*
 * Reads the index of the first item that a lazy list currently reports as visible, boxed as an
 * Integer, or null when none is visible. Both kinds compute the same value. Each invoke reads the
 * layout info afresh, so the result follows scrolling.
 */
package app.classpath;

import kotlin.collections.CollectionsKt;
import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;


import kotlin.jvm.functions.Function0;

/** Compiled lambda returning the index of the first visible list item, or null. */
public final class FirstVisibleIndexLambda implements Function0 {
    public final int kind;
    public final LazyListState listState;

    public FirstVisibleIndexLambda(LazyListState listState, int kind) {
        this.kind = kind;
        this.listState = listState;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0 -> {
                // firstOrNull gives null for an empty visible item list, for example when the list
                // has no items, and that null is returned as it is.
                final LazyListItemInfo item = (LazyListItemInfo) CollectionsKt.firstOrNull(listState.getLayoutInfo().getVisibleItemsInfo());
                return (item != null) ? item.getIndex() : null;
            }
            default -> {
                final LazyListItemInfo item = (LazyListItemInfo) CollectionsKt.firstOrNull(listState.getLayoutInfo().getVisibleItemsInfo());
                return (item != null) ? item.getIndex() : null;
            }
        }
    }
}
