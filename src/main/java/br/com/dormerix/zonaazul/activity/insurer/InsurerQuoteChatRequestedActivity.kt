/*
 * Reads the server's answer, the selected vehicle and a stored journey version once in onCreate,
 * tracks the screen, then sets a Compose scaffold built from the three companion composables.
 * Those composables receive the answer and the activity as parameters rather than reading fields.
 * Each click creates an InsurerChatRequestedActions with the activity and a kind number and runs
 * it at once. The activity exposes its state as public fields.
 */
package br.com.dormerix.zonaazul.activity.insurer

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.BaseActivity2
import app.compose2.InsurerChatRequestedActions
import app.dispatch.AnalyticsTracker
import app.session2.SessionManager2
import app.ui.ToolBar
import br.com.dormerix.zonaazul.model.InsuranceChatRequested
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R

/**
 * Tells the user that an insurance chat was requested: opened by InsurerQuoteActivity and
 * InsurerQuoteResultDetailActivity with the "chatRequested" extra (the server's answer). The
 * screen's actions are InsurerChatRequestedActions: 0 back, 1 the insurance help center, 2 back to
 * the insurance dashboard (logged as "chat_offer_back" with the selected vehicle's plate and the
 * journey version).
 */
class InsurerQuoteChatRequestedActivity : BaseActivity2() {
    /**
     * Null when the extra is absent, in which case the toolbar and the heading both fall back to
     * the string resource.
     */
    @JvmField
    var chatRequested: InsuranceChatRequested? = null

    /**
     * Read only once here, so a vehicle selected elsewhere afterwards is not seen by this screen.
     */
    @JvmField
    var vehicle: Vehicle? = null

    /**
     * Null when the PREFS_UTILS preferences hold no INSURANCE_JOURNEY_VERSION.
     */
    @JvmField
    var journeyVersion: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra must be an InsuranceChatRequested or absent; a value of any other type throws
        // ClassCastException on this cast.
        @Suppress("DEPRECATION")
        chatRequested = intent.extras?.get("chatRequested") as InsuranceChatRequested?
        vehicle = SessionManager2.getSelectedVehicle(this)
        journeyVersion = AppUtils.getPrefs(this, "PREFS_UTILS").getString("INSURANCE_JOURNEY_VERSION", null)
        // screenName is assigned first, so the name sent to the tracker is the same one the
        // activity keeps.
        screenName = getString(R.string.screen_insurer_chat_requested)
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
        // The answer is passed as a plain parameter, so the screen shows it as it was in onCreate;
        // a later change to the field is not observed, because the field is not Compose state.
        setContent { chatRequestedScreen(chatRequested, this) }
    }

    // The composables return Unit as Any: the R8 lambdas (InsurerChatRequestedContent,
    // ComposeCaseDispatcher kind 10) return their result.
    companion object {
        @JvmField
        val REQUEST_CODE: Int = 0

        @JvmStatic
        @Composable
        fun chatRequestedScreen(chatRequested: InsuranceChatRequested?, activity: InsurerQuoteChatRequestedActivity): Any {
            // MaterialTheme wraps both slots: the top bar slot gets the toolbar, and the body slot
            // gets the content along with the scaffold's inner padding.
            MaterialTheme {
                Scaffold(topBar = { chatRequestedContent(chatRequested, activity) }) {
                    scaffoldContent(chatRequested, activity, it)
                }
            }
            return Unit
        }

        /** The toolbar: the answer's title, back. */
        @JvmStatic
        @Composable
        fun chatRequestedContent(chatRequested: InsuranceChatRequested?, activity: InsurerQuoteChatRequestedActivity): Any {
            // This uses the same null fallback as the heading below, so the toolbar and the
            // heading always show the same title.
            ToolBar(
                title = chatRequested?.title ?: stringResource(R.string.insurer_chat_requested_title),
                onBackClick = { InsurerChatRequestedActions(activity, 0).invoke() },
            )
            return Unit
        }

        @JvmStatic
        @Composable
        fun scaffoldContent(
            chatRequested: InsuranceChatRequested?,
            activity: InsurerQuoteChatRequestedActivity,
            padding: PaddingValues,
        ): Any {
            // The scaffold's padding keeps the column clear of the toolbar, with 20dp added on
            // top; spacedBy puts 16dp between the heading, the text and the two buttons.
            Column(
                modifier = Modifier.fillMaxSize().padding(padding).padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    text = chatRequested?.title ?: stringResource(R.string.insurer_chat_requested_title),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(text = stringResource(R.string.insurer_chat_requested_text))
                // Each click builds a new action object and invokes it immediately, so nothing is
                // kept between clicks.
                Button(
                    onClick = { InsurerChatRequestedActions(activity, 2).invoke() },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.insurer_chat_requested_back))
                }
                TextButton(
                    onClick = { InsurerChatRequestedActions(activity, 1).invoke() },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.global_help))
                }
            }
            return Unit
        }
    }
}
