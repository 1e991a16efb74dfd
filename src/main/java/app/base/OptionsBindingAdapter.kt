/*
 * Serves as one list adapter for several screens, and the constructor used sets kind. Each
 * constructor passes its own item layout and variable id to the base adapter and keeps the
 * activity. When binding, each kind reads that screen's current state, such as the search text or
 * the selected id. It sets this on the row binding and then lets the base adapter bind the item.
 * Only kind 1 changes view creation, by hooking the taxes header to a bottom sheet.
 */
package app.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapters.ActivationBalanceAdapter
import app.adapters.BindingViewHolder
import app.databinding.BookingLocalOptionBinding
import app.databinding.FuelSubTypeBinding
import app.databinding.OptionItemBinding
import app.databinding.TypeformVehicleOptionBinding
import app.ui.widgets.InputWatcher
import br.com.dormerix.zonaazul.activity.VehicleSearchModelActivity
import br.com.dormerix.zonaazul.activity.VehicleTaxesDashboardActivity
import br.com.dormerix.zonaazul.activity.booking.BookingSearchLocalActivity
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlSubTypeActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormOptionsActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormVehicleOptionsActivity
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.view.compose.HeaderTaxesDashboard
import br.com.jalravo.R
import java.util.WeakHashMap

class OptionsBindingAdapter : ActivationBalanceAdapter {

    /**
     * Set only together with the matching activity type, so the casts on kind in both overrides
     * depend on it.
     */
    private val kind: Int
    private val activity: BaseActivity2
    /**
     * Weak keys let an edit text be collected once no row holds it. The map only records which
     * edit texts already have a watcher.
     */
    private val watchedInputs = WeakHashMap<View, Boolean>()

    /**
     * Only this constructor passes ids through to the base adapter; the others pass null.
     */
    constructor(activity: VehicleSearchModelActivity, context: VehicleSearchModelActivity, ids: IntArray?) : super(context, R.layout.item_vehicle_model, 24, ids) {
        this.kind = 0
        this.activity = activity
    }

    constructor(activity: ZulFormOptionsActivity) : super(activity, R.layout.item_typeform_option, 151, null) {
        this.kind = 2
        this.activity = activity
    }

    constructor(activity: ZulFormVehicleOptionsActivity) : super(activity, R.layout.item_typeform_vehicle_option, 252, null) {
        this.kind = 3
        this.activity = activity
    }

    constructor(activity: BookingSearchLocalActivity) : super(activity, R.layout.item_booking_local_option, 151, null) {
        this.kind = 4
        this.activity = activity
    }

    constructor(activity: VehicleTaxesDashboardActivity) : super(activity, R.layout.item_menu_vehicle_taxes, 48, null) {
        this.kind = 1
        this.activity = activity
    }

    constructor(activity: FuelControlSubTypeActivity) : super(activity, R.layout.item_fuel_sub_type, 79, null) {
        this.kind = 5
        this.activity = activity
    }

    /**
     * Each branch casts the holder to BindingViewHolder, so rows of these kinds must be created by
     * the binding base adapter. Kind 1 and any unknown kind get only the base binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                val activity = activity as VehicleSearchModelActivity
                val input = activity.binding.searchInput.inputText.text
                // A null search text leaves the variable untouched, so the row keeps what it was
                // bound with before.
                if (input != null) {
                    val inputText = input.toString()
                    (holder as BindingViewHolder<*>).binding.setVariable(180, inputText)
                }
                super.onBindViewHolder(holder, position)
            }
            2 -> {
                val itemBinding = (holder as BindingViewHolder<*>).binding as OptionItemBinding
                val activity = activity as ZulFormOptionsActivity
                // Both the selected choice id and the typed text go to every row, so each row can
                // compare them with its own option.
                itemBinding.setVariable(196, activity.selectedChoice?.id)
                itemBinding.setVariable(113, activity.choiceText)
                // Only the "other" choice takes focus and opens the keyboard, after 300 ms. An
                // InputWatcher is added once per edit text of that row.
                if (activity.selectedChoice?.id?.equals("other") == true) {
                    // Scheduled again on every bind of this row while "other" is selected.
                    DelayedTasks.postDelayed(activity, {
                        itemBinding.editText.requestFocus()
                        activity.openKeyboard(itemBinding.editText)
                    }, 300L, false)
                    // put returns the previous value, and null means this edit text had no watcher
                    // yet. Rebinding a recycled row therefore never stacks a second watcher.
                    if (watchedInputs.put(itemBinding.editText, true) == null) {
                        itemBinding.editText.addTextChangedListener(InputWatcher(activity, 3))
                    }
                }
                super.onBindViewHolder(holder, position)
            }
            3 -> {
                val itemBinding = (holder as BindingViewHolder<*>).binding as TypeformVehicleOptionBinding
                val activity = activity as ZulFormVehicleOptionsActivity
                itemBinding.setVariable(196, activity.selectedVehicle?.id)
                super.onBindViewHolder(holder, position)
            }
            4 -> {
                val itemBinding = (holder as BindingViewHolder<*>).binding as BookingLocalOptionBinding
                val activity = activity as BookingSearchLocalActivity
                // Reads the search field text at bind time, so rows show whatever text was typed
                // when they were last bound.
                itemBinding.setVariable(180, activity.binding.searchField.getInputText().text.toString())
                itemBinding.setVariable(243, activity.selectedOption)
                super.onBindViewHolder(holder, position)
            }
            5 -> {
                val itemBinding = (holder as BindingViewHolder<*>).binding as FuelSubTypeBinding
                val activity = activity as FuelControlSubTypeActivity
                // The selected fuel type is set on every row, so each row can check it against its
                // own item.
                itemBinding.setVariable(196, activity.selectedFuelType)
                super.onBindViewHolder(holder, position)
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Only kind 1 alters creation. Other kinds return the base holder unchanged.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (kind) {
            1 -> {
                val holder = super.onCreateViewHolder(parent, viewType)
                // Rows whose layout has no header widget are returned without a listener.
                holder.itemView.findViewById<HeaderTaxesDashboard?>(R.id.header_widget)?.let { header ->
                    header.setListener({
                        (activity as VehicleTaxesDashboardActivity).openTaxesCouponBottomSheet()
                    })
                }
                return holder
            }
            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }

}
