/*
 * A bottom sheet that loads fuel types over the event bus, lists them in a two-column grid and
 * hands the chosen one to a listener when the sheet is confirmed. Each show clears the selection,
 * registers on the bus, shows a spinner and posts a fresh request. Only a loaded or failed event
 * that refers back to that request updates the sheet. The bus registration lasts from show until
 * hide or detachment from the window, so events that arrive while the sheet is closed are not
 * received.
 */
package app.sheet

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.activity.results.CallbackRouter
import app.adapters.BindingItemAdapter
import app.api.callback.FuelTypeRequest
import app.api.callback.InsuranceRequestFailed
import app.api.callback.FuelTypesLoadedEvent
import app.ui.ClickDispatcher
import app.ui.widgets.BottomSheetStateCallback
import br.com.dormerix.zonaazul.model.FuelType
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.databinding.FuelTypeBinding
import decoration.SpacingItemDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FuelTypeSheet : BottomSheetLayout {

    val binding: FuelTypeBinding
    val adapter: BindingItemAdapter
    /**
     * Reset to null on every show and passed to the listener on confirm, so a confirm without a
     * pick reports null.
     */
    var selectedFuel: FuelType? = null
    private var listener: Listener? = null
    /**
     * Replaced by a new empty list on each show; the loaded list goes to the adapter, not into
     * this field.
     */
    var items: ArrayList<FuelType>? = null
    /**
     * The request posted by the latest show. Replies are matched against it with ==, so answers to
     * an earlier request are dropped.
     */
    private var selectedEvent: FuelTypeRequest? = null

    /** Told the fuel type chosen when the sheet is confirmed (its button). */
    interface Listener {
        fun onFuelTypeSelected(vehicle: Vehicle?, fuelType: FuelType?)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    constructor(context: Context) : this(context, null, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    override fun hide() {
        // A confirmed sheet hands the chosen fuel type on as it closes; the sheet is tied to no vehicle.
        if (confirm) {
            confirm = false
            listener?.onFuelTypeSelected(null, selectedFuel)
        }
        super.hide()
        // Unregistering after the base hide means no loaded or failed event reaches a closed
        // sheet.
        EventBus.getDefault().unregister(this)
    }

    override fun show() {
        super.show()
        this.items = ArrayList()
        if (this.adapter != null) {
            this.selectedFuel = null
            this.adapter.setSelectedItem(null)
        }
        // EventBus throws if an object registers twice, hence the check. Registering before the
        // post lets a reply delivered during the post be received.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.loading.show()
        this.selectedEvent = FuelTypeRequest()
        EventBus.getDefault().post(this.selectedEvent)
    }

    /**
     * Drops the bus registration when the view leaves the window, even if hide was not called, so
     * the bus stops holding this sheet.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe
    fun onEvent(event: FuelTypesLoadedEvent) {
        if (event.target == this.selectedEvent) {
            // The result is shown on the main looper after a 300 ms delay. A null list and an
            // empty list both count as having no items; the list is still handed to the adapter.
            Handler(Looper.getMainLooper()).postDelayed({
                binding.loading.hide()
                val items = event.items
                binding.setHasItems(items != null && !items.isEmpty())
                adapter.setItems(items)
            }, 300.toLong())
        }
    }

    @Subscribe
    fun onEvent(event: InsuranceRequestFailed) {
        // A failure for this request stops the spinner and shows an error, leaving the list as it
        // was.
        if (event.request == this.selectedEvent) {
            binding.loading.hide()
            DialogUtils.showResponseError(context, event, 1, null)
        }
    }

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bottom_sheet_fuel_type, this, true)
        val rvItems = binding.rvItems
        block = binding.block
        dialog = binding.dialog
        block?.setVisibility(View.GONE)
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 9))
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        this.adapter = BindingItemAdapter(context, this)
        rvItems.setLayoutManager(GridLayoutManager(context, 2))
        rvItems.addItemDecoration(
            SpacingItemDecoration(
                AppUtils.dpToPx(5.0f).toInt(),
                AppUtils.dpToPx(5.0f).toInt(),
                0,
                AppUtils.dpToPx(13.0f).toInt(),
                true
            )
        )
        rvItems.setAdapter(this.adapter)
        this.adapter.formInputListener = CallbackRouter(this, 10)
        binding.button.setOnClickListener(ClickDispatcher(this, 22))
    }
}
