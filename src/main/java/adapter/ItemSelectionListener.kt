package adapter

import android.view.View

/**
 * A pick of a list row (an adapter's itemListener, e.g. the city search's city, the toll-tag
 * recharge option, a searched bank, insurer or option): the tapped view, the row's item and its
 * position.
 */
fun interface ItemSelectionListener {
    fun onSelection(view: View?, item: Any?, position: Int)
}
