package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing around each item of a list, in pixels: left, top, right and bottom offsets. With
 * includeLast false the last item gets no offsets, so nothing is added after the list's end.
 */
class SpacingItemDecoration(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int,
    private val includeLast: Boolean
) : RecyclerView.ItemDecoration() {

    /** The same offset on both sides, with the top and bottom ones. */
    constructor(horizontal: Int, top: Int, bottom: Int, includeLast: Boolean) : this(horizontal, top, horizontal, bottom, includeLast)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (!includeLast && position != RecyclerView.NO_POSITION && position == state.itemCount - 1) {
            outRect.set(0, 0, 0, 0)
            return
        }
        outRect.set(left, top, right, bottom)
    }
}
