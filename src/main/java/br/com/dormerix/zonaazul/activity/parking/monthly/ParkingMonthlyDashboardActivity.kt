/*
 * Shows a user's monthly parking credentials and leads from them to credential details or plan
 * selection. Each onStart sets loadingState and posts a fresh EmptyHolder token on EventBus. The
 * class then accepts a CredentialsLoadedEvent or StatusFailure only when it carries that same
 * token. An accepted reply fills credentialsState, which the Compose tree reads, so the dashboard
 * appears once data exists. A notification route read in onCreate is followed once, after the
 * first accepted load, and then cleared.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.backpress.BackPressHandler
import app.base.BaseActivity2
import androidx.activity.compose.setContent
import app.dispatch.AnalyticsTracker
import app.api.callback.CredentialsLoadedEvent
import app.api.callback.EmptyHolder
import app.api.callback.StatusFailure
import app.media.MediaServices
import api.ApiClient
import app.text.StringFormat
import theme.AppColors
import theme.AppTheme
import components.LoadingViewCompose
import app.ui.ToolBar
import app.ui.widgets.NotificationView
import br.com.dormerix.zonaazul.model.parking.monthly.CredentialsLoaded
import br.com.dormerix.zonaazul.model.parking.monthly.ParkingGarage
import br.com.dormerix.zonaazul.utils.ClickAction
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import okhttp3.ResponseBody
import parking.monthly.ui.CredentialWarningComponents
import retrofit2.Converter

class ParkingMonthlyDashboardActivity : BaseActivity2() {

    // Data
    val credentialsState = mutableStateOf<CredentialsLoaded?>(null)
    /**
     * Identity token for the current load. onConnectivityChanged replaces it on each request, and
     * both onEvent handlers compare with ===, so replies to an older token are ignored.
     */
    var busSubscriber: EmptyHolder? = null

    // Notification route
    var routeNotification: Bundle? = null
    /**
     * Filled from the "routeNotification" bundle. routePath acts as the trigger for routing, and
     * all three fields are nulled after the first accepted load.
     */
    var routePath: String? = null
    var routeDeepPath: String? = null
    var routeIdPath: String? = null

    // Render
    @Composable
    private fun renderAppTheme() {
        AppTheme(content = { renderScaffold() })
    }

    @Composable
    private fun renderScaffold() {
        Scaffold(
            backgroundColor = Color.Transparent,
            topBar = { renderToolbar() },
            content = { paddingValues ->

                renderContent(paddingValues) }
        )
    }


    @Composable
    private fun renderToolbar() {
        ToolBar(
            title = stringResource(id = R.string.zul_parking_monthly_title),
            onBackClick = { onBackPressedDispatcher.onBackPressed() },
            actionText = "HELP",
            onActionClick = { onBackPressedDispatcher.onBackPressed() },
        )
    }

    @Composable
    private fun renderContent(paddingValues: PaddingValues) {
        // Reading credentialsState.value here subscribes this composable to it, so an assignment
        // in onEvent redraws the screen. While the value is null, only the loading overlay is
        // drawn.
        val model = credentialsState.value

        if (model != null) {
            // Content
            val modifier = Modifier.padding(paddingValues)

            CredentialWarningComponents.ParkingMonthlyDashboard(
                modifier, credentials = model,
                onBackHandler = { onBackPressedDispatcher.onBackPressed() },
                // A credential opens its details (DashboardLambda kind 1).
                dashLambda = { id, _ -> AnalyticsTracker.getInstance(this).logEvent("edit_plan"); openCredentialDetails(id as Long?) },
                dashOrderCallback = { onBackPressedDispatcher.onBackPressed() },
                onGarageClick = { openGarageMigration(it.id?.toInt()) },
                toolbarLambda = { onBackPressedDispatcher.onBackPressed() }
            )
        }

        // Overlay Elements
        LoadingViewCompose(loadingState, AppColors.LoadingBackground)
    }


    /**
     * Called from onStart with true, so every start begins a new load. Replacing the token means a
     * reply still in flight for the old one no longer matches.
     */
    override fun onConnectivityChanged(hasConnectivity: Boolean) {
        onLoadingFinished()
        busSubscriber = EmptyHolder()
        EventBus.getDefault().post(busSubscriber)
    }

    // Data
    override fun onLoadingFinished() {
        // Sets loadingState to true; hideLoading sets it back to false when a matching reply
        // arrives.
        loadingState.value = true
    }

    /** A garage whose old contract moves to monthly parking: its plans are chosen (DashboardOrderCallback kind 1). */
    fun openGarageMigration(garageId: Int?) {
        AnalyticsTracker.getInstance(this).logEvent("start_digitalization")
        // TRACKING_MIGRATION is true for this user tap and false when a notification route opens
        // the same screen in onEvent.
        startActivity(Intent(this, ParkingMonthlySelectPlanActivity::class.java).putExtra("GARAGE_ID", garageId).putExtra("TRACKING_MIGRATION", true))
        animateForwardTransition()
    }

    /**
     * routeIdPath is still set only during the notification route in onEvent, which calls this
     * before clearing the route fields. A later tap sends a null idPath.
     */
    fun openCredentialDetails(num: Long?) {
        val detailsActivity = Intent(this, ParkingMonthlyCredentialDetailsActivity::class.java)
        detailsActivity.putExtra("credentialId", num)
        detailsActivity.putExtra("idPath", routeIdPath)
        startActivity(detailsActivity)
        animateForwardTransition()
    }

    override fun hideLoading() {
        loadingState.value = false
    }

    // Inheritance
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Keep screen on at full brightness and block screenshots
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The changed attributes must be assigned back to window.attributes for the full
        // brightness to take effect.
        val lp = window.attributes
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        window.attributes = lp
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        // Check routes
        routeNotification = intent.getBundleExtra("routeNotification")
        routePath = routeNotification?.getString("path")
        routeDeepPath = routeNotification?.getString("deepPath")
        routeIdPath = routeNotification?.getString("idPath")
        routeNotification?.getString("query")

        setContent {
            renderAppTheme()
        }
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 15))
    }

    override fun onStart() {
        super.onStart()
        onConnectivityChanged(true)
    }

    @Subscribe
    fun onEvent(response: CredentialsLoadedEvent) {
        // Replies to other tokens, from earlier loads, fall through with no effect.
        if (response.target === busSubscriber) {
            hideLoading()
            credentialsState.value = response.credentials

            // Set Tracking Screen Dashboard
            logTag = AnalyticsTracker.screenName(null, R.string.screen_estapar_parking_monthly_home, this)
            // The screen name defaults to home and switches to migration only when migration has a
            // non-empty garages list. A null migration or an empty list keeps home.
            if(this.credentialsState.value != null
                && this.credentialsState.value?.migration != null
                && this.credentialsState.value?.migration?.garages?.isNotEmpty() == true) {
                // Migration screen when there are garages to migrate
                logTag = AnalyticsTracker.screenName(null, R.string.screen_estapar_parking_monthly_migration, this)
            }
            AnalyticsTracker.getInstance(this).trackScreen(this, logTag)

            // Show toast notification
            if(this.credentialsState.value != null
                && this.credentialsState.value?.toast != null) {
                val toast = this.credentialsState.value?.toast
                    if (toast != null) {

                    var action = ""
                    // With a call to action, its text is appended in bold with an arrow: for
                    // example, callToAction "Pay" gives " <b>Pay</b> ➔". Otherwise action stays
                    // empty and only toast.text shows.
                    if ((toast.callToAction?.length ?: 0) > 0) action = " <b>" + toast.callToAction + "</b> ➔"
                    var text = StringFormat.concat(toast.text, action)
                    val clickAction = ClickAction(action, this, toast)
                    val banner = MediaServices.createBanner(this, clickAction)
                    NotificationView.showNotification(banner, toast.title, text, 300L, toast.style, 0)
                }
            }

            // Open the screen the notification route points to
            if (routePath != null) {
                // A "garage" deep path opens plan selection with routeIdPath as the garage id. An
                // id that is not a valid Int leaves GARAGE_ID null.
                if (routeDeepPath == "garage") {
                    var numInt: Int? = null

                        if (routeIdPath != null) {
                            numInt = routeIdPath!!.toIntOrNull()
                        }

                    val garageActivity = Intent(this, ParkingMonthlySelectPlanActivity::class.java)
                    garageActivity.putExtra("GARAGE_ID", numInt)
                    garageActivity.putExtra("TRACKING_MIGRATION", false)
                    startActivity(garageActivity)
                    animateForwardTransition()

                }
                // A digits-only deep path opens that credential; "42" opens credential 42.
                // isDigitsOnly is true for "", so toLongOrNull is what rules out an empty path and
                // numbers too large for a Long.
                if (routeDeepPath != null && TextUtils.isDigitsOnly(routeDeepPath) && routeDeepPath!!.toLongOrNull() != null) {
                    var numDeep: Long? = null
                    if (routeDeepPath != null) {
                        numDeep = routeDeepPath!!.toLong()
                    }
                    openCredentialDetails(numDeep)
                }
                // Clearing the route makes it one-shot, so later loads from onStart leave the user
                // on the dashboard.
                routePath = null
                routeDeepPath = null
                routeIdPath = null
            }
        }
    }

    @Subscribe
    fun onEvent(response: StatusFailure) {
        val foundResponse = response.response
        if (response.request === busSubscriber) {
            hideLoading()
            // A 412 reply carries credentials in its error body, which is parsed with the Retrofit
            // converter for CredentialsLoaded and shown as data; a null body clears the state.
            // This path skips the tracking, toast and routing steps of the success handler.
            if (foundResponse.raw().code == 412) {
                try {

                    // Building the converter or parsing may throw, and any exception falls back to
                    // the same error handling as other status codes.
                    val credentialsModelApi = ApiClient.createRetrofit().responseBodyConverter(CredentialsLoaded::class.java, null, null)
                    val responseBody: ResponseBody? = foundResponse.errorBody()

                    val model: CredentialsLoaded? = if (responseBody != null) {
                        val obj = (credentialsModelApi as Converter<ResponseBody, *>).convert(responseBody)
                        obj as CredentialsLoaded?
                    } else null

                    this.credentialsState.value = model
                } catch (e: Exception) {
                    DialogUtils.handleError(this, response, 1, logTag)
                }
            } else {
                DialogUtils.handleError(this, response, 1, logTag)
            }
        }
    }
}
