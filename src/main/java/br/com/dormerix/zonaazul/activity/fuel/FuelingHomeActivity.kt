package br.com.dormerix.zonaazul.activity.fuel

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity2
import app.callbacks.ActivityViewModelFactory
import app.fuel.actions.FuelingTab
import app.session.FuelingCodeViewModel
import app.session2.SessionManager2
import app.ui.ToolBar
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R
import kotlinx.coroutines.launch
import theme.AppTheme

/**
 * The fueling home (Shellbox): loads the fueling home (FuelingCodeViewModel), lets the user start
 * a fueling with the pump's code (FuelingCodeActivity) unless the service is unavailable, and
 * shows the home's questions and answers on the help sheet ("help" action: [selectedTab] HELP).
 */
class FuelingHomeActivity : BaseActivity2() {

    val viewModel: FuelingCodeViewModel by viewModels { ActivityViewModelFactory(this, 14) }

    /** The sheet shown over the content, and whether it is shown. */
    val selectedTab = mutableStateOf<FuelingTab?>(null)
    val isSheetVisible = mutableStateOf(false)

    /** The selected vehicle, handed to the payment screens of a pending order. */
    val vehicle = mutableStateOf<Vehicle?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vehicle.value = SessionManager2.getSelectedVehicle(this)
        setContent {
            AppTheme {
                Scaffold(topBar = { toolbar() }) { padding -> content(padding) }
            }
        }
        onBackPressedDispatcher.addCallback(this) {
            finish()
            applyBackTransition()
        }
    }

    /** The home is read again on each return, so that a fueling started meanwhile is handed on as running. */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch { viewModel.loadHome() }
    }

    @Composable
    private fun toolbar() {
        ToolBar(
            stringResource(R.string.fuel_shellbox_navigation_title),
            onBackClick = { onBackPressedDispatcher.onBackPressed() },
            actionText = "HELP",
            onActionClick = {
                selectedTab.value = FuelingTab.HELP
                isSheetVisible.value = true
            },
        )
    }

    @Composable
    private fun content(padding: PaddingValues) {
        val state = viewModel.uiState.collectAsState()
        val home = state.value.fuelingHome
        Column(Modifier.padding(padding).padding(16.dp)) {
            Button(
                onClick = { requestFueling(home?.sessionId, home?.serviceUnavailable == true) },
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(R.string.fuel_shellbox_navigation_title)) }
            if (isSheetVisible.value && selectedTab.value == FuelingTab.HELP) {
                home?.info?.questions?.forEach { faq ->
                    Text(faq.question ?: "", Modifier.padding(top = 16.dp))
                    Text(faq.answer ?: "", Modifier.padding(top = 4.dp))
                }
            }
        }
    }

    /** Opens the pump code screen; while the service is unavailable nothing opens. */
    fun requestFueling(sessionId: Long?, serviceUnavailable: Boolean) {
        if (serviceUnavailable) return
        val intent = Intent(this, FuelingCodeActivity::class.java)
        // FuelingCodeActivity reads the running session from the "routeNotification" bundle.
        intent.putExtra("routeNotification", bundleOf("sessionId" to sessionId))
        startActivity(intent)
        applyOpenTransition()
    }

    /** The session is ready (the view model's SessionReady): same as the home's request. */
    fun startFueling(sessionId: Long?, serviceUnavailable: Boolean) = requestFueling(sessionId, serviceUnavailable)

    companion object {
        /** The stability marker that the compiled callers read; always 0. */
        @JvmField
        val stable: Int = 0

        @JvmStatic
        fun scaffoldContent(activity: FuelingHomeActivity, composer: Composer, changed: Int) {
            @Suppress("UNCHECKED_CAST")
            (activity.scaffoldLambda as (Composer, Int) -> Unit)(composer, changed)
        }

        @JvmStatic
        fun toolbarContent(activity: FuelingHomeActivity, composer: Composer, changed: Int) {
            @Suppress("UNCHECKED_CAST")
            (activity.toolbarLambda as (Composer, Int) -> Unit)(composer, changed)
        }
    }

    private val scaffoldLambda: @Composable () -> Unit = {
        Scaffold(topBar = { toolbar() }) { padding -> content(padding) }
    }

    private val toolbarLambda: @Composable () -> Unit = { toolbar() }
}
