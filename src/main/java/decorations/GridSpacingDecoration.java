/*
 * Sets each grid cell's offsets from its adapter position and the layout manager's span count,
 * splitting the gap between columns in halves between neighbours; it keeps no state between calls.
 */
package decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a grid's cells, in pixels: horizontal between columns, vertical between rows, and the outer edge
 * around the grid when includeEdge.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int horizontal;
    public final int vertical;
    public final int edge;
    public final boolean includeEdge;

    public GridSpacingDecoration(int horizontal, int vertical, int edge, boolean includeEdge) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.edge = edge;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager counts as one column, so each item then gets the outer offset
        // on both sides.
        int columns = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int column = position % columns;
        int outer = includeEdge ? edge : 0;
        outRect.left = column == 0 ? outer : horizontal / 2;
        outRect.right = column == columns - 1 ? outer : horizontal / 2;
        outRect.top = position < columns ? outer : vertical;
        // The last row starts at the highest multiple of columns not above the last index: 7 items
        // in 3 columns give (7-1)/3*3 = 6, so only position 6 gets the bottom edge.
        outRect.bottom = includeEdge && position >= (state.getItemCount() - 1) / columns * columns ? outer : 0;
    }
}
