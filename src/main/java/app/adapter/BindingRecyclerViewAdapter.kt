package app.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ui.widgets.ItemEventListener

/**
 * A list adapter whose rows are inflated from the shared [layouts] map, keyed by view type (the
 * type's own layout, else [layoutId]); a row's item is bound under variableId when the layout has
 * a binding, and kept as the row's tag. A tap on a row reaches clickListener with the row.
 */
open class BindingRecyclerViewAdapter<T>(
    context: Context,
    @JvmField val layoutId: Int,
    @JvmField val variableId: Int,
    list: List<T>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    @JvmField val inflater: LayoutInflater = LayoutInflater.from(context)
    @JvmField var clickListener: ItemEventListener? = null
    private var list: List<T>? = list

    val items: List<T>? get() = list

    fun setItems(items: List<T>?) {
        list = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list?.size ?: 0

    override fun getItemViewType(position: Int): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = layouts.get(viewType) ?: layoutId
        val view = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, parent, false)?.root ?: inflater.inflate(layout, parent, false)
        view.setOnClickListener(this)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list?.getOrNull(position)
        holder.itemView.tag = item
        DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)?.let {
            it.setVariable(variableId, item)
            it.executePendingBindings()
        }
    }

    override fun onClick(view: View) {
        clickListener?.onItemSelected(view, null)
    }

    companion object {
        /** The row layout of each view type. */
        @JvmField val layouts = SparseArray<Int>()
    }
}
