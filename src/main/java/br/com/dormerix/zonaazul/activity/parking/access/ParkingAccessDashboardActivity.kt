/*
 * Hosts a Compose screen for a parking access dashboard whose data arrives through EventBus rather
 * than direct calls. Each onStart posts a fresh request and keeps it in subscriber; the two
 * @Subscribe handlers act only on replies whose request matches it. A successful reply reveals the
 * dashboard and writes the balance list, the chosen balance and the pending order into the shared
 * viewModel that ParkingAccessDashboard reads. A failed reply hides the loader and shows an error
 * dialog instead.
 */
package br.com.dormerix.zonaazul.activity.parking.access

import app.dispatch.AnalyticsTracker
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import components.LoadingViewCompose
import app.ui.ToolBar
import app.api.callback.AccessDashboardEvent
import app.api.callback.AccessDashboardFailedEvent
import app.api.callback.AccessDashboardRequest
import app.backpress.BackPressHandler
import app.classpath.DashboardCallbacks
import app.classpath.DashboardClickLambda
import app.classpath.ParkingAccessDashboard
import api.ActivityResultHandler
import androidx.activity.compose.setContent
import app.session2.SessionManager2
import theme.AppTheme
import app.balance.BalanceSelectionListener

class ParkingAccessDashboardActivity : BaseActivity2() {

    /**
     * Shared state between this activity and the dashboard composable: onEvent writes into it, and
     * viewModels() keeps it scoped to the activity across configuration changes.
     */
    val viewModel by viewModels<BalanceSelectionListener>()

    /**
     * In the shown code this flips to true only on the first matching reply and is never reset, so
     * later restarts keep the old dashboard visible while the new request loads.
     */
    private val contentVisible = mutableStateOf(false)
    /**
     * Backs the loader overlay. onLoadingFinished sets it to true and hideLoading sets it to
     * false, and the composition recomposes on each change.
     */
    private val loading = mutableStateOf(false)
    /**
     * The latest posted request. Both handlers compare it with != to drop replies meant for other
     * or older requests.
     */
    private var subscriber: AccessDashboardRequest? = null

    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this, 1)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Computed before anything else because logScreen below and the failure dialog both use
        // logTag.
        logTag = AnalyticsTracker.screenName(
            null, R.string.screen_estapar_parking_access, this
        )

        // Falls back to the session user only when the base class has not supplied one, so the
        // value tracked below may still be null.
        if (currentUser == null) {
            currentUser = SessionManager2.getCurrentUser()
        }

        AnalyticsTracker.track(
            "UNIVATES",
            currentUser
        )

        setContent {
            renderApp()
        }

        onBackPressedDispatcher.addCallback(
            this,
            BackPressHandler(this, 3)
        )

        AnalyticsTracker.getInstance(this)
            .logScreen(this, logTag)
    }

    /**
     * Each start shows the loader and posts a new AccessDashboardRequest (the dashboard's request). Responses are matched to that
     * instance by reference, so replies to an earlier start are ignored.
     */
    override fun onStart() {
        super.onStart()
        onLoadingFinished()
        // The request is assigned before it is posted so that any reply delivered during the post
        // already matches it.
        subscriber = AccessDashboardRequest()
        EventBus.getDefault().post(subscriber)
    }

    @Composable
    private fun renderApp() {
        AppTheme {
            renderScaffold()
        }
    }

    @Composable
    private fun renderScaffold() {
        Scaffold(
            topBar = { renderToolbar() },
            backgroundColor = Color.Transparent,
            content = { paddingValues -> renderContentWithPadding(paddingValues) }
        )
    }

    @Composable
    private fun renderToolbar() {
        ToolBar(
            title = stringResource(R.string.zul_parking_access),
            onBackClick = remember(this) { DashboardClickLambda(this, 0) as () -> Unit },
            actionText = "HELP",
            onActionClick = remember(this) { DashboardClickLambda(this, 1) as () -> Unit }
        )
    }

    @Composable
    private fun renderContentWithPadding(paddingValues: PaddingValues) {
        // The dashboard is not composed until data has arrived, but LoadingViewCompose is composed
        // on every pass.
        if (contentVisible.value) {
            ParkingAccessDashboard(
                modifier = Modifier.padding(paddingValues),
                viewModel = viewModel,
                onDashboardClick = remember(this) { DashboardCallbacks(this, 0) },
                onDashboardChange = remember(this) { DashboardCallbacks(this, 1) }
            )
        }
        LoadingViewCompose(
            loading
        )
    }

    override fun onLoadingFinished() {
        loading.value = true
    }

    override fun hideLoading() {
        loading.value = false
    }

    @Subscribe
    fun onEvent(callback: AccessDashboardEvent) {
        // Only handle responses to the request posted by this screen
        if (callback.target != subscriber) {
            return
        }

        // The loader is hidden and the content is shown even when the reply carries no dashboard,
        // and in that case the viewModel is left unchanged.
        hideLoading()
        contentVisible.value = true
        val dashboard = callback.accessDashboard ?: return

        viewModel.let { vm ->
            val balanceState = vm.balanceState
            balanceState.value = dashboard.balance

            // With no selected vehicle type, the first balance is picked, or null when the list is
            // null or empty. Otherwise the balance with the same vehicleType is picked: for
            // selected type X and balances [A(Y), B(X)] this gives B, and with no match it gives
            // null.
            val def = vm.selectedVehicleType.value

            if (def == null) {
                val select = dashboard.balance?.let { it.firstOrNull() }
                vm.selectBalance(
                    select
                )
            } else {
                // This reads the list that was just stored from dashboard.balance.
                val select = balanceState.value?.find { def == it.vehicleType }
                vm.selectBalance(
                    select
                )
            }

            // The pending order is written after the selection, from the same reply.
            vm.pendingOrderState.value = dashboard.pendingOrder
        }
    }

    @Subscribe
    fun onEvent(exception: AccessDashboardFailedEvent) {
        // Failures for stale requests are ignored, and the loader stays up until the current
        // request answers.
        if (exception.request != subscriber) {
            return
        }

        hideLoading()
        DialogUtils.showResponseError(this, exception, 1, logTag)
    }

    companion object {
        /** Read by DashboardClickLambda's R8 form (Compose's stability flag). */
        const val stability = 0
    }
}
