package br.com.dormerix.zonaazul.activity.tag

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material3.TextButton
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import app.booking.compose.LambdaDispatcher
import app.callbacks.ActivityViewModelFactory
import br.com.dormerix.zonaazul.utils.DateUtils
import db.TagOrderViewModel
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.base.BaseActivity2
import app.session2.SessionManager2
import app.tag.TagBackPressCallback
import app.ui.widgets.TagPagerState
import app.ui.widgets.VehicleSelectListener
import app.ui.widgets.VehicleSelectSheet
import br.com.dormerix.zonaazul.model.TollTagDashboard
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R
import db.BillingOrigin

/**
 * The toll tag dashboard. The tree names it (BaseActivity2.openTagDashboard, the tag screens that
 * return to it, its listeners) but does not hold it: written with the members that its callers use.
 * It opens for the vehicle of the "registrationPlate" extra, else the selected one, and loads that
 * vehicle's tag home (TagOrderViewModel, ActivityViewModelFactory kind 17: GET home/{plate}): the
 * balance and the tag's status, with the request and activate actions (LambdaDispatcher kind 16); a tag in use
 * (UNBLOCKED, or BLOCKED while its credit runs out) also offers its recharge, statement, improper billing (the
 * statement whose passes can be disputed) and replacement (a reason, then the tag request for a new tag).
 * The vehicle sheet's callbacks (selectVehicle, resolveVehicleAndEdit, onCancel) change or edit
 * that vehicle. Back (TagBackPressCallback kind 1) steps back through the tag pager, then closes the
 * vehicle sheet.
 */
class TagDashboardActivity : BaseActivity2() {

    val vehicleState: MutableState<Vehicle?> = mutableStateOf(null)
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val viewModel: TagOrderViewModel by viewModels { ActivityViewModelFactory(this, 17) }
    /** The tag's pages while they are shown over the dashboard (null when none is open). */
    var pagerState: TagPagerState? = null
    lateinit var vehicleBottomSheetLegacy: VehicleSelectSheet

    /** The replace screen's answer: a reason to replace the tag orders the new one (the tag request with the reason). */
    val replaceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == RESULT_OK && data?.getStringExtra("action") == "REPLACE") {
            openRequest(viewModel.uiState.value.dashboard, data.getStringExtra("ORIGIN"), data.getStringExtra("reason"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val plate = intent.getStringExtra("registrationPlate")
        val vehicle = (if (plate != null) SessionManager2.findVehicleByPlate(plate) else null)
            ?: SessionManager2.getSelectedVehicle(this)
        selectVehicle(vehicle, false)
        vehicleBottomSheetLegacy = VehicleSelectSheet(this)
        vehicleBottomSheetLegacy.setEventListener(object : VehicleSelectListener {
            override fun onIdSelected(id: Long?) = selectVehicle(SessionManager2.findVehicle(id, "id"), true)
            override fun onCancel() = this@TagDashboardActivity.onCancel()
        })
        onBackPressedDispatcher.addCallback(this, TagBackPressCallback(1, this))
        setContent { renderRootContent(this) }
    }

    /** The vehicle sheet's choice: the dashboard shows that vehicle from now on. */
    fun selectVehicle(vehicle: Vehicle?, fromSheet: Boolean) {
        selectedVehicle = vehicle
        vehicleState.value = vehicle
        viewModel.selectVehicle(vehicle, isPersonalVehicle = true, forceRecharge = true)
    }

    /** The sheet's edit button: opens the vehicle's edit screen. */
    fun resolveVehicleAndEdit(id: Long?) {
        openVehicleEditById(id)
    }

    /**
     * The dashboard's "request" action: the tag order flow for this dashboard ([origin]: the billing origin;
     * [replaceReason]: why the tag in use is replaced, null for a new tag).
     */
    fun openRequest(dashboard: TollTagDashboard?, origin: String?, replaceReason: String?) {
        val intent = Intent(this, TagRequestActivity::class.java)
        intent.putExtra("DASHBOARD_EXTRA", dashboard)
        intent.putExtra("ORIGIN", origin)
        intent.putExtra("REPLACE_REASON", replaceReason)
        startActivity(intent)
        animateForwardTransition()
    }

    /** The dashboard's "activate" action: the tag's code is read on TollTagScanActivity. */
    fun openTollTagScan() {
        startActivity(Intent(this, TollTagScanActivity::class.java))
        animateForwardTransition()
    }

    /** The tag's recharge: the amount, then its checkout. */
    fun openRecharge() {
        startActivity(Intent(this, TagRechargeActivity::class.java).putExtra("ORIGIN", BillingOrigin.REGULAR.value))
        animateForwardTransition()
    }

    /** The tag's statement; with [improperBilling], to dispute a pass (its receipt offers the dispute's reasons). */
    fun openStatement(improperBilling: Boolean) {
        startActivity(Intent(this, TollTagStatementActivity::class.java).putExtra("improperBilling", improperBilling))
        animateForwardTransition()
    }

    /** The tag's replacement: why, on TagReplaceActivity (its answer comes to [replaceLauncher]). */
    fun openReplace() {
        replaceLauncher.launch(Intent(this, TagReplaceActivity::class.java))
        animateForwardTransition()
    }

    /** The sheet was closed without a choice: the vehicle stays. */
    fun onCancel() {
        isLoading.value = false
    }

    companion object {
        @JvmStatic
        @Composable
        fun renderRootContent(activity: TagDashboardActivity) {
            val dashboard = activity.viewModel.uiState.collectAsState().value.dashboard
            Column(Modifier.fillMaxSize().padding(16.dp)) {
                Text(stringResource(R.string.tag_dashboard_title))
                Text(activity.vehicleState.value?.registrationPlate ?: "")
                if (activity.isLoading.value) CircularProgressIndicator()
                if (dashboard != null) {
                    dashboard.balance?.let { Text(DateUtils.formatCurrency(it, false)) }
                    dashboard.tagStatus?.let { Text(it) }
                    val action = remember(dashboard) { LambdaDispatcher(16, activity, dashboard) }
                    TextButton(onClick = { action("request") }) { Text(stringResource(R.string.zul_toll_subscribe)) }
                    TextButton(onClick = { action("activate") }) { Text(stringResource(R.string.toll_scan_title)) }
                    if (dashboard.tagStatus == "UNBLOCKED" || dashboard.tagStatus == "BLOCKED") {
                        TextButton(onClick = { activity.openRecharge() }) { Text(stringResource(R.string.zul_toll_add_credit)) }
                        TextButton(onClick = { activity.openStatement(false) }) { Text(stringResource(R.string.zul_toll_statement)) }
                        TextButton(onClick = { activity.openStatement(true) }) { Text(stringResource(R.string.tag_improper_billing)) }
                        TextButton(onClick = { activity.openReplace() }) { Text(stringResource(R.string.tag_replace)) }
                    }
                }
            }
        }
    }
}
