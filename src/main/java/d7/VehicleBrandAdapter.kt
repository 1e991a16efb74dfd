/*
 * Lists brands in a RecyclerView by diffing the lists submitted to it. Each row is inflated
 * through data binding, and taps go to an optional callback.
 */
package d7

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemRowBinding
import br.com.dormerix.zonaazul.model.Automaker
import br.com.jalravo.R

/**
 * The insurer quote's vehicle brands (item_automaker rows, the brand under variable 9); a tapped row hands its brand
 * to [onItemClick].
 */
class VehicleBrandAdapter(context: Context) : ListAdapter<Automaker, VehicleBrandAdapter.Holder>(SameBrand) {

    private val inflater = LayoutInflater.from(context)

    /**
     * While this is null, taps do nothing. The listener reads it at tap time, so it can be set
     * before or after rows are bound.
     */
    var onItemClick: ((Automaker) -> Unit)? = null

    class Holder(val binding: ItemRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(inflater, R.layout.item_automaker, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val brand = getItem(position)
        /**
         * executePendingBindings applies the brand to the views now rather than on the next frame,
         * so a recycled row does not first draw its previous brand.
         */
        holder.binding.setVariable(9, brand)
        holder.binding.executePendingBindings()
        holder.itemView.setOnClickListener { onItemClick?.invoke(brand) }
    }

    private object SameBrand : DiffUtil.ItemCallback<Automaker>() {
        /**
         * Rows match by name, so two brands with the same name count as one row. Contents are
         * compared with equals to decide whether a matched row rebinds.
         */
        override fun areItemsTheSame(oldItem: Automaker, newItem: Automaker) = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: Automaker, newItem: Automaker) = oldItem == newItem
    }
}
