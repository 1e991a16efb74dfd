/*
 * Confirms a changed email or phone number. It reads one boolean extra, which picks both the label
 * and the string resource used for screen tracking. The UI is a Compose Scaffold with a toolbar,
 * and its body is the ChangeEmailSuccess composable, whose onSuccess finishes the activity.
 */
package br.com.dormerix.zonaazul.activity

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material.Scaffold
import androidx.compose.runtime.mutableStateOf
import app.base.BaseActivity2
import app.base.ChangeEmailSuccess
import app.dispatch.AnalyticsTracker
import app.ui.ToolBar
import br.com.jalravo.R
import androidx.activity.compose.setContent
import theme.AppTheme

class ChangeEmailSuccessActivity : BaseActivity2() {
    /**
     * Stays null until onCreate chooses it. onResume skips tracking while it is null.
     */
    private var successMessageRes: Int? = null
    /**
     * Held as Compose state so the body recomposes when the label is assigned.
     */
    private val message = mutableStateOf<String?>(null)

    override fun onBackPressed() {
        super.onBackPressed()
        animateSlideInLeft()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val changePhoneNumber = intent.getBooleanExtra("changePhoneNumber", false)
        // The label is "celular" when the extra is true. When the extra is missing it defaults to
        // false and gives "e-mail".
        message.value = if (changePhoneNumber) "celular" else "e-mail"

        successMessageRes = if (changePhoneNumber) R.string.screen_change_phone_number_success else R.string.screen_change_email_success

        setContent {
            Scaffold(
                contentWindowInsets = WindowInsets.navigationBars,
                topBar = {
                    Column {
                        ToolBar(
                            title = "Validar conta",
                            onBackClick = { onBackPressed() }
                        )
                    }
                },
                backgroundColor = AppTheme.colors.background,
                content = { padding ->
                    scaffoldContent(this, padding)
                },
            )
        }
    }

    // The Scaffold's body (its padding is not used, as before).
    @Suppress("UNUSED_PARAMETER")
    @Composable
    private fun scaffoldBody(padding: PaddingValues) {
                    ChangeEmailSuccess(
                        userField = message.value ?: "e-mail",
                        onSuccess = { finish() }
                    )
    }

    /**
     * A static entry point that draws the body of a given activity instance, since scaffoldBody is
     * private.
     */
    companion object {
        // The body that ScreenContentDispatcher kind 26 draws.
        @JvmStatic
        @Composable
        fun scaffoldContent(activity: ChangeEmailSuccessActivity, padding: PaddingValues) = activity.scaffoldBody(padding)
    }

    override fun onResume() {
        super.onResume()

        // Android calls onCreate before onResume, so the resource is normally set here. The screen
        // is tracked on every resume, not just once.
        successMessageRes?.let { res ->
            AnalyticsTracker.getInstance(this).trackScreen(this, AnalyticsTracker.screenName(null, res, this))
        }
    }
}
