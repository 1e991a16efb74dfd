/*
 * Shows the vehicle tax benefits screen, asking for its data through the EventBus with a token
 * that carries the screen's origin. The origin comes from the ORIGIN intent extra and defaults to
 * "HOME". The loading overlay is shown, then the token is posted. A BenefitsSuccess or
 * BenefitsFailure is handled only when its target or request equals that token. Compose state
 * shared by the handlers and the UI decides whether the spinner, the benefits content or an error
 * dialog is shown.
 */
package br.com.dormerix.zonaazul.activity.debits

import app.dispatch.AnalyticsTracker
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.Benefits
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import components.LoadingViewCompose
import app.ui.ToolBar
import app.api.callback.BenefitsFailure
import app.api.callback.TokenHolder2
import app.api.callback.BenefitsSuccess
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import screens.TaxesBenefitsScreen
import theme.AppColors
import theme.AppTheme

class VehicleTaxesBenefitsActivity : BaseActivity2() {

    /**
     * Holds the posted request. A reply is handled only when it equals this token.
     */
    private var eventToken: TokenHolder2? = null

    private val benefitsState = mutableStateOf<Benefits?>(null)
    /**
     * Set on both success and failure. After a failure, benefitsState stays null and
     * TaxesBenefitsScreen renders with null benefits.
     */
    private val hasResult = mutableStateOf(false)
    private val isLoading = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logTag = AnalyticsTracker.screenName("benefits/", R.string.screen_ipva, this)
        // A missing extra falls back to "HOME". The value goes into the request token, which tells
        // the request which screen opened this one.
        val stringExtra = intent.getStringExtra("ORIGIN") ?: "HOME"

        // Set before setContent so the first composition already shows the overlay. It is set to
        // true again before posting.
        isLoading.value = true
        setContent {
            AppTheme {
                Scaffold(
                    topBar = {
                        ToolBar(
                            title = stringResource(R.string.vehicle_benefits_title),
                            backgroundColor = AppColors.Primary,
                            contentColor = Color.White,
                            onBackClick = { finish() },
                            actionText = "HELP",
                            onActionClick = { }
                        )
                    },
                    backgroundColor = AppColors.Primary
                ) { paddingValues ->
                    if (hasResult.value) {
                        // Appears only after a matching reply, inside the scaffold padding so it
                        // sits below the toolbar.
                        TaxesBenefitsScreen(
                            modifier = Modifier.padding(paddingValues),
                            benefits = benefitsState.value,
                            action = { _, _ -> }
                        )
                    }

                    LoadingViewCompose(isLoading)
                }
            }
        }

        isLoading.value = true
        // A new token is built per onCreate, so a reply to an earlier instance's token does not
        // match this one.
        eventToken = TokenHolder2(stringExtra)
        EventBus.getDefault().post(eventToken)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    @Subscribe
    fun onEvent(event: BenefitsSuccess) {
        // Events whose target differs from this activity's token are dropped without any state
        // change.
        if (event.target == eventToken) {
            hasResult.value = true
            isLoading.value = false
            benefitsState.value = event.benefits
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    @Subscribe
    fun onEvent(event: BenefitsFailure) {
        if (event.request == eventToken) {
            hasResult.value = true
            isLoading.value = false
            // Shown after hasResult is set, so the dialog sits over the screen composed with null
            // benefits.
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }
}
