/*
 * Reads the order id and the header from the intent once, then prepares a vehicle sheet and a
 * result launcher and installs a back handler before drawing a Compose scaffold. Every button and
 * toolbar action is a VehicleIpvaReceiptActions built with this activity and a kind number, so the
 * screen's behavior beyond drawing lives in those action objects. The launcher's result callback
 * is empty, so nothing happens here when the launched screen returns.
 */
package br.com.dormerix.zonaazul.activity.debits

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import android.content.Intent

import app.backpress.BackPressHandler
import app.base.BaseActivity2
import app.ipva.ui.VehicleIpvaReceiptActions
import app.ui.ToolBar
import app.ui.widgets.VehicleSelectSheet
import br.com.jalravo.R

import theme.AppTheme

/**
 * The receipt of a paid IPVA order (started by the IPVA checkout with the checkout's "header" and
 * the "orderId"): the header, the receipt sent by e-mail (SendMailActivity, 405) and the IPVA help.
 */
class VehicleIpvaReceiptActivity : BaseActivity2() {

    /**
     * Null when the intent carried no "orderId" extra.
     */
    var orderId: Long? = null
    var header: String? = null
    lateinit var vehicleBottomSheetLegacy: VehicleSelectSheet
    lateinit var sendMailLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra must be a Long or absent; a value of another boxed type, such as Integer,
        // throws ClassCastException on this cast, and an absent one gives null.
        orderId = intent.extras?.get("orderId") as Long?
        header = intent.extras?.get("header")?.toString()
        vehicleBottomSheetLegacy = VehicleSelectSheet(this)
        // The Activity Result API requires registration before the activity is started, which is
        // why the launcher is made in onCreate rather than when the button is pressed.
        sendMailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
        // The callback is tied to this activity's lifecycle, so the dispatcher drops it when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 6))
        setContent {
            AppTheme {
                Scaffold(
                    topBar = {
                        ToolBar(
                            title = stringResource(R.string.vehicle_ipva_receipt_title),
                            onBackClick = VehicleIpvaReceiptActions(this, 2),
                            actionText = "HELP",
                            onActionClick = VehicleIpvaReceiptActions(this, 3),
                        )
                    },
                ) { innerPadding ->
                    Column(Modifier.padding(innerPadding).padding(16.dp)) {
                        // The header was read through toString(), so any value type is shown as
                        // text, and a missing header shows as an empty line.
                        Text(header ?: "")
                        Button(onClick = VehicleIpvaReceiptActions(this@VehicleIpvaReceiptActivity, 0), modifier = Modifier.fillMaxWidth()) {
                            Text(stringResource(R.string.vehicle_ipva_receipt_send))
                        }
                    }
                }
            }
        }
    }
}
