/*
 * Shows the payment submenu as a Compose list built from the "PAYMENT" repository entries and
 * opens the matching screen for each tapped entry. onCreate builds the list, sets the content and
 * then edits the balance entry. It can also jump straight to a screen named by a notification
 * route. openMenuItem is the single dispatcher used both by list taps and by those routes. Result
 * codes 7 and 5 coming back from child screens are passed up the chain and close this screen.
 */
package br.com.dormerix.zonaazul.activity

import androidx.compose.runtime.Composable
import analytics.AnalyticsLogger
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.base.BaseActivity2
import app.base.tile
import br.com.dormerix.zonaazul.model.SubMenu
import br.com.dormerix.zonaazul.model.SubMenuRepo
import br.com.jalravo.R
import app.ui.ToolBar
import androidx.activity.compose.setContent
import app.core.AddressManager
import app.session2.SessionManager2
import app.dispatch.AnalyticsTracker

/**
 * Holds the route read from the notification bundle. It stays null when the activity was not
 * opened from a notification.
 */
class SubMenuPaymentActivity : BaseActivity2() {
    var routePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returns a nullable list that is mutated further down, so the same instance handed to
        // tile() below carries those edits.
        val list = SubMenuRepo.getList("PAYMENT")
        if (currentUser == null) currentUser = SessionManager2.getCurrentUser()
        AnalyticsLogger.logEvent("PAYMENT_CARDS", currentUser)

        intent.flags
        // The route lives at "path" inside the nested "routeNotification" bundle. If either is
        // missing, the route is null and no jump happens.
        routePath = intent.getBundleExtra("routeNotification")?.getString("path")
        setContent {
            MaterialTheme {
                Scaffold(
                    contentWindowInsets = WindowInsets.navigationBars,
                    backgroundColor = colorResource(R.color.default_background),
                    topBar = {
                        ToolBar(
                            title = getString(R.string.payment_method_chooser_navigation_title),
                            onBackClick = { onBackPressed() }
                        )
                    }
                ) { paddingValues ->
                    LazyColumn(
                        modifier = Modifier
                            .padding(paddingValues)
                            .fillMaxSize(),
                        content = {
                            tile(
                                subMenus = list ?: emptyList(),
                                openMenu = ::openMenuItem
                            )
                        }
                    )
                }
            }
        }

        // Drop the last entry when the list already contains a balance item
        val creditBalanceItem = list?.find { it.id == R.id.menu_secondary_balance }
        if (creditBalanceItem != null && list != null) list.removeAt(list.lastIndex)

        // The balance entry is appended only while the balance feature is enabled. With a null
        // list nothing is added and the menu stays empty.
        if (AddressManager.isBalanceEnabled() && list != null)
            list.add(
                SubMenu(
                    id = R.id.menu_secondary_balance,
                    icon = R.drawable.ic_menu_balance,
                    titleRes = R.string.payment_balance_title
                )
            )

        // Each known route opens its screen at once, as if the user had tapped it. A null or
        // unknown route falls through and leaves the menu on screen.
        when (routePath) {
            "balance" -> openMenuItem(SubMenu(id = R.id.menu_secondary_balance))
            "debit-cards" -> openMenuItem(SubMenu(id = R.id.menu_secondary_debit_card)).also { return }
            "credit-cards" -> openMenuItem(SubMenu(id = R.id.menu_secondary_credit_card)).also { return }
            "history" -> openMenuItem(SubMenu(id = R.id.menu_secondary_history_buy)).also { return }
        }
    }

    /**
     * Maps the entry id to a destination and ignores every other field, which is why the routes
     * above can pass bare SubMenu(id = ...) objects. The forward animation runs for any id,
     * including ones with no destination.
     */
    fun openMenuItem(menuItem: SubMenu) {
        when (menuItem.id) {
            R.id.menu_secondary_balance ->
                startActivity(Intent(this, UserBalanceActivity::class.java))
            R.id.menu_secondary_debit_card,
            R.id.menu_secondary_credit_card -> {
                // The debit and credit entries open the same edit screen and differ only in the
                // "TYPE_EXTRA" string. For example, menu_secondary_debit_card sends "DEBIT".
                val intent = Intent(this, PaymentMethodsEditActivity::class.java).also {
                    val type = if (menuItem.id == R.id.menu_secondary_debit_card) {
                        "DEBIT"
                    } else {
                        "CREDIT"
                    }

                    it.putExtra("TYPE_EXTRA", type)
                }
                startActivity(intent)
            }
            R.id.menu_secondary_history_buy ->
                startActivity(Intent(this, HistoryActivity::class.java))
        }

        animateForwardTransition()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, AnalyticsTracker.screenName(null, R.string.screen_menu_payment, this))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Calls finish() explicitly after super, then plays the slide-in-left exit animation.
        finish()
        animateSlideInLeft()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            // Code 7 is answered with this activity's own launch intent rather than the child's
            // data. Code 5 forwards the child's data unchanged.
            7 -> {
                setResult(7, intent)
                finish()
            }
            5 -> {
                setResult(5, data)
                finish()
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Builds the same toolbar as the topBar in onCreate for callers outside the instance, with
     * back routed to the given activity.
     */
    companion object {
        /** The payment menu's toolbar (ScreenLambda kind 25): the title and back. */
        @JvmStatic
        @Composable
        fun composeToolbar(activity: SubMenuPaymentActivity) = ToolBar(
            title = activity.getString(R.string.payment_method_chooser_navigation_title),
            onBackClick = { activity.onBackPressed() }
        )
    }
}
