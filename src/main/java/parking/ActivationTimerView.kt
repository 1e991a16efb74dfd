package parking

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import adapters.FormInputListener
import br.com.dormerix.zonaazul.model.CompleteActivation
import java.util.Locale

/**
 * The activation detail's countdown: the time the activation has left, as "HH:mm:ss", ticking
 * each second while it is shown. When the time runs out the listener hears it once (with the
 * activation as item). Silent mode (the alarm snoozed) only stops the ticking, as the screen hides
 * the view then.
 */
class ActivationTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var activation: CompleteActivation? = null
    private var listener: FormInputListener? = null
    private var silent = false
    private var finished = false

    private val tick = object : Runnable {
        override fun run() {
            update()
            if (!silent && !finished && isAttachedToWindow) postDelayed(this, 1000L)
        }
    }

    fun setActivation(activation: CompleteActivation?) {
        this.activation = activation
        finished = false
        restart()
    }

    fun setListener(listener: FormInputListener?) {
        this.listener = listener
    }

    fun setSilent(silent: Boolean) {
        this.silent = silent
        restart()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restart()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    private fun restart() {
        removeCallbacks(tick)
        tick.run()
    }

    private fun update() {
        val current = activation?.activation
        if (current == null) {
            text = null
            return
        }
        val remaining = current.liveRemainingTime.coerceAtLeast(0L) / 1000L
        text = String.format(Locale.getDefault(), "%02d:%02d:%02d", remaining / 3600, remaining / 60 % 60, remaining % 60)
        if (remaining == 0L && !finished) {
            finished = true
            listener?.onItemClick(this, activation, 0)
        }
    }
}
