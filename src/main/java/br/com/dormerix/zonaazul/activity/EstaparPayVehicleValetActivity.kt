/*
 * Shows the valet request screen for a parking order passed in the intent and keeps that order
 * current while the screen is open. onCreate fills the shared view model from the intent and
 * starts a background coroutine run by ActivityFlowCollector, unless the valet request is already
 * in ERROR. startFetching and stopFetching keep at most one such job in the view model, and
 * onResume either restarts it or clears it. Two EventBus handlers replace the order only when
 * their request matches viewModel.fetchOrderEvent. The Compose screen draws from the same view
 * model.
 */
package br.com.dormerix.zonaazul.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import app.api.callback.ParkingOrderLoadedEvent
import app.api.callback.ZoneListFailure
import app.base.BaseActivity2
import app.base.EstaparPayVehicleValetAwaiting
import app.session2.SessionManager2
import app.dispatch.AnalyticsTracker
import theme.AppTheme
import app.ui.ActivityFlowCollector
import app.ui.SessionStateHolder
import app.ui.ToolBar
import br.com.dormerix.zonaazul.model.EstaparPayValetViewModel
import br.com.dormerix.zonaazul.model.ValetInfo
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import br.com.dormerix.zonaazul.model.ParkingOrder
import result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class EstaparPayVehicleValetActivity : BaseActivity2() {
    /**
     * It is obtained through viewModels(), so job, isRunning and parkingOrder outlive a
     * configuration change and onResume can still find the earlier job.
     */
    val viewModel: EstaparPayValetViewModel by viewModels()

    companion object {
        /** The Scaffold's body (also drawn by ScreenContentDispatcher's last kind). */
        @JvmStatic
        @Composable
        fun scaffoldContent(activity: EstaparPayVehicleValetActivity, padding: PaddingValues) =
            EstaparPayVehicleValetAwaiting(modifier = Modifier.padding(padding), viewModel = activity.viewModel)
    }

    fun startFetching() {
        viewModel.isRunning.value = true

        // Cancelling the old job first keeps one collector at a time, so a second call replaces
        // the job instead of adding another.
        viewModel.job.value?.cancel()
        // The collector runs on Dispatchers.Default, off the main thread.
        viewModel.job.value = CoroutineScope(Dispatchers.Default).launch(block = ActivityFlowCollector(this))
    }

    private fun showResponseError(result: ApiResult) = DialogUtils.showResponseError(this, result, 1, logTag)

    fun stopFetching() {
        viewModel.job.value?.cancel()
        // With the job cleared, onResume's check fails and the screen stays stopped.
        viewModel.job.value = null
        viewModel.isRunning.value = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.parkingCheckout.value = null
        
        SessionStateHolder.state.value = SessionManager2.getSelectedVehicle(this)

        viewModel.parkingOrder.value = intent.getParcelableExtra("TICKET_ORDER_EXTRA")
        viewModel.ticketStatus.value = intent.getStringExtra("TICKET_STATUS_EXTRA")

        // A missing order or missing valetInfo gives a null status, which is not ERROR, so
        // fetching still starts.
        if (viewModel.parkingOrder.value?.valetInfo?.status != ValetInfo.ValetRequestStatus.ERROR)
            startFetching()

        AnalyticsTracker.getInstance(this).logEvent(Bundle().apply {
            // When minutesLeft is absent, toString on the null gives the text "null", which is the
            // value logged.
            putString("exit_limit_time", viewModel.parkingOrder.value?.valetInfo?.minutesLeft.toString())
        }, "valet_exit_limit")

        setContent {
            AppTheme {
                Box(modifier = Modifier.fillMaxSize()) {
                    Scaffold(
                        contentWindowInsets = WindowInsets.navigationBars,
                        backgroundColor = AppTheme.colors.background,
                        topBar = {
                            ToolBar(
                                title = getString(R.string.valet_premium_title),
                                navigationIconRes = R.drawable.ic_close,
                                onBackClick = { finish() }
                            )
                        }
                    ) { paddingValues ->
                        EstaparPayVehicleValetAwaiting(
                            modifier = Modifier.padding(paddingValues),
                            viewModel = viewModel
                        )
                    }
                }
            }
        }
    }

    @Subscribe
    fun onEvent(event: ParkingOrderLoadedEvent) {
        // Orders loaded for any other request are ignored, so only the order this screen asked for
        // replaces the one shown.
        if (viewModel.fetchOrderEvent.value == event.target) {
            viewModel.parkingOrder.value = event.parkingOrder
        }
    }

    override fun onResume() {
        super.onResume()

        // Restart the running job unless the valet request has failed
        if (viewModel.isRunning.value && viewModel.job.value != null && viewModel.parkingOrder.value
                ?.valetInfo?.status != ValetInfo.ValetRequestStatus.ERROR
        ) {
            // Relaunching here replaces the running job through startFetching's cancel step.
            startFetching()
        } else stopFetching()
    }

    @Subscribe
    fun onEvent(event: ZoneListFailure) {
        val response = event.response

        if (viewModel.fetchOrderEvent.value == event.request) {
            // If the body is absent or null, the order stays unchanged and an error dialog is
            // shown instead.
            val order = response?.body() as ParkingOrder?

            if (order != null)
                viewModel.parkingOrder.value = order
            else
                showResponseError(event)
        }
    }
}
