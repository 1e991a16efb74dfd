package app.ui.widgets

import android.view.MotionEvent
import android.view.View

/**
 * Touch listener whose [kind] picks what a touch on the view does to [target]. Kind 1: a touch on
 * an auto-dismissing banner ([NotificationView]) hides it and is consumed. Other kinds pass the
 * touch on.
 */
class TouchListener(val target: Any?, val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (kind) {
            1 -> {
                (target as NotificationView).hide()
                return true
            }
        }
        return false
    }
}
