/*
 * Shrinks the parking button and the main container as the list scrolls. At the bottom they reach
 * 80% of their starting heights. The ratio is 1 - offset/(range - extent) * 0.2.
 */
package app.base

import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import br.com.dormerix.zonaazul.activity.MainPlusActivity

class ScrollLayoutListener : ViewTreeObserver.OnScrollChangedListener {

    private val activity: MainPlusActivity
    private val minParkingButtonHeight: Int
    private val originalContainerHeight: Int

    constructor(activity: MainPlusActivity, minParkingButtonHeight: Int, originalContainerHeight: Int) {
        this.activity = activity
        this.minParkingButtonHeight = minParkingButtonHeight
        this.originalContainerHeight = originalContainerHeight
    }

    override fun onScrollChanged() {
        val recyclerView = activity.recyclerView
        val offset = recyclerView?.computeVerticalScrollOffset() ?: 0
        val extent = recyclerView?.computeVerticalScrollExtent() ?: 0
        val range = recyclerView?.computeVerticalScrollRange() ?: 0
        val diff = (range - extent).toFloat()
        // Example: range 3000, extent 1000 and offset 1000 give 1 - 0.5 * 0.2 = 0.9, so a 200 px
        // button becomes 180 px. With no list, 0/0 is NaN and falls back to 1.
        val heightRatio = (1 - (offset.toFloat() / diff) * 0.2f).let { if(it.isNaN()) 1f else it }
        val parkingButtonHeight = (minParkingButtonHeight * heightRatio).toInt()
        // Lists whose scrollable distance is no more than half the height are never resized.
        if (diff > (minParkingButtonHeight / 2)) {
            activity.parkingButtonLayout?.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, parkingButtonHeight)
        }
        val containerHeight = (originalContainerHeight * heightRatio).toInt()
        if (diff > (originalContainerHeight / 2)) {
            activity.binding.container.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, containerHeight)
        }
    }

}
