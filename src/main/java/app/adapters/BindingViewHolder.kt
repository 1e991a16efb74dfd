package app.adapters

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A list row that keeps the data binding it was inflated with; the adapter binds its item through it. */
class BindingViewHolder<T : ViewDataBinding>(@JvmField val binding: T) : RecyclerView.ViewHolder(binding.root)
