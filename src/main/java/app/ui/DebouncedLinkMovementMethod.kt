package app.ui

import android.os.SystemClock
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * A [LinkMovementMethod] subclass that debounces clicks on links embedded in a [TextView],
 * so the [onUrlClick] callback is triggered at most once per [debounceTime] milliseconds.
 *
 * @param onUrlClick Callback triggered with the specific [URLSpan][android.text.style.URLSpan]
 *                   when a link is clicked.
 */
class DebouncedLinkMovementMethod(
    @JvmField val onUrlClick: (URLSpan) -> Unit
) : LinkMovementMethod() {

    /**
     * Starting at 0 lets the first link click through once elapsedRealtime exceeds debounceTime.
     */
    @JvmField
    var lastCallTime: Long  = 0L

    /** The minimum time, in milliseconds, required between consecutive link clicks. */
    @JvmField
    var debounceTime: Int = 1000

    override fun onTouchEvent(view: TextView?, text: Spannable?, event: MotionEvent?): Boolean {
        if (view == null || text == null || event == null) {
            return false
        }
        // Subtracting padding and adding scroll maps the touch into the layout's text coordinates.
        val x = event.x.toInt() - view.totalPaddingLeft + view.scrollX
        val y = event.y.toInt() - view.totalPaddingTop + view.scrollY

        val layout = view.layout
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())

        // When several URL spans cover the offset, only the first is used.
        val span = text.getSpans(off, off, URLSpan::class.java).firstOrNull()

        if (span != null && event.actionMasked == MotionEvent.ACTION_UP) {
            // Dedupe: se depois de 1s, executa o callback.
            if (SystemClock.elapsedRealtime() - lastCallTime < debounceTime)
                // Example: clicks at 10000 ms and 10400 ms are 400 apart, under 1000, so the
                // second is ignored.
                return false
            // Only accepted clicks reset the timer, so ignored clicks do not extend the window.
            lastCallTime = SystemClock.elapsedRealtime()
            onUrlClick(span)
            return true
        }

        // Touches that miss a link are still consumed.
        return true
    }
}
