/*
 * Builds a Compose screen for account validation from two intent extras: an optional
 * TrustedDeviceSheet and the user stored under "OTP_USER". The sheet supplies the toolbar title
 * and is passed to the body, while help, back and continue taps are each handed to
 * AccountEmailAction with this activity. A separate back-press callback finishes the screen with a
 * slide animation.
 */
package br.com.dormerix.zonaazul.activity

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.base.AccountEmailAction
import app.base.ValidateAccountEmail
import app.base.BaseActivity2
import app.ui.ToolBar
import br.com.dormerix.zonaazul.model.TrustedDeviceSheet
import br.com.jalravo.R

class ValidateAccountEmailActivity : BaseActivity2() {

    var trustedDeviceSheet: TrustedDeviceSheet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both extras are read before setContent so the composition sees them; a missing sheet
        // stays null and the title falls back to the fixed text.
        trustedDeviceSheet = intent.getParcelableExtra("trustedDeviceSheet")
        currentUser = intent.getParcelableExtra("OTP_USER")

        setContent {
            MaterialTheme() {
                Scaffold(
                    topBar = {
                        val title = (trustedDeviceSheet?.title ?: "Validar a conta")

                        ToolBar(
                            title = title,
                            actionText = "HELP",
                            onActionClick = {
                                AccountEmailAction.helpClick(this)
                            },
                            onBackClick = {
                                AccountEmailAction.backClick(this)
                            }

                        )
                    },
                    backgroundColor = colorResource(R.color.default_background),
                    content = {paddingValues ->
                        ValidateAccountEmail(
                            modifier = Modifier.padding(paddingValues),
                            trustedDeviceSheet = trustedDeviceSheet,
                            onContinueClick = {
                                AccountEmailAction.continueClick(this)
                            }
                        )

                    },
                )
            }
        }

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed; it replaces the default back handling so the slide-left animation
        // runs after finish.
        onBackPressedDispatcher.addCallback(this) {
            finish()
            animateSlideInLeft()
        }
    }
}
