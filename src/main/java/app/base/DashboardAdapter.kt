/*
 * Runs the dashboard card list in a staggered grid: it inflates the layout registered for each
 * view type, gives some types the full row width, and wires each card's inner widget listeners.
 * Selections on a stack card go to the activity's handleDashboardCard with the tapped view's tag.
 * Selections on a large image card post a BookingAvailabilityCards event on the default EventBus.
 * Binding lets the base adapter run first and then hands the row's item to the large image widget.
 */
package app.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.BindingRecyclerViewAdapter
import br.com.dormerix.zonaazul.model.Dashboard
import org.greenrobot.eventbus.EventBus

import app.events2.BookingAvailabilityCards
import app.ui.widgets.ItemEventListener
import br.com.dormerix.zonaazul.activity.MainPlusActivity
import br.com.dormerix.zonaazul.view.compose.dashboard.DashboardImageLarge
import br.com.dormerix.zonaazul.view.compose.dashboard.DashboardStackLarge
import br.com.jalravo.R

class DashboardAdapter(private val activity: MainPlusActivity) : BindingRecyclerViewAdapter<Dashboard>(activity, 0, 48, null) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
        // The layout comes from the map shared with the base adapter. A view type with no
        // registered layout makes this cast throw.
        val layout = BindingRecyclerViewAdapter.layouts.get(viewType) as Int
        val view = inflater.inflate(layout, parent, false)
        // The adapter itself receives clicks on every inflated row.
        view?.setOnClickListener(this)
        val viewHolder: RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(view) {}
        // The cast holds only while the list uses a StaggeredGridLayoutManager. Inflating with the
        // parent gives the view params from that layout manager.
        val layoutParams = viewHolder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
        // Rows of these view types take the whole row width; all other types share the grid
        // columns.
        if(viewType == 2 || viewType == 3 || viewType == 4 || viewType == 6 || viewType == 7 || viewType == 8) {
            layoutParams.isFullSpan = true
        }
        viewHolder.itemView.layoutParams = layoutParams
        // A tapped view with no Dashboard tag passes null to the activity.
        viewHolder.itemView.findViewById<DashboardStackLarge?>(R.id.stack)?.let { stack ->
            stack.listener = ItemEventListener { v, _ -> activity.handleDashboardCard(v?.tag as Dashboard?) }
        }
        // Posts only when the selected item is a View that carries a non-null tag.
        viewHolder.itemView.findViewById<DashboardImageLarge?>(R.id.large_image)?.let { image ->
            image.listener = ItemEventListener { _, item -> (item as? View)?.tag?.let { EventBus.getDefault().post(BookingAvailabilityCards(it, R.id.switch_section)) } }
        }
        return viewHolder
    }

    // The large card shows the row's dashboard.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // getOrNull turns a missing list or an out-of-range position into null instead of
        // throwing.
        holder.itemView.findViewById<DashboardImageLarge?>(R.id.large_image)?.dashboard?.value = items?.getOrNull(position)
    }

    companion object {
        /**
         * Runs once, when the companion is first initialised, so view type 0 maps to the dashboard
         * item before any holder is created.
         */
        init { layouts.put(0, R.layout.item_dashboard) }
    }
}
