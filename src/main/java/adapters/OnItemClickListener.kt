package adapters

import android.view.View
import app.ui.widgets.BindingAdapter

/** A click on a view of a BindingAdapter row at [position]. */
fun interface OnItemClickListener {
    fun onItemClick(view: View, adapter: BindingAdapter, position: Int)
}
