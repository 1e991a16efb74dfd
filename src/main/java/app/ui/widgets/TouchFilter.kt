/*
 * Touch listener whose `mode` fixes the result: mode 0 never consumes events, 1 and 2 always do,
 * and any other mode consumes only events whose action is 2.
 */
package app.ui.widgets

import android.view.MotionEvent
import android.view.View

class TouchFilter(val mode: Int) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        when (mode ){
            0 -> return false
            1-> return true
            2-> return true
        }
        return event != null && event.getAction() == 2
    }
}
