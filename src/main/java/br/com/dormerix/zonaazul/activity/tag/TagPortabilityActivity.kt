/*
 * Collects new registration plates, selected vehicles and tag activation data for a tag
 * portability request. The base TagPortabilityBody and the order id come from the launching
 * intent. When the form sends, a copy of the body carrying the form's values is passed to
 * sendNewRegistrationPlates. The outcome flows back through uiState: LoadingState shows an
 * overlay, and a lifecycle-bound collector finishes on SuccessState. Each of the four ways the
 * code finishes (toolbar back, form Back, system back, success) sets RESULT_OK with an empty
 * Intent first.
 */
package br.com.dormerix.zonaazul.activity.tag

import app.callbacks.ActivityViewModelFactory
import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.TagPortabilityBody
import br.com.jalravo.R
import components.LoadingViewCompose
import app.ui.ToolBar
import kotlinx.coroutines.launch
import screens.FormPortabilityAction
import screens.FormPortabilityTag
import db.LoadingState
import viewmodel.SuccessState
import db.TagOrderViewModel

/**
 * Activity de troca de portabilidade da ativação da tag
 */
class TagPortabilityActivity : BaseActivity2() {

    /**
     * Created lazily and scoped to this activity, so a request in progress keeps its state across
     * configuration changes.
     */
    private val viewModel by viewModels<TagOrderViewModel> { ActivityViewModelFactory(this, 19) }
    private val isLoading = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Set before any resume so onResume can report it.
        logTag = AnalyticsTracker.screenName(null, R.string.screen_toll_tag_release_confirm, this)

        // Declared without initializers, so Kotlin requires both to be assigned exactly once,
        // which the with block below does.
        val body: TagPortabilityBody?
        val orderId: Long

        with(intent) {
            // From API 33 the typed overload is used and older versions use the deprecated one;
            // either returns null when the extra is missing.
            body = if (Build.VERSION.SDK_INT >= 33) getParcelableExtra("body", TagPortabilityBody::class.java)
            else @Suppress("DEPRECATION") getParcelableExtra("body")
            // -1 marks a missing order id.
            orderId = getLongExtra("tagOrderId", -1L)
        }


        // With no body, the safe call yields null, and the log shows "null".
        Log.i("UPLOAD>", "registrationPlates: ${body?.registrationPlates.toString()}")

        setContent {
            // Drives recomposition of the overlay whenever uiState changes.
            val state = viewModel.uiState.collectAsState()

            Scaffold(
                topBar = {
                    ToolBar(
                        title = stringResource(R.string.zul_tag_portability),
                        onBackClick = {
                            setResult(RESULT_OK, Intent())
                            finish()
                        },
                        actionText = "HELP",
                        onActionClick = {}
                    )
                },
                backgroundColor = Color.Transparent,
                content = { paddingValues ->

                    FormPortabilityTag(
                        paddingValues = paddingValues,
                        onClickAction = { action ->

                            when(action) {
                                // Mirrors the toolbar back action, giving the caller the same
                                // result.
                                FormPortabilityAction.Back ->{
                                    setResult(RESULT_OK, Intent())
                                    finish()
                                }
                                FormPortabilityAction.Help -> {}
                                FormPortabilityAction.QuestionException -> {}
                                FormPortabilityAction.Red -> {}

                                is FormPortabilityAction.Send -> {

                                    // The copy keeps every other field from the intent's body and
                                    // replaces only these three; if no body arrived, bodyCopy is
                                    // null and null is sent.
                                    val bodyCopy = body?.copy(
                                        registrationPlates = action.plates,
                                        vehicleSelectedIds = action.vehicles,
                                        tagActivationData = action.tagActivations
                                    )

                                    // The outcome arrives through uiState, and the collector
                                    // below closes the screen on SuccessState.
                                    lifecycleScope.launch { viewModel.sendNewRegistrationPlates(orderId, bodyCopy) }

                                }
                            }
                        }
                    )

                    isLoading.value = state.value.screenState is LoadingState
                    LoadingViewCompose(isLoading)

                }
            )
        }

        // Collects only while the activity is at least STARTED. Because uiState is read with
        // collectAsState, it holds a current value, so a SuccessState reached while the activity
        // was stopped is delivered on return and still closes the screen.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->

                    when (state.screenState) {
                        is SuccessState ->  {
                            setResult(RESULT_OK, Intent())
                            finish()
                        }
                        else -> {}
                    }
                }
            }
        }

        // Keeps system back consistent with the other exits: it is always enabled and is removed
        // with the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(RESULT_OK, Intent())
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen on each resume, including returns from other screens.
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }
}
