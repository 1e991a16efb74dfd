package adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over a replaceable list of items. Subclasses lay the items out; [toggleSection]
 * redraws one item after its section was opened or closed by the screen.
 */
abstract class ActivationSectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField var items: MutableList<Any?> = ArrayList()

    /** Rows drawn before the items. */
    open fun headerCount(): Int = 0

    /** Replaces the items; a null list leaves the list empty. */
    open fun setItems(list: Collection<*>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    fun submit(list: Collection<*>?) = setItems(list)

    fun clearItems() = setItems(null)

    fun getItem(position: Int): Any? = items.getOrNull(position)

    fun toggleSection(position: Int) {
        if (position in items.indices) notifyItemChanged(headerCount() + position)
    }

    // The names the merged callers use for the same two calls (CallbackRouter, the search and
    // maintenance sheets).
    fun refreshItem(position: Int) = toggleSection(position)

    fun updateItems(list: Collection<*>?) = setItems(list)

    fun submitItems(list: Collection<*>?) = setItems(list)
}
