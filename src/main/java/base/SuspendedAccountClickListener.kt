package base

import android.view.View
import br.com.dormerix.zonaazul.activity.SuspendedAccountHistoryActivity

/**
 * The suspended account screen's taps: kind 0 (the action button, shown while an order is
 * pending) pays the pending order; kind 1 (the empty state) loads the history again.
 */
class SuspendedAccountClickListener(private val activity: SuspendedAccountHistoryActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.openPendingPayment(activity.pendingOrder)
            else -> activity.refreshHistory(true)
        }
    }
}
