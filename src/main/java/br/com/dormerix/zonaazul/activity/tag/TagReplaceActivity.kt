/*
 * Shows the list of tag replacement reasons loaded by the view model and hands the chosen action
 * and reason back to the caller as an OK result. If the launching intent already carries both an
 * "action" and a "reason", the activity returns them right away instead of waiting for a choice.
 * The view model's uiState is collected in rootContent and passed down through scaffoldContent to
 * scaffoldPaddedContent. There the reasons list is shown only in PaymentProcessingState, and
 * LoadingState drives the loading overlay.
 */
package br.com.dormerix.zonaazul.activity.tag

import app.callbacks.ActivityViewModelFactory
import app.dispatch.AnalyticsTracker
import components.LoadingViewCompose
import app.ui.ToolBar
import android.os.Bundle
import androidx.activity.addCallback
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
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import br.com.jalravo.R
import app.effects.TagReplaceReasonsScreen
import db.AddressUiState
import db.BillingOrigin
import db.LoadingState
import db.PaymentProcessingState
import db.TagOrderViewModel
import kotlinx.coroutines.launch
import app.base.BaseActivity2
import theme.AppTheme

class TagReplaceActivity : BaseActivity2() {

    private val viewModel: TagOrderViewModel by viewModels { ActivityViewModelFactory(this, 22) }

    private val loading = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading runs in the view model's scope, so it is tied to the view model's lifetime
        // rather than to this activity's coroutine scope.
        viewModel.viewModelScope.launch {
            viewModel.loadReplaceReasons()
        }
        val action = intent.getStringExtra("action")
        val reason = intent.getStringExtra("reason")

        setContent { rootContent() }

        // Both extras must be non-null to skip the selection screen; with only one of them
        // present, the user still picks from the list.
        lifecycleScope.launch {
            if (action != null && reason != null) {
                returnResult(action, reason)
            }
        }

        // Back finishes without calling setResult, so the caller receives RESULT_CANCELED and no
        // action or reason.
        onBackPressedDispatcher.addCallback(this) { finish() }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    /**
     * The activity's own incoming intent is reused as the result data, so any extras it was
     * launched with go back to the caller, overwritten only for ORIGIN, "action" and "reason".
     * Null arguments are stored as null extras.
     */
    fun returnResult(action: String?, reason: String?) {
        intent.putExtra("ORIGIN", BillingOrigin.TAG_REQUEST.key)
        intent.putExtra("action", action)
        intent.putExtra("reason", reason)
        setResult(RESULT_OK, intent)
        finish()
        applyExitTransition()
    }

    @Composable
    private fun rootContent() {
        val viewModelState = viewModel.uiState.collectAsState()

        AppTheme {
            scaffoldContent(viewModelState)
        }
    }

    @Composable
    private fun scaffoldContent(
        viewModelState: State<AddressUiState>,
    ) {
        val background = AppTheme.colors.background
        Scaffold(
            topBar = {
                toolbarContent()
            },
            backgroundColor = background,
            content = { paddingValues ->
                scaffoldPaddedContent(viewModelState, paddingValues)
            }
        )
    }

    @Composable
    private fun toolbarContent() {
        ToolBar(
            title = stringResource(R.string.zul_tag_dashboard),
            onBackClick = { onBackPressedDispatcher.onBackPressed() },
            actionText = "HELP",
            onActionClick = { openHelpCenter("TAG_TOLL", "TAG") },
        )
    }

    @Composable
    private fun scaffoldPaddedContent(
        viewModelState: State<AddressUiState>,
        paddingValues: PaddingValues
    ) {
        // In any screen state other than PaymentProcessingState, no list is composed, and only the
        // loading overlay below can appear.
        if (viewModelState.value.screenState is PaymentProcessingState) {
            // A click first records the selection in the view model, then finishes right away. A
            // null option returns null action and reason.
            TagReplaceReasonsScreen(
                modifier = Modifier.padding(paddingValues),
                options = viewModelState.value.replaceReasons,
                onOptionClicked = { option -> viewModel.selectReason(option); returnResult(option?.action, option?.reason) }
            )
        }

        // This state is rewritten on every recomposition, so the overlay follows the view model's
        // LoadingState without a separate observer.
        loading.value = viewModelState.value.screenState is LoadingState
        LoadingViewCompose(loading)
    }
}
