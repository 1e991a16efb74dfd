/*
 * Builds the help submenu screen. It loads the "HELP" menu items, trims the list, and appends an
 * info entry when a "ZONA_AZUL" dashboard exists and a title text is found, then renders a toolbar
 * and a LazyColumn through Compose. Result codes 5 and 7 from child screens are passed on, and
 * this screen closes. EventBus events update the count on the FAQ entry.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Bundle

import analytics2.IntItem
import analytics2.OrderActivationLabel
import analytics2.ReparkDialogText
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

import app.base.BaseActivity2
import app.ui.ToolBar
import app.sets.SwitchLambda
import app.core.AddressManager
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.model.Dashboard
import br.com.dormerix.zonaazul.model.SubMenu
import br.com.dormerix.zonaazul.model.SubMenuRepo
import br.com.jalravo.R

import org.greenrobot.eventbus.Subscribe
import flags.FeatureFlags
import androidx.activity.compose.setContent
import io.realm.Realm

open class SubMenuHelpActivity : BaseActivity2() {
    var menuItems: MutableList<SubMenu>? = null
    var routeNotificationBundle: Bundle? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        routeNotificationBundle = intent.getBundleExtra("routeNotification")
        menuItems = SubMenuRepo.getList("HELP")

        setContent { drawHelpTheme(activity = this) }

        // Se o item de informação já está na lista, remove o último item
        val toRemove = menuItems?.any { it.id == R.id.menu_secondary_info } == true
        // Removes the last element, whichever element matched. For example, [A, B, info] becomes
        // [A, B], and the info entry is then appended again below if the dashboard exists.
        if (toRemove) {
            menuItems?.let { it.removeAt(it.lastIndex) }
        }

        // The Realm instance stays open only until the close below. The dashboard is only
        // null-checked in between, so nothing reads the managed object after close.
        val realm = Realm.getDefaultInstance()
        val dashboard =
            realm.where(Dashboard::class.java).equalTo("id", "ZONA_AZUL")
                .findFirst()
        val flag = FeatureFlags.enabled

        if (dashboard != null) {
            val secondaryInfoTitle =
                AddressManager.getText(
                    this,
                    OrderActivationLabel.HelpSubmenu,
                    ReparkDialogText.AboutTitle
                )
            // A null title adds no info entry, even when the dashboard exists.
            secondaryInfoTitle?.let { title ->
                menuItems?.add(
                    SubMenu(
                        id = R.id.menu_secondary_info,
                        icon = R.drawable.ic_menu_help_park,
                        title = title
                    )
                )
            }
        }

        realm.close()
        AnalyticsTracker.getInstance(this).trackScreen(
            this,
            AnalyticsTracker.screenName(
                null,
                R.string.screen_menu_help,
                this
            )
        )
    }

    /**
     * Code 5 forwards the child's data, while code 7 returns this screen's own launching intent
     * instead. Any other code goes to the base class and this screen stays open.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            5 -> {
                setResult(5, data)
                finish()
            }

            7 -> {
                setResult(7, intent)
                finish()
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The toolbar close button also routes here, so both exits run the same finish and slide-in
     * animation.
     */
    final override fun onBackPressed() {
        super.onBackPressed()
        finish()
        animateSlideInLeft()
    }

    /**
     * Delivered by EventBus. It rebuilds the list as a new mutable copy: only the FAQ entry gets a
     * new count, which is 0 when the event or its count is null. Every other entry keeps its same
     * instance.
     */
    @Subscribe
    fun onEvent(intItem: IntItem?) {
        menuItems = menuItems?.map { item ->
            if (item.id == R.id.menu_secondary_faq) {
                item.copy(count = intItem?.count ?: 0)
            } else {
                item
            }
        }?.toMutableList()
    }

    companion object {
        @JvmStatic
        @Composable
        fun drawHelpTheme(activity: SubMenuHelpActivity) {
            MaterialTheme {
                drawHelpScaffold(activity)
            }
        }

        @JvmStatic
        @Composable
        fun drawHelpScaffold(activity: SubMenuHelpActivity) {
            Scaffold(
                contentWindowInsets = WindowInsets.navigationBars,
                topBar = { drawHelpToolbar(activity) },
                backgroundColor = colorResource(R.color.default_background)
            ) {
                drawHelpList(activity, it)
            }
        }

        @Composable
        fun drawHelpList(activity: SubMenuHelpActivity, paddingValues: PaddingValues) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                content = { SwitchLambda(activity, 10).invoke(this) }
            )
        }

        @Composable
        fun drawHelpToolbar(activity: SubMenuHelpActivity) {
            ToolBar(
                title = activity.getString(R.string.global_help),
                onCloseClick = { activity.onBackPressed() }
            )
        }

    }
}
