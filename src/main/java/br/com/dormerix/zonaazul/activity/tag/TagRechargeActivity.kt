/*
 * Shows the tag add-credit screen as a Compose scaffold with a toolbar, the recharge options, a
 * loading overlay and an optional confirmation dialog. In onCreate the view model gets the regular
 * recharge type, the UI is composed from its uiState, and its flow is collected in lifecycleScope.
 * Choosing to add credit starts the tag checkout activity with the chosen amount, and any return
 * from it makes this screen report RESULT_OK and close. Both the toolbar back and the system back
 * go through one dispatcher callback, which closes the screen or asks for confirmation depending
 * on the isActivation extra.
 */
package br.com.dormerix.zonaazul.activity.tag

import app.callbacks.ActivityViewModelFactory
import android.app.Activity
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.dispatch.AnalyticsTracker
import app.base.BaseActivity2
import br.com.jalravo.R
import app.ui.HtmlText
import components.LoadingViewCompose
import components.RoundButton
import app.ui.ToolBar
import kotlinx.coroutines.launch
import recharge.RechargeOptionsTagUser
import theme.AppTheme
import db.LoadingState
import viewmodel.TagRechargeType
import db.AddressUiState
import db.TagOrderViewModel
import db.BillingOrigin
import android.content.Intent
import br.com.dormerix.zonaazul.model.Recharge
import br.com.dormerix.zonaazul.model.TagCheckoutBody

class TagRechargeActivity : BaseActivity2() {

    /**
     * Created lazily through ActivityViewModelFactory the first time it is used, which is the
     * setField call in onCreate, so the same instance serves every composable and the flow
     * collection.
     */
    val viewModel by viewModels<TagOrderViewModel> { ActivityViewModelFactory(this, 20) }
    /**
     * Compose state that createScaffoldBody reads, so setting it to true from the back callback
     * recomposes the body and shows the dialog; dismissing the dialog and both of its buttons set
     * it back to false.
     */
    @JvmField
    val showDialog = mutableStateOf(false)
    /**
     * LoadingViewCompose receives the state object itself rather than its value, and
     * createScaffoldBody updates it on each recomposition.
     */
    private val isLoading = mutableStateOf(false)

    /**
     * Registered while the activity is being constructed, because launchers must be registered
     * before the activity starts. The callback ignores the result code and data, so a cancel or
     * back from checkout also ends here with RESULT_OK and finish().
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        screenName = AnalyticsTracker.screenName(null, R.string.screen_toll_tag_checkout_add_credit, this)
        // Called before setContent, so the regular type code is set before anything is composed.
        viewModel.setField(TagRechargeType.REGULAR.code) { "" }
        // Read once and captured by the back callback; a missing extra counts as false, which
        // makes back simply finish.
        val isActivation = intent.getBooleanExtra("isActivation", false)

        setContent {
            createScaffold()
        }

        // collectFlow runs in lifecycleScope, so the collection is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            viewModel.collectFlow()
        }

        // During activation, leaving the screen first asks for confirmation
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isActivation) {
                    showDialog.value = true
                } else {
                    finish()
                }
            }
        })
    }

    /**
     * "Adicionar crédito": the checkout of the chosen amount (the tag's checkout request: REQUEST_CODE
     * 101 and the body with the recharge), whose answer comes back to resultLauncher.
     */
    fun openCheckout() {
        // If the caller passed no ORIGIN extra, the checkout is billed under
        // BillingOrigin.REGULAR.value.
        val origin = intent.getStringExtra("ORIGIN") ?: BillingOrigin.REGULAR.value
        // Reads rechargeValue from the uiState snapshot at the moment of the tap, so the amount
        // sent is whatever the form holds then.
        val body = TagCheckoutBody(origin = origin, recharge = Recharge(viewModel.uiState.value.form.rechargeValue))
        resultLauncher.launch(Intent(this, TagCheckoutActivity::class.java).putExtra("REQUEST_CODE", 101).putExtra("tagRequestBody", body))
        // Runs after launch so the transition applies to the checkout activity that is entering.
        applyEnterTransition()
    }

    override fun onResume() {
        super.onResume()
        // screenName is assigned in onCreate, so it is already set on the first resume and is
        // tracked again on every later resume.
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    }

    @Composable
    private fun createScaffold() {
        // Subscribes this composition to uiState, so every new state emitted recomposes the body,
        // including the loading flag.
        val observableState = viewModel.uiState.collectAsState()

        Scaffold(
            topBar = {
                createToolbar()
            },
            backgroundColor = Color.Transparent,
            content = {
                createScaffoldBody(observableState, it)
            }
        )
    }

    @Composable
    private fun createToolbar() {
        val title = stringResource(R.string.zul_toll_add_credit)
        // Goes through the dispatcher instead of calling finish(), so the toolbar arrow follows
        // the same activation rule as the system back button.
        val onBackClick = { onBackPressedDispatcher.onBackPressed() }
        // The HELP action has no behaviour; tapping it does nothing.
        val onHelpClick = { }

        ToolBar(
            title = title,
            onBackClick = onBackClick,
            actionText = "HELP",
            onActionClick = onHelpClick
        )
    }

    @Composable
    private fun createScaffoldBody(
        state: State<AddressUiState>,
        it: PaddingValues
    ) {
        // The trailing lambda is what the options component calls when credit is to be added,
        // which leads to openCheckout.
        RechargeOptionsTagUser(
            viewModel,
            it,
            true
        ) { openCheckout() }

        // This is rewritten on every recomposition of the body, so loading shows exactly while the
        // state is LoadingState.
        isLoading.value = state.value.screenState is LoadingState

        LoadingViewCompose(
            isLoading
        )

        if (showDialog.value) {
            // Dismissing by tapping outside only hides the dialog and leaves the user on the
            // recharge screen.
            val onDismiss = { showDialog.value = false }

            Dialog(
                onDismissRequest = onDismiss,
                content = {
                    createCard()
                }
            )
        }
    }

    @Composable
    private fun createCard() {
        Card(
            shape = RoundedCornerShape(20.dp),
            backgroundColor = AppTheme.colors.surface,
            content = {
                createCardContent()
            }
        )
    }

    @Composable
    private fun createCardContent() {
        // Yes only closes the dialog so the user stays and can recharge, while No closes it and
        // finishes the activity without setting a result.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                Text(
                    text = stringResource(R.string.global_confirmation),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp),
                    color = AppTheme.colors.onSurface,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 28.sp
                )

                HtmlText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp),
                    text = stringResource(R.string.tag_activation_recharge_question),
                    textAlign = TextAlign.Center,
                    fontSize = 16.sp,
                    lineHeight = 20.sp,
                    fontWeight = 0,
                    color = AppTheme.colors.onSurfaceVariant
                )

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    content = {
                        RoundButton(
                            modifier = Modifier
                                .weight(1f),
                            text = stringResource(R.string.global_yes),
                            style = "BRAND",
                            size = "SMALL",
                            onClick = {
                                showDialog.value = false
                            }
                        )

                        Spacer(
                            modifier = Modifier
                                .width(10.dp)
                        )

                        RoundButton(
                            modifier = Modifier
                                .weight(1f),
                            text = stringResource(R.string.global_no),
                            style = "PRIMARY_STROKE",
                            size = "SMALL",
                            elevation = 0.dp,
                            onClick = {
                                showDialog.value = false
                                finish()
                            }
                        )
                    }
                )
            }
        )
    }
}
