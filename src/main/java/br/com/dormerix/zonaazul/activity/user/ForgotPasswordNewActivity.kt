/*
 * Runs a Compose screen for recovering a password, which shows either a request form or a success
 * message, depending on the state the view model publishes. onCreate passes the document and email
 * extras to the view model, sets the Compose content and starts collecting the view model's dialog
 * flow. The root composable collects the view state and the keyboard inset and passes them down
 * through the scaffold to the top bar and body. The dialog is driven by two activity-level state
 * holders: the flow collector writes to them, and the composables read them and clear the
 * visibility flag.
 */
package br.com.dormerix.zonaazul.activity.user

import app.dispatch.AnalyticsTracker
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.lifecycleScope
import app.base.UserSessionActivity
import br.com.dormerix.zonaazul.utils.BannerSupport
import br.com.jalravo.R
import androidx.activity.compose.setContent
import kotlinx.coroutines.launch
import br.com.dormerix.zonaazul.activity.dialog.ForgotPasswordDialog
import forgotpassword.ForgotPasswordDialogData
import forgotpassword.ForgotPasswordForm
import forgotpassword.SuccessMessageContent
import app.phone.ContactSender
import app.callbacks.ActivityViewModelFactory
import app.phone.ViewState
import db.LoadingState
import theme.AppTheme
import components.LoadingViewCompose
import app.ui.PanelState
import app.ui.ToolBar
import components.keyboardAsState

class ForgotPasswordNewActivity : UserSessionActivity(), BannerSupport {
    /**
     * Created lazily by the viewModels delegate and scoped to this activity, so the form, the
     * dialog callbacks and onCreate all share one instance.
     */
    val viewModel by viewModels<ContactSender> { ActivityViewModelFactory(this, 2) }

    /**
     * Recomputed from the view state on every body recomposition and handed to LoadingViewCompose
     * as a state object.
     */
    private val loading = mutableStateOf(false)

    /**
     * Controls only whether the dialog is visible; dismissing it leaves dialogInfo unchanged.
     */
    private val showDialog = mutableStateOf(false)
    private val dialogInfo = mutableStateOf<ForgotPasswordDialogData?>(null)

    @Composable
    private fun invokeRootContent() {
        // This local shadows the activity property, which is why the body reaches the view model
        // itself through this@ForgotPasswordNewActivity.
        val viewModel = viewModel.state.collectAsState()

        val localKeyboard = LocalSoftwareKeyboardController.current
        val keyboardPanelState = keyboardAsState()

        // Holds the keyboard inset in pixels as an IntSize whose width is always 0; only the
        // height is read.
        val imeHeight = remember { mutableStateOf(IntSize.Zero) }
        val imeBottom = WindowInsets.ime.getBottom(LocalDensity.current)
        // SideEffect copies the inset after each successful composition, so the spacer and form
        // read the height from the previous pass. For example, an inset of 840 px is stored as
        // IntSize(0, 840).
        SideEffect { imeHeight.value = IntSize(0, imeBottom) }

        AppTheme {
            invokeScaffoldContent(
                viewModel = viewModel,
                keyboard = keyboardPanelState,
                localKeyboard = localKeyboard,
                imeHeight = imeHeight,
            )
        }
    }

    @Composable
    private fun invokeScaffoldContent(
        viewModel: State<ViewState>,
        keyboard: State<PanelState>,
        localKeyboard: SoftwareKeyboardController?,
        imeHeight: MutableState<IntSize>,
    ) {
        Scaffold(
            containerColor = Color.Transparent,
            topBar = {
                invokeTopBar(viewModel)
            }
        ) { paddingValues ->
            invokeBodyContent(
                keyboard = keyboard,
                localKeyboard = localKeyboard,
                viewModel = viewModel,
                imeHeight = imeHeight,
                paddingValues = paddingValues,
            )
        }
    }

    @Composable
    private fun invokeTopBar(
        viewModel: State<ViewState>
    ) {
        // While the success message is shown, the title comes from the view state; otherwise it is
        // the fixed navigation title resource.
        val title = when {
            viewModel.value.showSuccessMessage -> {
                viewModel.value.successTitle
            }
            else -> {
                stringResource(R.string.login_forgot_password_navigation_title)
            }
        }
        ToolBar(
            title = title,
            actionText = "HELP",
            onBackClick = { finish() },
            onActionClick = {
                queueAction("SUPPORT")
            }
        )
    }

    @Composable
    private fun invokeBodyContent(
        keyboard: State<PanelState>,
        viewModel: State<ViewState>,
        paddingValues: PaddingValues,
        imeHeight: MutableState<IntSize>,
        localKeyboard: SoftwareKeyboardController?,
    ) {
        val boxModifier = Modifier
            .fillMaxSize()
            // Slot padding from the scaffolded page.
            .padding(paddingValues)
            // Pad the bottom by the navigation bar inset only when the keyboard is not open.
            .padding(
                bottom = if (keyboard.value == PanelState.Opened) {
                    0.dp
                } else {
                    WindowInsets.navigationBars.asPaddingValues()
                        .calculateBottomPadding()
                }
            )
            // Pad the bottom by the keyboard's height.
            .imePadding()
            // Clip the content to the box bounds.
            .clipToBounds()

        Box(
            modifier = boxModifier,
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The success content fully replaces the form, so the submit and keyboard
                // callbacks exist only while the form is shown.
                if (viewModel.value.showSuccessMessage) {
                    SuccessMessageContent(
                        successMessage = viewModel.value.successMessage
                    )
                } else {
                    // The form receives the keyboard height as a raw pixel value, not in dp.
                    ForgotPasswordForm(
                        viewModel = this@ForgotPasswordNewActivity.viewModel,
                        keyboardHeight = imeHeight.value.height,
                        onSubmit = { this@ForgotPasswordNewActivity.viewModel.submit() },
                        unfocusKeyboard = { localKeyboard?.hide() },
                    )
                }

                /*
                 * Reserve space below the form for the keyboard height
                 * plus an extra 60.dp.
                 */
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .then(
                            with(LocalDensity.current) {
                                // The pixel height is converted with the current density. For
                                // example, 840 px at density 3 gives 280.dp, so the spacer is
                                // 340.dp tall. When the keyboard is closed, the spacer is 60.dp.
                                Modifier.size(
                                    width = 50.dp,
                                    height = 60.dp + imeHeight.value.height.toDp()
                                )
                            }
                        )
                )
            }
        }

        // The flag is true only while the view model's state is a LoadingState instance.
        loading.value = viewModel.value.state is LoadingState
        LoadingViewCompose(loading)

        if (showDialog.value) {
            // Tapping outside the dialog or pressing back only hides it; it does not notify the
            // view model.
            Dialog(onDismissRequest = { showDialog.value = false }) {
                invokeDialogContent()
            }
        }
    }

    @Composable
    private fun invokeDialogContent() {
        // If dialogInfo is null, the Dialog window opens with nothing inside it.
        dialogInfo.value?.let { dialogRow ->
            ForgotPasswordDialog(
                data = dialogRow,
                onButtonClick = {
                    showDialog.value = false
                    viewModel.onDialogAction(dialogRow)
                },
                onClearDialog = { showDialog.value = false }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // logTag must be set here because onResume reads it for screen tracking, and onResume runs
        // after onCreate.
        logTag = AnalyticsTracker.screenName(null, R.string.screen_forgot_password, this)

        // Either extra may be missing, in which case null is passed to init unchanged.
        val document = intent.getStringExtra("DOCUMENT_EXTRA")
        val email = intent.getStringExtra("EMAIL_EXTRA")

        // init runs on every onCreate, including after the activity is recreated, and before the
        // content is set.
        viewModel.init(document, email)
        setContent {
            invokeRootContent()
        }

        // Show the dialog whenever the view model publishes dialog data.
        lifecycleScope.launch {
            // The collector lives in the activity's lifecycleScope until the activity is
            // destroyed. Each emission replaces the dialog data, and a null emission hides the
            // dialog.
            viewModel.dialog.collect { data ->
                dialogInfo.value = data
                showDialog.value = data != null
            }
        }

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // System back behaves like the toolbar's back arrow and simply finishes the
                // activity.
                override fun handleOnBackPressed() {
                    finish()
                }
            }
        )

        AnalyticsTracker.getInstance(this).logEvent("Forgot password")
    }

    /** The toolbar's HELP action: SUPPORT opens the help center on the login topic, as the older forgot-password screen's help does. */
    private fun queueAction(action: String) {
        // Any action string other than SUPPORT is ignored.
        if (action == "SUPPORT") openHelpCenter("LOGIN", null)
    }

    override fun onResume() {
        super.onResume()
        // Screen tracking runs on every resume, so returning from the help center logs the screen
        // again.
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }
}
