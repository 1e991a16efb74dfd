/*
 * Shows a countdown to endDate that refreshes itself once per second on the main thread while
 * attached to a window. onAttachedToWindow starts the ticks, and updateCountDown re-posts
 * tickRunnable while remainingMillis is positive. onDetachedFromWindow drops the pending tick, and
 * running records whether ticks are scheduled. When the count is over, the listener is used to
 * mark the payment screen as expired.
 */
package br.com.dormerix.zonaazul.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.LongValueBinding
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.dormerix.zonaazul.model.Order
import br.com.jalravo.R
import app.events2.BookingAvailabilityCards
import java.util.Date
import widgets.CountDownListener

class CountDownTimeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    lateinit var binding: LongValueBinding

    private var countDownListener: CountDownListener? = null

    private var running: Boolean = false
    private var remainingMillis: Long = 0
    private var endDate: Date? = null
    private var order: Order? = null

    private val tickHandler = Handler(Looper.getMainLooper())

    fun updateCountDown() {
        if (isInEditMode) {
            return
        }
        val end = endDate ?: return

        // Dropping any queued tick first keeps at most one tickRunnable pending, even when this is
        // called from outside a tick.
        tickHandler.removeCallbacks(tickRunnable)

        if (remainingMillis > 0) {
            tickHandler.postDelayed(tickRunnable, 1000)
        } else {
            running = false
            val listener = countDownListener
            if (listener != null) {
                // The countdown ended: update the payment screen.
                ((listener as BookingAvailabilityCards).target as PixPaymentActivity).binding.setExpired(true)
            }
        }

        val currentDate = Date()
        // The shown value is the time left, clamped at zero: end 10:00:30 and now 10:00:05 give
        // 25000 ms, and any time after the end gives 0.
        binding.setValue(Math.max(0L, end.time - currentDate.time))
    }

    private val tickRunnable = Runnable { updateCountDown() }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (!running && remainingMillis > 0) {
            updateCountDown()
            running = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (running) {
            // Without this, the main-looper handler would keep calling updateCountDown on a
            // detached view.
            tickHandler.removeCallbacks(tickRunnable)
            running = false
        }
    }

    fun setListener(countDownListener: CountDownListener) {
        this.countDownListener = countDownListener
    }

    init {
        if (isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.component_count_down_time, this, true)
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_count_down_time, this, true)
        }
    }
}
