/*
 * Shows a tag order's delivery progress. On creation it stores the selected vehicle from the
 * session and asks the view model to fetch the order whose id came in the intent. It then renders
 * a Compose scaffold driven by the view model's uiState. While the screen state is
 * CodeInputScreen, the top bar shows a three-step progress bar indexed by the order's tracking
 * status and the body shows TagDeliveryStatusScreen, with a loading overlay tied to LoadingState.
 * Both toolbar and system back go through one dispatcher callback that returns RESULT_OK with
 * shouldReturnToRoot set.
 */
package br.com.dormerix.zonaazul.activity.tag

import app.callbacks.ActivityViewModelFactory
import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity2
import br.com.jalravo.R
import components.LoadingViewCompose
import app.ui.ToolBar
import kotlinx.coroutines.launch
import screens.TagDeliveryStatusScreen
import app.session2.SessionManager2
import db.CodeInputScreen
import db.LoadingState
import db.TagOrderViewModel
import widgets.StepProgressBar

class TagDeliveryStatusActivity : BaseActivity2() {

    /**
     * Created lazily on first access and scoped to this activity, so the same instance survives
     * configuration changes.
     */
    private val viewModel by viewModels<TagOrderViewModel> { ActivityViewModelFactory(this, 18) }

    private val windowInfo = mutableStateOf<Any?>(null)
    /**
     * Handed to LoadingViewCompose and reassigned on every recomposition of the content lambda.
     */
    private val isLoading = mutableStateOf(false)
    /**
     * Written in the content lambda and read by the progress bar in the top bar; because it is
     * Compose state, each change recomposes the top bar.
     */
    private val stepIndex = mutableIntStateOf(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        windowInfo.value = SessionManager2.getSelectedVehicle(this)

        // When the extra is absent, 1 is used as the order id.
        val orderId = intent.getLongExtra("tagOrderId", 1L)

        // Runs in the view model's scope, so the fetch continues across activity recreation; its
        // result reaches the UI only through uiState.
        viewModel.viewModelScope.launch {
            viewModel.fetchOrder(orderId)
        }

        // Set here so that onResume, which always follows onCreate, has a value to report.
        logTag = AnalyticsTracker.screenName(null, R.string.screen_toll_tag_tracking_order, this)

        // Order matters: the status mapping below yields 0, 1 or 2, which index these labels in
        // turn.
        val states = listOf(
            "Solicitado", "Enviado", "Entregue"
        )

        setContent {
            // Recomposes the scaffold each time uiState emits a new value.
            val state = viewModel.uiState.collectAsState()

            Scaffold(
                topBar = {
                    Column {

                        ToolBar(
                            title = stringResource(id = R.string.zul_toll_delivery),
                            onBackClick = { onBackPressedDispatcher.onBackPressed() },
                            actionText = "HELP",
                            onActionClick = {}
                        )

                        // Same condition as the body, so the bar appears only while the order
                        // content can be shown.
                        if (state.value.screenState is CodeInputScreen) {

                            StepProgressBar(
                                modifier = Modifier
                                    .padding(top = 10.dp)
                                    .fillMaxWidth(),
                                states = states,
                                stepIndex = stepIndex.intValue
                            )

                        }
                    }
                },
                backgroundColor = Color.Transparent,
                content = { paddingValues ->

                    if (state.value.screenState is CodeInputScreen) {
                        // With no order loaded, only the loading overlay is drawn. An order with
                        // status "SHIPPED" sets the index to 1, highlighting "Enviado"; any
                        // unknown status falls back to 0.
                        state.value.order?.let { order ->

                            // Progress bar step for the order's tracking status
                            stepIndex.intValue = when (order.trackingStatus) {
                                "PLACED" -> 0
                                "SHIPPED" -> 1
                                "DELIVERED" -> 2
                                else -> 0
                            }

                            TagDeliveryStatusScreen(
                                order = order,
                                modifier = Modifier.padding(paddingValues),
                                onClickBtn = {},
                            )
                        }
                    }

                    isLoading.value = state.value.screenState is LoadingState
                    LoadingViewCompose(isLoading)

                }
            )
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { }
            }
        }

        // Enabled from the start and bound to this activity's lifecycle, it replaces the default
        // back behaviour and tells the caller, through the shouldReturnToRoot extra, to go back to
        // its root.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(RESULT_OK, Intent().putExtra("shouldReturnToRoot", true))
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen on every resume, so coming back to it records another view.
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }
}
