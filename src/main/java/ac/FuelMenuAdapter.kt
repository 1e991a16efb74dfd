package ac

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.dormerix.zonaazul.model.SubmenuDashboard
import br.com.jalravo.R

/**
 * The fuel dashboard's menu: one row (layout itemLayout) per entry, showing its title; a tap hands
 * the entry to itemAction. variableId is the row's binding variable and header the optional header.
 */
class FuelMenuAdapter(
    private val context: Context,
    private val itemLayout: Int,
    private val variableId: Int,
    private val header: Any?,
) : RecyclerView.Adapter<FuelMenuAdapter.Holder>() {

    var itemAction: ((SubmenuDashboard) -> Unit)? = null
    private var items: List<SubmenuDashboard> = emptyList()

    fun submitItems(newItems: List<SubmenuDashboard>?) {
        items = newItems ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(itemLayout, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.itemView.setOnClickListener { itemAction?.invoke(item) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.title)!!
    }
}
