package k8;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a horizontal list, in pixels: spacing between items and edge before the first item
 * (from position startIndex on); with includeEnd the last item gets edge after it too.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int edge;
    public final int startIndex;
    public final boolean includeEnd;

    public ItemSpacingDecoration(int spacing, int edge, int startIndex, boolean includeEnd) {
        this.spacing = spacing;
        this.edge = edge;
        this.startIndex = startIndex;
        this.includeEnd = includeEnd;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position < startIndex) return;
        outRect.left = position == startIndex ? edge : spacing;
        outRect.right = includeEnd && position == state.getItemCount() - 1 ? edge : 0;
    }
}
