/*
 * A bottom sheet that lets the user pick how often a car part is serviced from three choices
 * derived from its current interval, and passes the choice to its listener on confirmation. show()
 * derives half, regular and extended intervals, places the slider at the one matching the next
 * service and labels all three. selectedInterval() then maps the slider back to an interval, and
 * hide() delivers it when the inherited confirm flag is set. The three interval fields are written
 * only by show(), so before it runs every choice is 0.
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.MaintenanceSheetBinding
import app.ui.ClickDispatcher
import app.ui.widgets.BottomSheetStateCallback
import br.com.dormerix.zonaazul.model.CarPartReview
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class MaintenanceServiceSheet @JvmOverloads constructor(
        context: Context, attrs:
        AttributeSet? = null, defStyleAttr: Int = 0
) : BottomSheetLayout(context, attrs, defStyleAttr) {

    private var halfInterval = 0L
    private var serviceInterval = 0L
    private var extendedInterval = 0L

    var carPartReview: CarPartReview? = null
    var position: Int? = null

    lateinit var listener: MaintenanceSheetListener

    @JvmField
    val binding = DataBindingUtil.inflate<MaintenanceSheetBinding>(
            LayoutInflater.from(context),
            R.layout.bottom_sheet_maintenance_service_every, this, true
    )

    init {
        block = binding.content
        dialog = binding.mDialog
        bottomSheetBehavior = BottomSheetBehavior.from(binding.dragger)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 11))
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        binding.negative.setOnClickListener(
                ClickDispatcher(this, 24)
        )
        binding.value.addOnChangeListener(ServiceEveryChangeListener(this))
        binding.value.addOnSliderTouchListener(ServiceEveryTouchListener(this))
    }

    override fun show() {
        val carPartReview = carPartReview ?: return

        binding.cpr = carPartReview

        val averageInterval = carPartReview.serviceEvery
        // For example, serviceEvery 30 gives 15, 30 and 45. serviceEvery 31 gives 15 (integer
        // division), 31 and 46 (46.5 truncated by toLong). A null serviceEvery sets all three to
        // 0.
        halfInterval = averageInterval?.div(2) ?: 0
        serviceInterval = averageInterval ?: 0
        extendedInterval = averageInterval?.times(1.5F)?.toLong() ?: 0

        val currentInterval = carPartReview.nextService

        // Slider position: half interval at 0, regular interval at 50, extended interval at 100
        val currentValue = when (currentInterval) {
            halfInterval -> 0F
            serviceInterval -> 50F
            extendedInterval -> 100F
            else -> 50F
        }

        with(binding) {
            value.setValue(currentValue)
            halfIntervalValue.text = DateUtils.formatInterval(halfInterval)
            // The label matching the slider is fully opaque; the other two are dimmed to half.
            halfIntervalValue.alpha = if (currentValue == 0F) 1F else 0.5F
            intervalValue.text = DateUtils.formatInterval(serviceInterval)
            intervalValue.alpha = if (currentValue == 50F) 1F else 0.5F
            extendedIntervalValue.text = DateUtils.formatInterval(extendedInterval)
            extendedIntervalValue.alpha = if (currentValue == 100F) 1F else 0.5F
        }
        super.show()
    }

    /** The interval the slider points at: half at 0, regular at 50, extended at 100. */
    fun selectedInterval(): Long = when {
        // Exactly 25 and exactly 75 fall through to the regular interval.
        binding.value.value < 25F -> halfInterval
        binding.value.value > 75F -> extendedInterval
        else -> serviceInterval
    }

    /** A confirmed sheet (its save button) hands the chosen interval to the listener as it closes. */
    override fun hide() {
        if (confirm) {
            confirm = false
            // carPartReview and position are passed as they stand and may be null.
            listener.onServiceEverySelected(carPartReview, position, selectedInterval())
        }
        super.hide()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
