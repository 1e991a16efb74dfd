/*
 * Shows a vehicle picker in a bottom sheet whose list is refilled from the session's vehicles each
 * time it opens. open, show and toggle go through refreshVehicles, which loads the list, pads it
 * above the navigation bar and expands the sheet. close, hide, dismiss and the timeout all go
 * through collapse. state follows the behaviour through the registered callback, and the three
 * open-state properties are read from it.
 */
package br.com.dormerix.zonaazul.view

import app.adapters.BindingItemAdapter
import android.app.Activity
import br.com.dormerix.zonaazul.model.Vehicle
import android.content.Intent
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.SelectVehicleBinding
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.session2.SessionManager2
import app.dispatch.AnalyticsTracker
import app.dispatch.ItemCallback
import app.dispatch.TaggedDispatcher
import adapters.ActivationBalanceHeaderItem
import app.ui.ClickDispatcher
import app.ui.widgets.BottomSheetStateCallback
import app.ui.widgets.VehicleCallback

class SelectVehicleBottomSheet @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding: SelectVehicleBinding
    private val bottomSheetBehavior: BottomSheetBehavior<View>

    private val vehicleAdapter: BindingItemAdapter

    @JvmField var eventListener: VehicleCallback? = null

    /** The behaviour's last settled state (BottomSheetStateCallback kind 1 keeps it). */
    var state: Int
    var expanded: Boolean = false
    var selectedVehicleId: Long? = null
    var currentVehicleId: Long? = null
    var loaded: Boolean = false
    @JvmField var activity: Activity? = null

    // The Java-style setters the screens call (the two fields are plain JVM fields).
    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun setEventListener(listener: VehicleCallback?) {
        eventListener = listener
    }

    /**
     * For the screens that take the pick as a vehicle result: a picked vehicle comes as
     * (206, RESULT_OK, data with "VEHICLE_EXTRA"), as the vehicle screens' results do; a cancel as
     * (206, RESULT_CANCELED, null).
     */
    fun setEventListener(listener: (Triple<Int, Int, Intent?>) -> Unit) {
        eventListener = object : VehicleCallback {
            override fun onVehicleSelected(vehicle: Vehicle?) {
                // The vehicle is put in as a Parcelable extra, so a null vehicle still sends
                // RESULT_OK, with a null extra.
                listener(Triple(206, Activity.RESULT_OK, Intent().putExtra("VEHICLE_EXTRA", vehicle as android.os.Parcelable?)))
            }

            override fun onIdSelected(id: Long?) {
                // An id pick is turned into a vehicle with SessionManager2.findVehicle and sent
                // the same way as a direct pick, so the lambda only ever sees one result form.
                onVehicleSelected(SessionManager2.findVehicle(id, "id"))
            }

            override fun onCancel() {
                listener(Triple(206, Activity.RESULT_CANCELED, null))
            }

            override fun onReset() {}
        }
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    val timeoutRunnable = Runnable { collapse() }

    /** Set when the add-new footer closed the sheet. */
    var addRequested: Boolean = false

    val isOpen: Boolean
        get() = state != BottomSheetBehavior.STATE_COLLAPSED && state != BottomSheetBehavior.STATE_HIDDEN

    val isExpanded: Boolean
        get() = isOpen

    /** The back handlers' name for [isOpen]: true while the sheet is open, so back collapses it first. */
    val isCollapsedOrHidden: Boolean
        get() = isOpen

    fun open() = refreshVehicles()

    /** The Java callers' name for [open] (the market value screen's valuation sheet). */
    fun show() = open()

    fun close() = collapse()

    fun hide() = collapse()

    fun dismiss() = collapse()

    fun toggle() = if (isOpen) collapse() else refreshVehicles()

    fun collapse() {
        // The listener hears onReset before the collapse is requested, on every call, even when
        // the sheet is already collapsed.
        eventListener?.onReset()
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    fun refreshVehicles() {
        val vehicle = SessionManager2.getSelectedVehicle(context)
        // With no selected vehicle in the session the id becomes -1, the same value treated as no
        // pick below.
        currentVehicleId = vehicle?.id ?: -1L
        selectedVehicleId = AppUtils.getPrefLong(context, "VEHICLE_SELECTED_ID")

        val vehicles = SessionManager2.getVehicles(null)
        val adapter = vehicleAdapter
        if (!vehicles.isNullOrEmpty()) {
            // Falls back to the first vehicle when nothing usable is stored: a stored -1 with
            // vehicles of ids 7 and 9 gives 7.
            if (selectedVehicleId == null || selectedVehicleId == -1L) {
                selectedVehicleId = vehicles[0].id
            }

            adapter?.setItems(vehicles)
            // Footers are cleared before the add-new footer is added, so repeated opens keep
            // exactly one footer.
            adapter?.clearFooters()

            val footer = ActivationBalanceHeaderItem(null, 1, R.layout.footer_vehicle_add_new, 0, R.id.add_button);
            adapter?.addFooter(footer)
        } else {
            // With no vehicles the list is emptied and no add-new footer is added.
            adapter?.setItems(null)
        }

        AnalyticsTracker.getInstance(context).trackScreen(activity, AnalyticsTracker.screenName(null, R.string.screen_vehicle_selector, context))

        var navigationBarHeight = AppUtils.getNavigationBarHeight(activity)

        // A zero height, whether from the stored activity or from none, makes it look up the
        // activity from the context, store it and ask again.
        if (navigationBarHeight == 0) {
            val hostActivity = AppUtils.findActivity(context)
            activity = hostActivity
            navigationBarHeight = AppUtils.getNavigationBarHeight(hostActivity)
        }

        binding.vehicleRecyclerView.setPadding(0, 0, 0, navigationBarHeight)
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bottom_sheet_select_vehicle, this, true)

        // Starts as hidden, so isOpen is false until the callback reports a state.
        state = BottomSheetBehavior.STATE_HIDDEN

        // Keep the content below the status bar.
        binding.content.run {
            // Insets replace the top padding with the status bar height and are returned
            // unconsumed, so children still get them; the setPadding below covers the time before
            // the first insets arrive.
            ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
                view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
                insets
            }
            setPadding(0, AppUtils.getStatusBarHeight(), 0, 0)
        }

        binding.buttonClose.setOnClickListener(ClickDispatcher(this, 4))

        // BottomSheetBehavior.from needs binding.layout to carry a bottom-sheet behaviour inside a
        // CoordinatorLayout. The callback is added before the first setState.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.layout)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 1))
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)

        val bindingItemAdapter = BindingItemAdapter(context, this, intArrayOf(R.id.edit_button), 4)

        vehicleAdapter = bindingItemAdapter
        binding.vehicleRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            setAdapter(vehicleAdapter)
            isNestedScrollingEnabled = false
        }

        vehicleAdapter.itemListener = ItemCallback(2, this, context)
        vehicleAdapter.buttonListener = TaggedDispatcher(this, 8)
    }
}
