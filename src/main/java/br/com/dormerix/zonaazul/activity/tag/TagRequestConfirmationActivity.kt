/*
 * Shows the confirmation after a toll tag request. On creation it starts the view model's
 * processing and, separately, fetches the confirmation text into request, which the
 * TagRequestedScreen renders. The loading overlay mirrors the view model's LoadingState. System
 * back, the toolbar back button and the close button all end the screen through
 * supportFinishAfterTransition, and none of them sets a result.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import br.com.dormerix.zonaazul.model.SimpleText
import br.com.jalravo.R
import app.effects.TagRequestedScreen
import db.AddressUiState
import db.LoadingState
import db.TagOrderViewModel
import kotlinx.coroutines.launch
import app.base.BaseActivity2

class TagRequestConfirmationActivity : BaseActivity2() {

    val viewModel: TagOrderViewModel by viewModels { ActivityViewModelFactory(this, 24) }

    /**
     * Null until requestConfirmationText returns, so TagRequestedScreen is first composed with no
     * text. Writing it triggers recomposition with the fetched value.
     */
    val request: MutableState<SimpleText?> = mutableStateOf(null)
    private val loading = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned here so that onResume's trackScreen call already has this screen's name.
        logTag = AnalyticsTracker.screenName(null, R.string.screen_toll_tag_request_success, this)

        // process runs in the view model scope and the text request in the activity's scope. The
        // code does not wait for process to finish before asking for the text.
        viewModel.viewModelScope.launch {
            viewModel.process()
        }
        setContent { rootContent() }

        lifecycleScope.launch {
            request.value = viewModel.requestConfirmationText()
        }

        onBackPressedDispatcher.addCallback(this) { supportFinishAfterTransition() }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    @Composable
    private fun rootContent() {
        val viewModelState = viewModel.uiState.collectAsState()

        // The scaffold uses a transparent background here rather than a theme colour, so whatever
        // lies behind the content shows through.
        val background = Color.Transparent
        Scaffold(
            topBar = { toolbarContent() },
            backgroundColor = background,
            content = { paddingValues ->
                scaffoldPaddedContent(viewModelState, paddingValues)
            }
        )
    }

    @Composable
    private fun toolbarContent() {
        ToolBar(
            title = stringResource(id = R.string.zul_toll_subscribe),
            onBackClick = { supportFinishAfterTransition() },
            actionText = "HELP",
            onActionClick = { openHelpCenter("TAG_TOLL", "TAG") }
        )
    }

    @Composable
    private fun scaffoldPaddedContent(
        viewModelState: State<AddressUiState>,
        paddingValues: PaddingValues
    ) {
        TagRequestedScreen(
            modifier = Modifier.padding(paddingValues),
            request = request.value,
            onCloseButtonClicked = { supportFinishAfterTransition() }
        )

        // Reassigned on every recomposition, so the overlay follows the view model's LoadingState.
        loading.value = viewModelState.value.screenState is LoadingState
        LoadingViewCompose(loading)
    }
}
