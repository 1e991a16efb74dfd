package extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Lays the list out in one column or row ([orientation]: RecyclerView.HORIZONTAL 0 / VERTICAL 1). */
fun RecyclerView.withLinearLayoutManager(orientation: Int) {
    layoutManager = LinearLayoutManager(context, orientation, false)
}
