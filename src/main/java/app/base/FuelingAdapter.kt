package app.base

import android.app.Activity
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import adapters.ActivationBalanceAdapter
import app.ui.widgets.ReloadListener

/**
 * Pages a history list (fuel control history, suspended account history): the rows are those of
 * [adapter] (its layouts, bindings and click listeners), and while more pages remain (setHasMore)
 * or a page is on its way (setLoading) a progress row closes the list. Binding that row asks
 * [listener] for the next page once. [kind] is the list it pages (1 account history, 2 fuel
 * control).
 */
class FuelingAdapter(
    @JvmField val activity: Activity,
    @JvmField val adapter: ActivationBalanceAdapter,
    @JvmField val listener: ReloadListener,
    @JvmField val kind: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Who is asked for the next page; [listener] while unset. */
    @JvmField
    var loadMoreListener: ReloadListener? = null

    private var hasMore = false
    private var loading = false

    init {
        // Changes that the wrapped adapter makes by itself (a toggled section, a redrawn row) are
        // redrawn here too.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                notifyItemRangeChanged(positionStart, itemCount)
        })
    }

    private fun hasLoadingRow() = hasMore || loading

    override fun getItemCount(): Int = adapter.itemCount + if (hasLoadingRow()) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (position >= adapter.itemCount) LOADING_ROW else adapter.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != LOADING_ROW) return adapter.onCreateViewHolder(parent, viewType)
        val progress = ProgressBar(activity)
        progress.isIndeterminate = true
        progress.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return object : RecyclerView.ViewHolder(progress) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < adapter.itemCount) {
            adapter.onBindViewHolder(holder, position)
        } else if (hasMore && !loading) {
            // The end of the list came into view: the next page is asked for once.
            loading = true
            (loadMoreListener ?: listener).onReload()
        }
    }

    /** Replaces the rows (the first page). */
    fun setItems(items: Collection<*>?) {
        loading = false
        adapter.setItems(items)
        notifyDataSetChanged()
    }

    /** Adds a later page's rows at [position] of this list. */
    fun insertItems(position: Int, items: Collection<*>) {
        loading = false
        val index = (position - adapter.headerCount()).coerceIn(0, adapter.items.size)
        adapter.items.addAll(index, items)
        adapter.notifyDataSetChanged()
    }

    /** Whether a next page remains: the progress row stays at the end while it does. */
    fun setHasMore(more: Boolean) {
        hasMore = more
        loading = false
        notifyDataSetChanged()
    }

    /** A page is being loaded (true) or has arrived (false). */
    fun setLoading(isLoading: Boolean) {
        loading = isLoading
        notifyDataSetChanged()
    }

    companion object {
        const val LOADING_ROW = -1000
    }
}
