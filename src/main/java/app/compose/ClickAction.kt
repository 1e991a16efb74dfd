/*
 * Turns a target and its argument into one zero-argument click handler and uses value to pick what
 * happens. On invoke, createTask is cast to a callback, a MutableState or an activity, and
 * lifecycle is cast to the model that case expects. If either does not match, the cast throws
 * ClassCastException. Most cases pass lifecycle, or a field of it, to the callback. The rest write
 * state, launch a coroutine or open screens.
 */
package app.compose

import androidx.compose.runtime.MutableState
import app.base.ActivityAlertsUpdater
import app.dispatch.AnalyticsTracker
import analytics2.IntercomHelper
import app.session2.SessionManager2
import analytics2.ReparkDialogText
import analytics2.OrderActivationLabel
import app.core.AddressManager
import br.com.dormerix.zonaazul.activity.ConfigurationAlertsActivity
import br.com.dormerix.zonaazul.activity.SubMenuHelpActivity
import br.com.dormerix.zonaazul.activity.SubMenuPaymentActivity
import br.com.dormerix.zonaazul.model.Insurer
import br.com.dormerix.zonaazul.model.InsurerDashboardQuote
import br.com.dormerix.zonaazul.model.MagazineLink
import br.com.dormerix.zonaazul.model.PaymentOption
import br.com.dormerix.zonaazul.model.SubMenu
import br.com.dormerix.zonaazul.model.SubmenuDashboard
import br.com.dormerix.zonaazul.model.TagOrderVehicle
import br.com.dormerix.zonaazul.model.TagReason
import br.com.dormerix.zonaazul.model.UserConfig
import br.com.dormerix.zonaazul.model.form.InsuranceQuote
import br.com.jalravo.R
import br.com.jalravo.R.id as MenuIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * value picks the case, createTask is the target and lifecycle is the argument; both are untyped
 * so one class can serve every case.
 */
class ClickAction(val value: Int, val createTask: Any?, val lifecycle: Any?) : Function0<Any?> {

    override fun invoke(): Any? {
        when (value) {
            0 -> {
                // Returns the callback's result directly. With a null callback this case gives
                // null, while the cases that fall through give Unit.
                return (createTask as Function1<SubmenuDashboard, Unit>?)?.invoke(lifecycle as SubmenuDashboard)
            }

            1 -> {
                (createTask as Function1<SubMenu, Unit>?)?.invoke(lifecycle as SubMenu)
            }

            2 -> {
                (createTask as Function2<String, Int, Unit>?)?.invoke("menu", (lifecycle as SubMenu).id)
            }

            3 -> {
                (createTask as Function2<String, TagOrderVehicle, Unit>?)?.invoke("vehicle", lifecycle as TagOrderVehicle)
            }

            // There is no safe call here, so createTask must be a non-null MutableState; setting
            // value lets Compose readers of it recompose.
            4 -> {
                (createTask as MutableState<TagReason>).value = lifecycle as TagReason
            }

            5 -> {
                (createTask as Function1<Insurer, Unit>?)?.invoke(lifecycle as Insurer)
            }

            6 -> {
                // Like case 0, this gives null rather than Unit when there is no callback. Only
                // the quote's id is passed, and it may be null.
                return (createTask as Function1<String?, Unit>?)?.invoke((lifecycle as InsurerDashboardQuote).id)
            }

            7 -> {
                (createTask as Function2<InsuranceQuote, String?, Unit>?)?.invoke(lifecycle as InsuranceQuote, null)
            }

            8 -> {
                val activity = createTask as ConfigurationAlertsActivity
                // The config is stored before the updater is launched, so the coroutine starts
                // with the new value already in place.
                activity.userConfig.value = lifecycle as UserConfig
                activity.scope.launch(block = ActivityAlertsUpdater(activity, null, 0) as suspend CoroutineScope.() -> Unit)
            }

            9 -> {
                val submenuHelpActivity = this.createTask as SubMenuHelpActivity
                val submenuHelpActivity2 = lifecycle as SubMenu
                // Ids that match none of the four menu entries fall through and do nothing.
                when (submenuHelpActivity2.id) {
                    // The help center gets the notification bundle's category, or null when the
                    // activity has no bundle.
                    MenuIds.menu_secondary_faq ->
                        submenuHelpActivity.openHelpCenter(submenuHelpActivity.routeNotificationBundle?.getString("category"), null)
                    MenuIds.menu_secondary_info -> {
                        // The web view address is the webview_url resource plus the city-rules
                        // route, and the forward transition runs after the view opens.
                        submenuHelpActivity.openWebView(AddressManager.getText(submenuHelpActivity, OrderActivationLabel.HelpSubmenu, ReparkDialogText.AboutTitle),
                            submenuHelpActivity.getString(R.string.webview_url) + "/#/city-rules", "General info", "menu lateral", false)
                        submenuHelpActivity.animateForwardTransition()
                    }
                    MenuIds.menu_secondary_report ->
                        IntercomHelper.openChat(submenuHelpActivity, SessionManager2.getCurrentUser())
                    // Unlike the report entry, this one logs the contact-us screen before opening
                    // the same chat.
                    MenuIds.menu_secondary_sac -> {
                        AnalyticsTracker.getInstance(submenuHelpActivity).logScreen(submenuHelpActivity,
                            AnalyticsTracker.screenName(null, R.string.screen_contact_us, submenuHelpActivity))
                        IntercomHelper.openChat(submenuHelpActivity, SessionManager2.getCurrentUser())
                    }
                }
            }

            10 -> {
                (createTask as SubMenuPaymentActivity).openMenuItem(lifecycle as SubMenu)
            }

            11 -> {
                // With no callback nothing happens; otherwise type and slug are each null when the
                // magazine item has no link.
                val function = createTask as Function2<String?, String?, Unit>?
                if (function != null) {
                    val link = lifecycle as MagazineLink
                    function.invoke(link.link?.type, link.link?.slug)
                }
            }

            // Non-null cast: a null createTask throws here instead of being skipped.
            12 -> {
                (createTask as Function1<PaymentOption, Unit>).invoke(lifecycle as PaymentOption)
            }

            else -> {
                (createTask as Function1<String, Unit>?)?.invoke(lifecycle as String)
            }
        }
        return Unit
    }
}
