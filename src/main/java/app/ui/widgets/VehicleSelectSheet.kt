package app.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.DismissDialogAction
import app.adapters.BindingItemAdapter
import app.session2.SessionManager2
import app.databinding.ListHeaderBinding
import app.dispatch.AnalyticsTracker
import app.dispatch.ItemCallback
import app.dispatch.TaggedDispatcher
import adapters.ActivationBalanceHeaderItem
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R

/**
 * Bottom sheet listing the session's vehicles, with an add-new footer when any vehicle exists.
 */
class VehicleSelectSheet @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyleAttr: Int = 0) : app.sheet.BaseSheet(context, attrs, defaultStyleAttr) {
    private val binding: ListHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bottom_sheet_select_vehicle_legacy, this, true)
    @JvmField var eventListener: VehicleSelectListener? = null
    private val adapter: BindingItemAdapter
    private var currentVehicleId: Long? = null
    @JvmField var selectedVehicleId: Long? = null

    override fun hide() {
        binding.recyclerView.scrollToPosition(0)
        super.hide()
    }

    fun loadVehicles() {
        val currentVehicle = SessionManager2.getSelectedVehicle(context)
        // A missing current vehicle is stored as -1, not null.
        currentVehicleId = currentVehicle?.id ?: -1L
        selectedVehicleId = AppUtils.getPrefLong(context, "VEHICLE_SELECTED_ID")

        val vehicles = SessionManager2.getVehicles(null)
        if (vehicles == null || vehicles.isEmpty()) {
            // With no vehicles the list is cleared and no footer is added.
            adapter.setItems(null)
        } else {
            // Both null and -1 mean no saved selection. In that case the first vehicle becomes
            // selected.
            if (selectedVehicleId == null || selectedVehicleId == -1L) {
                selectedVehicleId = vehicles.get(0).id
            }
            adapter.setItems(vehicles)
            adapter.notifyDataSetChanged()

            // Footer "Add New" vehicle
            val footer = ActivationBalanceHeaderItem(null, 1, R.layout.footer_vehicle_add_new, 0, R.id.add_button)
            adapter.addFooter(footer)
        }
        // The screen view is logged on every load, before the sheet is shown.
        val activity = this.activity ?: context
        val tracker = AnalyticsTracker.getInstance(activity)
        tracker.logScreen(activity, AnalyticsTracker.screenName(null, R.string.screen_vehicle_selector, activity))
        show()
    }

    fun setEventListener(eventListener: VehicleSelectListener?) {
        this.eventListener = eventListener
    }

    init {
        dialog = binding.container

        // The activity must be set first, because the navigation bar height below is read from it.
        activity = AppUtils.findActivity(context)
        val padding: Int = AppUtils.getNavigationBarHeight(activity)
        val recyclerView: RecyclerView = binding.recyclerView
        recyclerView.setPadding(0, 0, 0, padding)
        binding.imageView.setOnClickListener(DismissDialogAction(this, 5))
        adapter = BindingItemAdapter(context, this, intArrayOf(R.id.edit_button), 5)
        val layoutManager: LinearLayoutManager = LinearLayoutManager(context)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)
        recyclerView.setNestedScrollingEnabled(false)
        adapter.itemListener = ItemCallback(3, this, context)
        adapter.buttonListener = TaggedDispatcher(this, 9)
    }
}
