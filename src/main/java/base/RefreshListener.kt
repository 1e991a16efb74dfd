package base

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapters.FormInputListener
import analytics2.DashboardLauncher
import br.com.dormerix.zonaazul.activity.VehicleTaxesDashboardActivity
import br.com.dormerix.zonaazul.model.Dashboard
import br.com.dormerix.zonaazul.model.SubmenuDashboard
import app.api.callback.Sentinel
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.activity.UserBalanceActivity
import org.greenrobot.eventbus.EventBus

/**
 * Pull-to-refresh of a screen: kind 3 (the user's balance) asks for the funds again as its start
 * does (a fresh request token, so only its reply is taken); other kinds reload the screen
 * through onConnectivityChanged(true), as the taxes dashboard does when it starts. As the taxes
 * dashboard's item listener, a tapped entry opens its page or screen (a home card: as a dashboard does).
 */
class RefreshListener @JvmOverloads constructor(private val activity: BaseActivity2, private val kind: Int = 0) :
    SwipeRefreshLayout.OnRefreshListener, FormInputListener {

    override fun onRefresh() {
        if (kind == 3) {
            val screen = activity as UserBalanceActivity
            screen.needsReload = true
            screen.binding.loadingView.show()
            screen.requestToken = Sentinel()
            EventBus.getDefault().post(screen.requestToken)
            return
        }
        activity.onConnectivityChanged(true)
    }

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        // A taxes entry opens its page, or its screen as the dashboard's own links open it.
        if (item is SubmenuDashboard && activity is VehicleTaxesDashboardActivity) {
            if (item.url != null) return activity.openSubmenu(item)
            DashboardLauncher(activity, if (item.id == "CRLV") "CRLV_DASHBOARD" else item.id).launch(if (item.id == "FINES") 201 else 0)
            return
        }
        activity.handleDashboardCard(item as? Dashboard)
    }
}
