/*
 * Runs a Compose screen for cancelling a monthly parking plan: it asks for cancellation reasons
 * over EventBus, lists them, and shows a modal bottom sheet whose content follows currentStep.
 * onCreate builds the UI and then calls onConnectivityChanged, which posts a new EmptyEventC2
 * request token. Each @Subscribe handler acts only on events whose token equals busToken or
 * cancellationToken. Loaded reasons are stored in cancellationOptions, which the content slot
 * reads. A cancellation result opens the success screen, and a failure event clears the loading
 * flag and shows an error dialog.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.backpress.BackPressHandler
import app.base.BaseActivity2
import app.api.callback.CancellationHolder
import app.api.callback.CancellationStatusResultEvent
import app.api.callback.CallFailureH
import app.api.callback.EmptyEventC2
import app.api.callback.InvoiceFailure
import app.api.callback.CancellationReasonsLoadedEvent
import cancellation.ActivityAction
import cancellation.ArticleClickAction
import cancellation.CancellationOptions
import cancellation.ComplementBottomSheet
import cancellation.ConfirmCancellationBottomSheet
import br.com.dormerix.zonaazul.model.parking.monthly.CancellationReason
import components.LoadingViewCompose
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import br.com.dormerix.zonaazul.activity.token
import theme.AppColors
import theme.AppTheme

class ParkingMonthlyCancellationActivity : BaseActivity2() {

    /**
     * Assigned inside setContent during the first composition, so reading it or coroutineScope
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var modalBottomSheetState: ModalBottomSheetState
    lateinit var coroutineScope: CoroutineScope
    /**
     * Taken from the "credentialId" intent extra, and stays null when the launching Intent lacks
     * it.
     */
    var credentialId: String? = null
    val isLoading = mutableStateOf(false)
    /**
     * Identifies the latest reason-list request, so CancellationReasonsLoadedEvent and
     * InvoiceFailure are handled only when they carry this token.
     */
    var busToken: EmptyEventC2? = null
    /**
     * Only CancellationStatusResultEvent and CallFailureH events whose token equals this value are
     * handled.
     */
    var cancellationToken: CancellationHolder? = null

    // Dados da API
    val cancellationOptions = mutableStateOf<List<CancellationReason>?>(null)

    // Controle de states da UI
    val currentStep = mutableStateOf("ADD_COMPLEMENT")
    val inputValue = mutableStateOf("")
    val pendingSelection = mutableStateOf<CancellationReason?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        credentialId = intent.getStringExtra("credentialId")
        val expirationDate = intent.getStringExtra("expirationDate")

        setContent {
            // remember keeps the same sheet state across recompositions, so each reassignment
            // stores the same object; it starts hidden and skips the half-expanded position.
            modalBottomSheetState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                skipHalfExpanded = true
            )
            coroutineScope = rememberCoroutineScope()

            AppTheme {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    ScreenWithModalBottomSheet(
                        sheetState = modalBottomSheetState,
                        sheetGesturesEnabled = false,
                        topBar = {
                            ToolBar(
                                title = stringResource(R.string.zul_parking_monthly_cancellation_contract),
                                onBackClick = ActivityAction(this@ParkingMonthlyCancellationActivity, 2)
                            )
                        },
                        sheetContent = {
                            when (currentStep.value) {
                                "ADD_COMPLEMENT" -> {
                                    // Only the "ADD_COMPLEMENT" and "CONFIRM_CANCELLATION" steps
                                    // render sheet content; any other currentStep value leaves the
                                    // sheet empty.
                                    ComplementBottomSheet(
                                        onPrimaryAction = ArticleClickAction(
                                            this@ParkingMonthlyCancellationActivity,
                                            1
                                        )
                                    )
                                }

                                "CONFIRM_CANCELLATION" -> {
                                    ConfirmCancellationBottomSheet(
                                        title = "Confirmar cancelamento",
                                        message = "Se cancelar seu plano hoje, o acesso à garagem estará disponível até o final do mês já pago.",
                                        question = "Deseja prosseguir com o cancelamento?",
                                        slideText = "Deslize para confirmar",
                                        onConfirm = ActivityAction(
                                            this@ParkingMonthlyCancellationActivity,
                                            1
                                        )
                                    )
                                }
                            }
                        },
                        content = {
                            val options = cancellationOptions.value
                            if (options != null) {
                                // Rendered only once cancellationOptions is non-null, so the
                                // content area stays blank until the reasons event arrives or if
                                // it carries null items.
                                CancellationOptions(
                                    modifier = Modifier.fillMaxSize(),
                                    options = options,
                                    onOptionSelected = ArticleClickAction(
                                        this@ParkingMonthlyCancellationActivity,
                                        0
                                    ),
                                    onContinue = ActivityAction(
                                        this@ParkingMonthlyCancellationActivity,
                                        0
                                    )
                                )
                            }
                        }
                    )

                    // Drawn after ScreenWithModalBottomSheet in the same Box, so it sits on top of
                    // the screen and receives the isLoading state object itself, not a snapshot of
                    // its value.
                    LoadingViewCompose(isLoading, AppColors.LoadingViewColor)
                }
            }
        }

        // Registering with this activity as lifecycle owner ties the callback to the activity's
        // lifecycle, so it is removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 11))
        // Starts the first reasons request right after the UI is set up, using the same path as a
        // connectivity change.
        onConnectivityChanged(true)
    }

    // Chamado quando o token das opções de cancelamento retorna com sucesso
    @Subscribe
    fun onEvent(event: CancellationReasonsLoadedEvent) {
        if (event.token == busToken) {
            hideLoading()
            // The cast is unchecked, so a list holding other element types is only detected when
            // an element is read as CancellationReason.
            @Suppress("UNCHECKED_CAST")
            cancellationOptions.value = event.items as List<CancellationReason>?
        }
    }

    @Subscribe
    fun onEvent(event: InvoiceFailure) {
        if (event.token == busToken) {
            hideLoading()
            // Usar DialogUtils para respostas de erro
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }

    // Chamado quando o token de cancelamento retorna com sucesso
    @Subscribe
    fun onEvent(event: CancellationStatusResultEvent) {
        if (event.token == cancellationToken) {
            hideLoading()
            // Navega para tela de sucesso
            val intent = Intent(this, ParkingMonthlyCancellationSuccessActivity::class.java).apply {
                // Passes the returned status on to ParkingMonthlyCancellationSuccessActivity under
                // the "cancellationStatus" key.
                putExtra("cancellationStatus", event.cancellationStatus)
            }
            startActivity(intent)
            // Runs after startActivity so that the transition applies to the launch that was just
            // requested.
            animateForwardTransition()
        }
    }

    // Chamado quando o token de cancelamento retorna com falha
    @Subscribe
    fun onEvent(event: CallFailureH) {
        if (event.token == cancellationToken) {
            hideLoading()
            // Usar DialogUtils para respostas de erro
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }

    /**
     * Sets isLoading to true, the same flag that hideLoading clears and LoadingViewCompose
     * receives.
     */
    override fun onLoadingFinished() {
        isLoading.value = true
    }

    override fun hideLoading() {
        isLoading.value = false
    }

    /**
     * Ignores isOnline and always issues a new request, so a change to either offline or online
     * re-requests the reasons.
     */
    override fun onConnectivityChanged(isOnline: Boolean) {
        // Replacing the token before posting means later events are compared against the newest
        // request, not an earlier one.
        busToken = EmptyEventC2()
        EventBus.getDefault().post(busToken)
    }

}
