package actions

import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.activity.BalanceDashboardActivity
import br.com.dormerix.zonaazul.model.Balance

/** A tap on a balance of the dashboard: logs the balance's title. */
class BalanceItemClickListener(private val activity: BalanceDashboardActivity, val kind: Int) : (Balance?) -> Unit {

    override fun invoke(balance: Balance?) {
        AnalyticsTracker.getInstance(activity).logEvent(null, "balance", "click", balance?.title)
    }
}
