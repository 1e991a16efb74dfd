package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.BaseActivity2
import app.base.LinkType
import app.dispatch.AnalyticsTracker
import app.sets.SwitchLambda
import app.session2.SessionManager2
import app.ui.ToolBar
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R
import components.RoundButton

/**
 * The user's referral code ("indique e ganhe"): opened by BaseActivity2.openReferralCode with the
 * extras "push" and "menu". Shows the code of the current user's referral and two links handled by
 * SwitchLambda kind 9: the terms (LinkType.TERMS_LINK, a web page) and sharing
 * (LinkType.SHARE, the referral's share URL in the remote "referral_share_msg").
 */
class ReferralCodeActivity : BaseActivity2() {
    /** The selected vehicle, loaded on first share for the event's plate parameter. */
    var vehicle: Vehicle? = null
    var fromPush = false
    var fromMenu = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromPush = intent.getBooleanExtra("push", false)
        fromMenu = intent.getBooleanExtra("menu", false)
        screenName = getString(R.string.referral_screen_name)
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
        setContent { renderScreen(this) }
    }

    /** Hands a link key (LinkType value) to the screen's click handler. */
    fun onLinkClick(key: String) {
        SwitchLambda(this, 9).invoke(key)
    }

    /** Sends [text] with [subject] to a share target; [chooser] wraps it in the system chooser. */
    fun share(subject: String?, text: String?, chooser: Boolean) {
        val send = Intent(Intent.ACTION_SEND)
        send.type = "text/plain"
        send.putExtra(Intent.EXTRA_SUBJECT, subject)
        send.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(if (chooser) Intent.createChooser(send, subject) else send)
    }

    // The composables return Unit as Any: the R8 lambdas (ReferralCodeComposable, ScreenContentLambda)
    // return their result.
    companion object {
        @JvmStatic
        @Composable
        fun renderScreen(activity: ReferralCodeActivity): Any {
            MaterialTheme {
                Scaffold(topBar = { renderToolbar(activity) }) { bodyContent(activity, it) }
            }
            return Unit
        }

        @JvmStatic
        @Composable
        fun renderToolbar(activity: ReferralCodeActivity): Any {
            ToolBar(
                title = activity.getString(R.string.referral_title),
                onBackClick = { activity.onBackPressed() }
            )
            return Unit
        }

        @JvmStatic
        @Composable
        fun bodyContent(activity: ReferralCodeActivity, padding: PaddingValues): Any {
            val referral = SessionManager2.getCurrentUser()?.referral
            Column(
                modifier = Modifier.fillMaxSize().padding(padding).padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    text = referral?.title ?: activity.getString(R.string.nps_ambassador_referral_title),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = activity.getString(R.string.nps_ambassador_referral_description),
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = referral?.code ?: "",
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                )
                RoundButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = activity.getString(R.string.referral_share_button),
                    style = "BRAND",
                    size = "LARGE",
                    onClick = { activity.onLinkClick(LinkType.SHARE.value) },
                )
                TextButton(onClick = { activity.onLinkClick(LinkType.TERMS_LINK.value) }) {
                    Text(activity.getString(R.string.referral_terms))
                }
            }
            return Unit
        }
    }
}
