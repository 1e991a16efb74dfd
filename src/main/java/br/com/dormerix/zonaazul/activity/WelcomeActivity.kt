/*
 * Finishes the login flow on the welcome screen: onCreate shows the layout, clears authorizedUntil
 * on the logged account's first AUTO vehicle inside a Realm transaction, sets the ROLE_BETA_PRO
 * preference and goes straight on to the main screen. Loading callbacks from the session base
 * class run on the UI thread and end in the base's own hideLoading. A social-login retry either
 * posts an empty LoginCommand on the EventBus or starts the social connection again.
 */
package br.com.dormerix.zonaazul.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.api.callback.LoginCommand
import app.base.UserSessionActivity
import app.databinding.WelcomeBaseBinding
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import org.greenrobot.eventbus.EventBus
import io.realm.Realm
import flags.FeatureFlags

class WelcomeActivity : UserSessionActivity() {

    lateinit var binding: WelcomeBaseBinding

    /**
     * When a login command is pending, the progress is closed and the command is replaced by one
     * with every argument null, which is then posted on the default EventBus. With none pending,
     * the social connection starts anew.
     */
    override fun retryConnectSocial() {
        if (loginTag != null) {
            onLoadingFinished()
            loginTag = LoginCommand(null, null, null, null, null, null, null, null)
            EventBus.getDefault().post(loginTag)
        } else {
            connectSocialAccount()
        }
    }

    override fun onLoadingFinished() {
        // runOnUiThread runs the dismissal at once on the main thread, or posts it there from any
        // other thread.
        runOnUiThread { handleDismissProgressDialog() }
    }

    override fun hideLoading() {
        runOnUiThread { handleDismissProgressDialog() }
    }

    // Closes the progress this screen shows: the base's loading state.
    private fun handleDismissProgressDialog() {
        // This calls the base version directly, because calling the overridden hideLoading here
        // would re-enter this class and loop.
        super.hideLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome)

        binding.contentLayout.setPadding(0, AppUtils.dpToPx(15f).toInt(), 0, 0)

        trackingScreen = AnalyticsTracker.screenName(null, R.string.screen_welcome, this)
        logoutRedirected = false

        val featureFlag = FeatureFlags.enabled
        // use closes the Realm instance after the transaction, even if the transaction throws.
        Realm.getDefaultInstance().use {
            it.executeTransaction {
                // (the tips onboarding's saved list, TipsFlow.TIPS_LIST, has no content or reader in the tree: dropped)

                loggedAccountRealm?.let {
                    // find returns only the first AUTO vehicle with a non-null authorizedUntil, so
                    // any other such vehicles keep their value.
                    val tradeInAuto = it.getVehicles()?.find { it.type == VehicleType.AUTO.name && it.authorizedUntil != null }
                    tradeInAuto?.let {
                        it.authorizedUntil = null
                        RealmController.instance().setVehicles(it)
                    }
                }
            }
        }
        AppUtils.setPrefBoolean(this, "ROLE_BETA_PRO", true)
        goToMainScreen()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, trackingScreen)
    }
}
