package fx

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewHelper {
    /** Lays the list out as one linear list in the orientation given (RecyclerView.VERTICAL = 1). */
    @JvmStatic
    fun setupLayout(recyclerView: RecyclerView, orientation: Int) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, orientation, false)
    }
}
