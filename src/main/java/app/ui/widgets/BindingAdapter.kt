/*
 * Extends ActivationBalanceAdapter with two listeners that callers can set and a layout mode fixed
 * at construction. init routes the parent's formInputListener and lifecycleListener to
 * onChildClickListener and onItemClickListener. Each click reads the current field, so assigning
 * or replacing a listener later takes effect at once, and a null listener makes the click do
 * nothing. Binding turns on item-binding variable 61 first, except when layoutMode is
 * MODE_SESSION.
 */
package app.ui.widgets

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import adapters.ActivationBalanceAdapter
import adapters.ActivationBalanceHeaderItem
import adapters.FormInputListener
import adapters.LifecycleListener
import adapters.OnItemClickListener
import android.view.View
import app.adapters.BindingViewHolder

class BindingAdapter(
    context: Context,
    fitCenter: Int,
    muted: Int,
    modifierChains: IntArray?,
    val layoutMode: Int
) : ActivationBalanceAdapter(context, fitCenter, muted, modifierChains) {
    /** Clicks on an item's views (modifierChains) reach onChildClickListener; clicks on a footer reach onItemClickListener. */
    @JvmField var onChildClickListener: FormInputListener? = null
    @JvmField var onItemClickListener: OnItemClickListener? = null

    init {
        // View, item and position pass through unchanged.
        formInputListener = FormInputListener { view, item, position -> onChildClickListener?.onItemClick(view, item, position) }
        lifecycleListener = object : LifecycleListener {
            override fun onFooterClick(view: View, item: ActivationBalanceHeaderItem?, position: Int) {
                // The footer's item is dropped, and the listener receives this adapter in its
                // place along with the position.
                onItemClickListener?.onItemClick(view, this@BindingAdapter, position)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(layoutMode) {
            MODE_SESSION -> {
                super.onBindViewHolder(holder, position)
            }
            else -> {
                // Binding variable 61 of the item layout is switched on in this mode
                val binding1 = (holder as BindingViewHolder<*>).binding
                // The variable is set before super.onBindViewHolder, so the parent binds with it
                // already in place.
                binding1.setVariable(61, true)
                super.onBindViewHolder(holder, position)
            }
        }
    }

    companion object {
        /**
         * Only 0 takes the plain path; any other layoutMode goes through the else branch.
         */
        private const val MODE_SESSION = 0
    }
}
