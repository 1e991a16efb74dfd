/*
 * Shows a monthly-parking payment history that it gets by posting a lookup request on the default
 * EventBus and waiting for a matching reply. onCreate reads the "credential" extra and builds the
 * Compose screen. When the extra is present, it shows the loading overlay and posts an IdLongPair
 * built from it, keeping that same pair in idPair. The two @Subscribe handlers act only on events
 * whose target or request equals that pair. A PaymentHistoryEvent fills the history state, and an
 * OfflineFailure shows an error dialog; both hide the overlay.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import app.dispatch.AnalyticsTracker
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.backpress.BackPressHandler
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.parking.monthly.PaymentHistory
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import components.LoadingViewCompose
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import app.api.callback.IdLongPair
import app.api.callback.OfflineFailure
import app.api.callback.PaymentHistoryEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import screens.ConfirmationBottomSheet
import screens.ParkingMonthlyPaymentHistory
import theme.AppColors
import theme.AppTheme

class ParkingMonthlyPaymentHistoryActivity : BaseActivity2() {

    /** The invoice lookup in flight (LambdaDispatcher kind 0 sets and posts it). */
    var paymentRequest: IdLongPair? = null

    /**
     * Stays null until a matching PaymentHistoryEvent arrives, and while it is null the history
     * content is not drawn.
     */
    private val paymentHistory = mutableStateOf<PaymentHistory?>(null)
    /**
     * Holds the request posted in onCreate, so replies to other requests are ignored.
     */
    private var idPair: IdLongPair? = null
    /**
     * LoadingViewCompose reads this, and true shows the overlay.
     */
    private val isLoading = mutableStateOf(false)
    private var cancellationToken: String? = null
    /**
     * Both lateinit fields are assigned during the first composition, so only callbacks that run
     * after it may use them, such as the click handlers.
     */
    private lateinit var modalBottomSheetState: ModalBottomSheetState
    private lateinit var coroutineScope: CoroutineScope

    /**
     * Here this turns the overlay on, and onCreate calls it just before posting the request.
     */
    override fun onLoadingFinished() {
        isLoading.value = true
    }

    override fun hideLoading() {
        isLoading.value = false
    }

    @OptIn(ExperimentalMaterialApi::class)
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The error dialog and onResume's screen tracking read this tag.
        logTag = AnalyticsTracker.screenName(null, R.string.screen_estapar_pay_receipt, this)

        // This local shadows the field of the same name, and onDownloadReceipt copies it into the
        // field when tapped.
        val cancellationToken = intent.getStringExtra("credential")

        setContent {
            AppTheme {
                // Because of skipHalfExpanded, show() opens the sheet straight to fully expanded.
                modalBottomSheetState =
                    rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
                coroutineScope = rememberCoroutineScope()
                ScreenWithModalBottomSheet(
                    sheetState = modalBottomSheetState,
                    containerColor = Color.Transparent,
                    topBar = {
                        ToolBar(
                            stringResource(R.string.zul_parking_monthly_payment_history),
                            onBackClick = { onBackPressed() })
                    },
                    sheetContent = {
                        ConfirmationBottomSheet(
                            title = "Você está saindo de nossa plataforma",
                            message = "Para baixar a nota fiscal, vamos te redirecionar a outro site. Concorda em continuar?",
                            right = { coroutineScope.launch { modalBottomSheetState.hide() } },
                            left = { coroutineScope.launch { modalBottomSheetState.hide() } })
                    }
                ) {
                    // Until the history arrives, only the loading view is composed.
                    paymentHistory.value?.let { history ->
                        ParkingMonthlyPaymentHistory(
                            history,
                            onDownloadReceipt = {
                                coroutineScope.launch { modalBottomSheetState.show() }
                                this.cancellationToken = cancellationToken
                            },
                            onSeeDetails = { _, _ ->
                                coroutineScope.launch { modalBottomSheetState.show() }
                            }
                        )
                    }
                    LoadingViewCompose(isLoading, AppColors.loadingBackground)
                }
            }
        }

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 19))
        // Without the extra nothing is posted and the overlay never appears, so the screen stays
        // empty.
        cancellationToken?.let {
            onLoadingFinished()
            idPair = IdLongPair(it, null)
            EventBus.getDefault().post(idPair)
        }
    }

    @Subscribe
    fun onEvent(event: PaymentHistoryEvent) {
        // Uses == (equals), so a reply matches only when its target equals the pair posted in
        // onCreate.
        if (event.target == idPair) {
            hideLoading()
            // Writing the state recomposes the content block, which then draws the history.
            paymentHistory.value = event.history
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    @Subscribe
    fun onEvent(event: OfflineFailure) {
        if (event.request == idPair) {
            hideLoading()
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }
}
