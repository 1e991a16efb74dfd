package br.com.dormerix.zonaazul.activity.insurer

import android.content.Intent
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.BaseActivity2
import app.listeners.ActionListener
import app.session2.SessionManager2
import app.sheet.InsurerLandingSheet
import app.ui.ToolBar
import br.com.dormerix.zonaazul.model.InsuranceChatRequested
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R

/**
 * The insurance landing that InsurerDashboardActivity opens with the "inform" extra (the server's
 * chat answer) and "REQUEST_CODE" 125. Its InsurerLandingSheet asks what the user wants; the sheet's
 * call to action (DispatchRunnable kind 3) opens InsuranceListActivity for request 125 with the
 * selected vehicle. A result OK from there goes back to the dashboard with the same request code.
 */
class InsurerInformLandingActivity : BaseActivity2() {
    @JvmField
    var inform: InsuranceChatRequested? = null

    @JvmField
    var vehicle: Vehicle? = null

    @JvmField
    var sheet: InsurerLandingSheet? = null

    private var requestCode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        inform = intent.extras?.get("inform") as InsuranceChatRequested?
        requestCode = intent.getIntExtra("REQUEST_CODE", 0)
        vehicle = SessionManager2.getSelectedVehicle(this)
        sheet = InsurerLandingSheet(this).also { it.dismissEventListener = ActionListener(this, 0) }
        setContent {
            MaterialTheme {
                Scaffold(topBar = {
                    ToolBar(title = stringResource(R.string.insurer_landing_title), onBackClick = { finish() })
                }) { scaffoldContent(this, it) }
            }
        }
    }

    /** The sheet's call to action has opened the list: the usual forward transition. */
    fun onLandingActionDone() {
        animateForwardTransition()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 125 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, Intent(data ?: Intent()).putExtra("REQUEST_CODE", this.requestCode))
            finish()
        }
    }

    companion object {
        /** The landing's text and the button that opens its sheet. */
        @JvmStatic
        @Composable
        fun scaffoldContent(activity: InsurerInformLandingActivity, padding: PaddingValues): Any {
            Column(
                modifier = Modifier.fillMaxSize().padding(padding).padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    text = activity.inform?.title ?: stringResource(R.string.insurer_landing_title),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                Button(onClick = { activity.sheet?.show() }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.insurer_landing_question1))
                }
            }
            return Unit
        }
    }
}
