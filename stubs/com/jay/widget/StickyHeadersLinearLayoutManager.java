// Stand-in for the sticky-headers layout manager (com.jay.widget, JitPack-only, not served by a
// registry here): the toll tag statement lists lay out vertically; headers are not pinned.
package com.jay.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class StickyHeadersLinearLayoutManager<T extends RecyclerView.Adapter<?>> extends LinearLayoutManager {
    /** The state that the history screen sets up as the library's constructor does; kept only. */
    public List<Integer> headerPositions;
    public RecyclerView.AdapterDataObserver headerPositionsObserver;
    public int stickyHeaderPosition = -1;
    public int pendingScrollPosition = -1;
    public int pendingScrollOffset;

    public StickyHeadersLinearLayoutManager() {
        super(null);
    }

    /** orientation as LinearLayoutManager's (1: vertical). */
    public StickyHeadersLinearLayoutManager(int orientation) {
        super(null, orientation, false);
    }
}
