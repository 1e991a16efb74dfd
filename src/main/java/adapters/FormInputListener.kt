package adapters

import android.view.View

/**
 * Told when an entry row of a list adapter is tapped (ClickDispatcher: headers and footers go to
 * the adapter's other listeners): the tapped view, the entry and its position among the entries.
 */
fun interface FormInputListener {
    fun onItemClick(view: View?, item: Any?, position: Int)
}
