package adapter

import android.view.View

/**
 * A tap on a button inside a list row (an adapter's buttonListener, e.g. the vehicle sheet's
 * "add" button): the tapped view, the row's item and its position.
 */
fun interface ItemActionListener {
    fun onActionClick(view: View, item: ListItem?, position: Int)
}
