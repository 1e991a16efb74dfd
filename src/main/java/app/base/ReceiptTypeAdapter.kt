package app.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ActionListener
import br.com.dormerix.zonaazul.activity.SelectTypeReceiptActivity
import br.com.dormerix.zonaazul.model.History
import br.com.dormerix.zonaazul.utils.HistoryTypeLabels

/**
 * The receipt types of the receipt type screen, one checkable row each (its label); the first is
 * checked at the start, and a tap checks the row and hands its type to listener (ActionListener
 * kind 25, which makes it the screen's selectedType).
 */
class ReceiptTypeAdapter(
    private val context: Context,
    private val activity: SelectTypeReceiptActivity,
    val kind: Int,
) : RecyclerView.Adapter<ReceiptTypeAdapter.Holder>() {

    class Holder(val row: CheckedTextView) : RecyclerView.ViewHolder(row)

    @JvmField var listener: ActionListener? = null
    private val items = ArrayList<History.Type>()
    private var checked = 0

    fun setItems(list: List<History.Type>?) {
        items.clear()
        list?.let { items.addAll(it) }
        checked = 0
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = items[position]
        holder.row.text = HistoryTypeLabels.getLabel(context, type)
        holder.row.isChecked = position == checked
        holder.row.setOnClickListener {
            val previous = checked
            checked = holder.bindingAdapterPosition
            notifyItemChanged(previous)
            notifyItemChanged(checked)
            listener?.onTypeSelected(type)
        }
    }
}
