/*
 * Shows the details of a set of hired assistance services. The activity reads a parcelable under
 * "services" and a string under "title" from the intent that started it, then passes both into a
 * Compose tree. ServicesDetailContent places a title bar on top and the services body below,
 * inside a modal-bottom-sheet scaffold whose sheet starts hidden. The toolbar's back button goes
 * through the activity's back dispatcher, where a registered callback finishes the activity.
 */
package br.com.dormerix.zonaazul.activity.insurer.assistance

import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.ui.lambda.ServicesDetailScreen
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceServices
import br.com.jalravo.R
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import theme.AppTheme

class ServicesDetailActivity : BaseActivity2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The typed getParcelableExtra overload exists only from API 33 on.
        val services =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "services",
                    HiredAssistanceServices::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<HiredAssistanceServices>("services")
            }
        // Null when the caller sent no "title" extra; ServicesTitleBar then falls back to a string
        // resource.
        val title = intent.getStringExtra("title")
        setContent {
            ServicesDetailContent(title = title, activity = this, services = services)
        }
        // Both the system back gesture and the toolbar's back click reach this callback, so either
        // one ends in finish().
        onBackPressedDispatcher.addCallback(this) { finish() }
    }
}

@Composable
private fun ServicesDetailContent(
    title: String?,
    activity: ServicesDetailActivity,
    services: HiredAssistanceServices?,
    ) {
    // With skipHalfExpanded set, the sheet moves only between hidden and fully expanded, with no
    // half-open stop.
    val sheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
        )
    ScreenWithModalBottomSheet(
        sheetState = sheetState,
        containerColor = AppTheme.colors.background,
        topBar = {
            ServicesTitleBar(title = title, activity = activity)
        },
        sheetContent = {},
    ) { paddingValues ->
        ServicesBody(services = services, paddingValues = paddingValues)
    }
}

@Composable
private fun ServicesTitleBar(
    title: String?,
    activity: ServicesDetailActivity,
    ) {
    val toolbarTitle = title ?: stringResource(R.string.insurer_landing_title)
    // Keying remember on the activity keeps the same lambda instance across recompositions, so
    // ToolBar receives a stable callback.
    val onBack = remember(activity) { { activity.onBackPressedDispatcher.onBackPressed() } }
    ToolBar(toolbarTitle, onBackClick = onBack)
}

@Composable
private fun ServicesBody(
    services: HiredAssistanceServices?,
    paddingValues: PaddingValues,
    ) {
    // A missing or unreadable "services" extra leaves the body empty rather than failing.
    services?.let {
        ServicesDetailScreen(it)
    }
}
