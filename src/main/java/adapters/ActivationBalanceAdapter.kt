package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BindingViewHolder
import app.adapters.ResultListener
import app.ui.widgets.ClickDispatcher

/**
 * The list adapter that most screens share: each item is inflated from layoutId with data binding
 * and bound under variableId; header rows come before the items and footer rows after them, each
 * with its own layout and variable. A click on a row, or on one of the viewIds views inside it (the
 * listener tells them apart by the view), reaches formInputListener for an item, resultListener for
 * a header and lifecycleListener for a footer (ClickDispatcher kind 10).
 */
open class ActivationBalanceAdapter(
    @JvmField val context: Context,
    @JvmField val layoutId: Int,
    @JvmField val variableId: Int,
    @JvmField val viewIds: IntArray?
) : ActivationSectionAdapter() {

    /** One clickable view inside each item (0: the whole row). */
    constructor(context: Context, layoutId: Int, variableId: Int, clickViewId: Int) :
            this(context, layoutId, variableId, if (clickViewId == 0) null else intArrayOf(clickViewId))

    @JvmField val inflater: LayoutInflater = LayoutInflater.from(context)
    @JvmField val headerItems: MutableList<ActivationBalanceHeaderItem> = ArrayList()
    @JvmField val footerItems: MutableList<ActivationBalanceHeaderItem> = ArrayList()

    @JvmField var formInputListener: FormInputListener? = null
    /** The item listener under the name most screens set; used when formInputListener is not set. */
    @JvmField var itemClickListener: FormInputListener? = null
    @JvmField var resultListener: ResultListener? = null
    @JvmField var lifecycleListener: LifecycleListener? = null

    override fun headerCount(): Int = headerItems.size

    fun footerCount(): Int = footerItems.size

    fun addHeader(item: ActivationBalanceHeaderItem) {
        headerItems.add(item)
        notifyDataSetChanged()
    }

    fun removeHeader(item: ActivationBalanceHeaderItem?) {
        if (headerItems.remove(item)) notifyDataSetChanged()
    }

    fun removeHeader() = clearHeaders()

    fun clearHeaders() {
        headerItems.clear()
        notifyDataSetChanged()
    }

    fun addFooter(item: ActivationBalanceHeaderItem) {
        footerItems.add(item)
        notifyDataSetChanged()
    }

    fun removeFooter() = clearFooters()

    /** The one footer row (the combo selector's primary item): a second call replaces it. */
    fun setPrimaryItem(item: ActivationBalanceHeaderItem) {
        footerItems.clear()
        addFooter(item)
    }

    /** The one header row (the combo selector's secondary item): a second call replaces it. */
    fun setSecondaryItem(item: ActivationBalanceHeaderItem) {
        headerItems.clear()
        addHeader(item)
    }

    fun clearFooters() {
        footerItems.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = headerItems.size + items.size + footerItems.size

    /** The view type is the row's layout, so headers and footers inflate their own. */
    override fun getItemViewType(position: Int): Int {
        val item = position - headerItems.size
        return when {
            position < headerItems.size -> headerItems[position].layoutId
            item < items.size -> layoutId
            else -> footerItems[item - items.size].layoutId
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, viewType, parent, false)
        val holder = BindingViewHolder(binding)
        val ids = if (viewType == layoutId) viewIds
        else (headerItems + footerItems).firstOrNull { it.layoutId == viewType }?.viewIds
        val click = ClickDispatcher(10, holder, this)
        holder.itemView.setOnClickListener(click)
        for (id in ids ?: IntArray(0)) (if (id == 0) holder.itemView else holder.itemView.findViewById<View>(id))?.setOnClickListener(click)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = position - headerItems.size
        when {
            position < headerItems.size -> onBindHeader(holder, position)
            item < items.size -> bindItem(holder, item)
            else -> onBindFooter(holder, item - items.size)
        }
    }

    /**
     * The row the screen marks as chosen (the upload gallery's picked photo), -1 for none. Once one
     * has been set, every item row gets variable 196 (the selection, as the item rows bind it).
     */
    @JvmField var selectedPosition: Int = -1

    private var selectionShown = false

    fun setSelectedPosition(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        if (previous >= 0) notifyItemChanged(headerItems.size + previous)
        if (position >= 0) notifyItemChanged(headerItems.size + position)
    }

    /** The rendered PDF pages become the rows (item_pdf_view binds each page under the adapter's variable). */
    fun setImages(images: List<android.graphics.Bitmap>) = setItems(images)

    private fun bindItem(holder: RecyclerView.ViewHolder, item: Int) {
        bind(holder, variableId, items[item])
        if (selectedPosition >= 0 || selectionShown) {
            selectionShown = true
            (holder as BindingViewHolder<*>).binding.setVariable(196, item == selectedPosition)
            holder.binding.executePendingBindings()
        }
    }

    open fun onBindHeader(holder: RecyclerView.ViewHolder, position: Int) {
        val header = headerItems[position]
        bind(holder, header.variableId, header.data)
        // The row's selection state (ComboSelectorView.bindSecondary) follows the bound row.
        (header.timer as? app.dispatch.TaggedHolder)?.bind((holder as BindingViewHolder<*>).binding)
    }

    open fun onBindFooter(holder: RecyclerView.ViewHolder, position: Int) {
        val footer = footerItems[position]
        bind(holder, footer.variableId, footer.data)
    }

    private fun bind(holder: RecyclerView.ViewHolder, variable: Int, value: Any?) {
        val binding = (holder as BindingViewHolder<*>).binding
        if (variable != 0) binding.setVariable(variable, value)
        binding.executePendingBindings()
    }
}
