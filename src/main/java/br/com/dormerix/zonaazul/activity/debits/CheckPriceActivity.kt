/*
 * Shows the result of a price check for the vehicle selected in the session. On creation it draws
 * a Compose screen with a loading overlay, then posts a new request token on the EventBus and
 * waits. It acts only on a PriceCheckEvent or CheckPriceFailedEvent that carries that token. Three
 * Compose state holders are shared between the handlers and the UI: isLoading drives the overlay,
 * hasResult gates the result screen, and checkPriceState holds the data.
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
import br.com.dormerix.zonaazul.model.CheckPrice
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import components.LoadingViewCompose
import app.ui.ToolBar
import app.api.callback.CheckPriceFailedEvent
import app.api.callback.EmptyEventB2
import app.api.callback.PriceCheckEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import screens.CheckPriceScreen
import app.session2.SessionManager2
import theme.AppTheme

class CheckPriceActivity : BaseActivity2() {

    /**
     * Created and posted in onCreate. Replies are compared with it, so events answering any other
     * request are ignored.
     */
    private var eventToken: EmptyEventB2? = null

    private val checkPriceState = mutableStateOf<CheckPrice?>(null)
    /**
     * Becomes true on success and on failure. After a failure checkPriceState stays null, so
     * CheckPriceScreen is composed with null data.
     */
    private val hasResult = mutableStateOf(false)
    private val isLoading = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logTag = AnalyticsTracker.screenName(null, R.string.screen_taxes_check_price, this)
        selectedVehicle = SessionManager2.getSelectedVehicle(this)

        setContent {
            AppTheme {
                Scaffold(
                    topBar = {
                        ToolBar(
                            title = stringResource(R.string.zul_check_price),
                            onBackClick = { finish() }
                        )
                    },
                    backgroundColor = Color.Transparent
                ) { paddingValues ->
                    if (hasResult.value) {
                        // Composed only once a matching reply has arrived. Both the buy action and
                        // the toolbar back button just close the activity.
                        CheckPriceScreen(
                            modifier = Modifier.padding(paddingValues),
                            checkPrice = checkPriceState.value,
                            buyActionClick = { finish() }
                        )
                    }

                    LoadingViewCompose(isLoading)
                }
            }
        }

        // Set before posting so the overlay is already up while the reply is pending.
        isLoading.value = true
        // A fresh token is made each time onCreate runs, so replies to an earlier instance's
        // request no longer match.
        eventToken = EmptyEventB2()
        EventBus.getDefault().post(eventToken)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    @Subscribe
    fun onEvent(event: PriceCheckEvent) {
        // Uses equality against this activity's own token to filter out replies meant for other
        // senders.
        if (event.target == eventToken) {
            hasResult.value = true
            isLoading.value = false
            checkPriceState.value = event.checkPrice
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    @Subscribe
    fun onEvent(event: CheckPriceFailedEvent) {
        if (event.request == eventToken) {
            hasResult.value = true
            isLoading.value = false
            // The error dialog appears over an empty result screen, because hasResult was set
            // above.
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }
}
