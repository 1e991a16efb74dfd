// Stand-in for the sticky-headers library's adapter observer under the name the history screen
// uses (R8-merged, com.jay.widget is JitPack-only): it keeps the header positions of its layout
// manager up to date; the stand-in manager pins no headers, so the observer only keeps its manager.
package androidx.recyclerview.widget;

import com.jay.widget.StickyHeadersLinearLayoutManager;

public final class a2_2 extends RecyclerView.AdapterDataObserver {
    public final StickyHeadersLinearLayoutManager<?> manager;
    public final int kind;

    public a2_2(StickyHeadersLinearLayoutManager<?> manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }
}
