/*
 * Shows a fueling receipt in Compose and reacts to the receipt view model's state and one-shot
 * effects. onCreate reads the session id and order from the intent, sets the composable content,
 * starts loadReceipt with the order's id, then builds two sheets that the effect collector later
 * shows. The composables read uiState: the receipt screen appears only in the idle status, and the
 * loading overlay follows the loading status. Closing the toolbar, selecting the receipt, pressing
 * back and the odometer sheet's listener all finish the activity, while the question sheet's
 * listener reloads the receipt.
 */
package br.com.dormerix.zonaazul.activity.fuel

import app.callbacks.ActivityViewModelFactory
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import app.dispatch.AnalyticsTracker
import app.base.BaseActivity2
import components.LoadingViewCompose
import app.ui.ToolBar
import app.session.FuelingCodeViewModel
import receipt.FuelingEffect
import app.session.FuelingUiState
import screens.FuelingReceiptScreen
import app.sheet.FuelQuestionSheet
import app.sheet.OdometerBannerSheet
import uistate.IdleState
import db.LoadingState
import app.ui.widgets.NotificationView

import br.com.dormerix.zonaazul.model.Order
import br.com.jalravo.R

class FuelingReceiptActivity : BaseActivity2() {

    /**
     * Created lazily by viewModels on first access, so the composition and onCreate share this one
     * instance.
     */
    val viewModel: FuelingCodeViewModel by viewModels { ActivityViewModelFactory(this, 15) }

    lateinit var receiptView: OdometerBannerSheet
    lateinit var paymentView: FuelQuestionSheet

    /**
     * Set in onCreate from getLongExtra, which returns 0L when the extra is absent, so after
     * onCreate fuelingId is 0 rather than null.
     */
    private var sessionId: Long? = null
    /** The fueling session this receipt is of ("sessionId"): the odometer answer updates it (MultiTypeDelegate.onResult). */
    val fuelingId: Long? get() = sessionId

    /** The view model the receipt and its sheets load through. */
    fun getReceiptViewModel(): FuelingCodeViewModel = viewModel

    /**
     * Stays null when the intent has no "order" extra; loadReceipt is then called with a null id.
     */
    var order: Order? = null


    /** Scaffold composable **/
    @Composable
    private fun scaffoldContent() {
        // collectAsState makes the scaffold recompose each time the view model publishes a new
        // FuelingUiState.
        val uiState = this.viewModel.uiState.collectAsState()
        Scaffold(topBar = { toolbarContent() },
            backgroundColor = Color.Transparent,
            content = { paddingValues ->
                bodyContent(uiState, paddingValues)
            })
    }

    /** Toolbar composable **/
    @Composable
    private fun toolbarContent() {
        val title = stringResource(R.string.receipts_title)
        ToolBar(
            title = title, onCloseClick = { finish() }
        )
    }

    /** Content composable **/
    @Composable
    private fun bodyContent(
        uiState: State<FuelingUiState>, paddingValues: PaddingValues
    ) {
        // Statuses other than IdleState draw no screen content, leaving only the loading overlay
        // below.
        when (uiState.value.status) {
            is IdleState -> {
                FuelingReceiptScreen(
                    modifier = Modifier.padding(paddingValues),
                    item = uiState.value.receipt,
                    onSelect = { onClickListener() },
                )
            }
            else -> {}
        }

        // Reassigned on every composition, so the overlay turns off as soon as the status leaves
        // LoadingState.
        loadingState.value = uiState.value.status is LoadingState
        LoadingViewCompose(loadingState)
    }

    /**
     * Covers the untyped getParcelableExtra call used below API 33.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        sessionId = intent.getLongExtra("sessionId", 0L)

        // API 33 added the class-typed overload; older devices need the untyped one.
        order = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("order", Order::class.java)
        } else {
            intent.getParcelableExtra("order")
        }

        setContent { scaffoldContent() }

        // Kept in a local so the load call and the question sheet's reload use the same view model
        // and order id.
        val receiptViewModel = viewModel
        val orderId = order?.id
        receiptViewModel.viewModelScope.launch {
            receiptViewModel.loadReceipt(orderId)
        }

        // The sheets are assigned before the effect collector starts, so the lateinit fields are
        // set when an effect arrives.
        receiptView = OdometerBannerSheet(this).apply {
            setListener { finish() }
        }

        paymentView = FuelQuestionSheet(this).apply {
            setListener {
                receiptViewModel.viewModelScope.launch {
                    receiptViewModel.loadReceipt(orderId)
                }
            }
        }

        // Collection is tied to the activity's lifecycleScope and stops when it is destroyed;
        // effects other than the two shown are ignored.
        lifecycleScope.launch {
            viewModel.effects.collect { effect ->
                when (effect) {
                    is FuelingEffect.ShowOdometerView -> receiptView.show()
                    is FuelingEffect.ShowQuestionView -> paymentView.show()
                    else -> Unit
                }
            }
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        // Runs on every onCreate, so the approval message appears again if the activity is
        // recreated.
        NotificationView.show(
            NotificationView.obtain(this),
            null,
            getString(R.string.fuel_shellbox_payment_approved_confirmation_message),
            300L,
            "SUCCESS"
        )
    }

    override fun onResume() {
        super.onResume()

        // Reported on every resume, not only on first display.
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    }

    private fun onClickListener() {
        finish()
    }

    companion object {
        /** Read by the R8 forms of its back/view-model lambdas (Compose's stability flag). */
        const val stable = 0
    }
}
