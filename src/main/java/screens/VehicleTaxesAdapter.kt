package screens

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapters.ActivationBalanceAdapter
import adapters.FormInputListener
import adapters.LifecycleListener
import app.adapters.BindingViewHolder

/**
 * The taxes list of the licensing / CRLV screen: each tax is bound under variableId and the
 * screen (handler) under handlerVariableId; a tapped tax reaches itemCallback, a tapped footer
 * actionCallback (the adapter's item and footer listeners under the screen's names).
 */
class VehicleTaxesAdapter(
    context: Context,
    private val handler: Any?,
    layoutId: Int,
    variableId: Int,
    private val handlerVariableId: Int
) : ActivationBalanceAdapter(context, layoutId, variableId, null) {

    @JvmField var itemCallback: FormInputListener? = null
    @JvmField var actionCallback: LifecycleListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        formInputListener = itemCallback
        lifecycleListener = actionCallback
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position - headerItems.size in items.indices) {
            (holder as BindingViewHolder<*>).binding.setVariable(handlerVariableId, handler)
        }
        super.onBindViewHolder(holder, position)
    }

    /** Drops the reference date header and the disclaimer footer. */
    fun reset() {
        headerItems.clear()
        footerItems.clear()
        notifyDataSetChanged()
    }

    fun refresh() = notifyDataSetChanged()
}
