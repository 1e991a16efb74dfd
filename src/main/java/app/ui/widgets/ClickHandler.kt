/*
 * One click listener shared by three controls of a VehicleNumberView, chosen by mode. Mode 0 opens
 * or closes the state options list, mode 1 logs a confirm event and schedules a DeferredUiAction,
 * and any other value fills and shows the help overlay in progressOverlay. All views and helpers
 * come from owner. Every branch hides the keyboard before it changes the screen, except the
 * closing of the options list.
 */
package app.ui.widgets

import android.os.Handler
import android.os.Looper
import android.view.View
import app.dispatch.AnalyticsTracker
import app.adapters.DismissClickListener
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R

class ClickHandler(
    val owner: VehicleNumberView,
    val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            MODE_VEHICLE_DROPDOWN -> {
                // State dropdown toggle click
                        val vs = owner.binding
                        val ctList1 = vs.optionsState
                        val ctList2 = vs.stateRecycler
                        val x1 = ctList1.visibility
                        // A visible list collapses to GONE; otherwise the keyboard is hidden and
                        // the list opens with the recycler sized to its rows.
                        if(x1 == View.VISIBLE) {
                            val x2 = View.GONE
                            ctList1.visibility = x2
                        } else {
                            owner.hideKeyboard()
                            val x3 = View.VISIBLE
                            ctList1.visibility = x3
                            val count1 = ctList2.adapter?.itemCount ?: 0
                            // Each row gets 36 dp: 5 states give 180 dp, which AppUtils.dpToPx
                            // converts to pixels. A recycler with no adapter counts 0 rows and
                            // gets height 0.
                            val dp1 = (count1 * 36)
                            val adaptedValue = dp1.toFloat()
                            val pixels1 = AppUtils.dpToPx(adaptedValue)
                            val height1 = pixels1.toInt()
                            ctList2.layoutParams.height = height1
                        }
                        // Runs after both opening and closing. A new DismissClickListener replaces
                        // the list's click listener on every click.
                        ctList1.requestFocus()
                        ctList1.setOnClickListener(DismissClickListener(1))
                    }
            MODE_VEHICLE_CONFIRM -> {
                // Confirm click
                        val owner1 = owner
                        // The event is logged before the keyboard is hidden and before the
                        // deferred action is scheduled.
                        AnalyticsTracker.getInstance(owner1.context).logEvent(AnalyticsTracker.screenName(null, R.string.screen_renavam, owner1.context), "renavam", "click", "confirm", null, false)
                        owner.hideKeyboard()
                        // The action runs on the main thread 300 ms later, not within this click.
                        Handler(Looper.getMainLooper()).postDelayed(DeferredUiAction(owner, 4), 300L)
                    }
            else -> {
                // Help click
                        owner.hideKeyboard()
                        val ibs1 = owner.progressOverlay
                        val R1 = R.string.renavam_help_title
                        ibs1.title = R1
                        val R3 = R.string.renavam_help_description
                        ibs1.description = R3
                        val R5 = R.drawable.renavam_sample
                        ibs1.image = R5
                        // bindContent comes after all three assignments, so it applies title,
                        // description and image together.
                        ibs1.bindContent()
            }
        }
    }

    companion object {
        private const val MODE_VEHICLE_DROPDOWN = 0
        private const val MODE_VEHICLE_CONFIRM = 1
    }
}
