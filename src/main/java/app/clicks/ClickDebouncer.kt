package app.clicks

import android.os.SystemClock
import android.view.View

/**
 * Passes a click on to [listener] only when the last accepted click is at least [DEBOUNCE_MS]
 * old, so a double tap on a button runs its action once.
 */
class ClickDebouncer(private val listener: View.OnClickListener) : View.OnClickListener {

    /** Time of the last accepted click; null until the first one, which always goes through. */
    private var lastClickTime: Long? = null

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last != null && now - last < DEBOUNCE_MS) return
        lastClickTime = now
        listener.onClick(view)
    }

    companion object {
        const val DEBOUNCE_MS = 1000L
    }
}
