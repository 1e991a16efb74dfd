/*
 * Shows the success screen after an on-street parking order or redeem. It also logs a screen-view
 * tag, asks for location permission and, inside a weekday daytime window with parking enabled,
 * arms a one-shot exact alarm one minute ahead that broadcasts to WarningNotificationService. The
 * displayed vehicle lives in one Compose state: the session seeds it, and both the vehicle sheet
 * listener and onActivityResult replace it. Tapping the vehicle opens the editor (request 205) or
 * the list (206), whose results return through onActivityResult.
 */
package br.com.dormerix.zonaazul.activity.parking.onstreet

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.ToolBar
import app.ui.widgets.VehicleSelectSheet
import theme.AppTheme
import app.purchase.PurchaseConfirmationScreen
import app.base.BaseActivity2
import androidx.activity.compose.setContent
import app.report.ErrorReporter
import app.dispatch.AnalyticsTracker
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.activity.MainActivity
import br.com.dormerix.zonaazul.activity.VehicleListActivity
import br.com.dormerix.zonaazul.activity.vehicle.VehicleEditRegisterActivity
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.service.WarningNotificationService
import br.com.dormerix.zonaazul.utils.AlarmScheduler
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.PermissionUtils
import br.com.jalravo.R
import java.util.Calendar

class PurchaseConfirmationActivity : BaseActivity2() {

    /**
     * Compose state, so PurchaseConfirmationScreen recomposes whenever onCreate, the sheet
     * listener or onActivityResult writes it; null means no vehicle, which makes the tap handler
     * open the list instead of the editor.
     */
    private val vehicleState = mutableStateOf<Vehicle?>(null)
    /**
     * Stays null until the end of onCreate, so reading vehicleBottomSheetLegacy earlier throws.
     */
    private var vehicleSelectSheet: VehicleSelectSheet? = null

    /** The vehicle sheet (BackPressHandler kind 28 closes it before leaving). */
    val vehicleBottomSheetLegacy: VehicleSelectSheet get() = vehicleSelectSheet!!

    /** Where back leads: the main screen (as this screen's own back callback does). */
    fun createBackIntent(): Intent = Intent(this, MainActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        vehicleState.value = SessionManager2.getSelectedVehicle(this)
        val isRedeem = intent.getBooleanExtra("isRedeem", false)
        // The returned tag is kept in logTag and reused by onResume; isRedeem picks which screen
        // id is tracked.
        logTag = AnalyticsTracker.track(
            null,
            if (isRedeem) R.string.screen_public_parking_redeem_success else R.string.screen_public_parking_order_success,
            this
        )
        PermissionUtils.requestPermission(this, PermissionUtils.LOCATION_PERMISSION)

        // The cancel runs before the window check, so a visit outside the window schedules nothing
        // new here.
        AlarmScheduler.cancelScheduledAlarm()
        val hourOfTheDay = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        // Both bounds are inclusive on the hour: at 19:59 the hour is 19 and the alarm is set, at
        // 20:00 it is 20 and it is not, and 06:59 is rejected.
        val dayOfWeek = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
        // The warning is only scheduled on weekdays between 7h and 19h while parking is enabled
        if (hourOfTheDay < 7 || hourOfTheDay > 19
            || dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY
            || !AppUtils.getBooleanConfig("has_parking_enabled")
        ) {
            AlarmScheduler.cancelScheduledAlarm()
        } else {
            val broadcastIntent = Intent(this, WarningNotificationService::class.java)
            // Same component and request code 0 on every visit, so Android hands back an equal
            // PendingIntent rather than a distinct one.
            AlarmScheduler.pendingIntent = PendingIntent.getBroadcast(
                this,
                0, broadcastIntent, PendingIntent.FLAG_IMMUTABLE
            )
            val startTime = System.currentTimeMillis()
            // 60,000 ms, e.g. startTime 10:00:00 gives a trigger at 10:01:00.
            val oneMinuteInterval = (1 * 60 * 1000).toLong()
            AlarmScheduler.alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
            try {
                // If the check fails nothing is scheduled and nothing is shown; RTC_WAKEUP with
                // setExactAndAllowWhileIdle fires at wall-clock time even while the device idles,
                // and a SecurityException is reported instead of crashing onCreate.
                if (PermissionUtils.hasPermission(this)) {
                    AlarmScheduler.alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP, startTime + oneMinuteInterval,
                        AlarmScheduler.pendingIntent
                    )
                }
            } catch (security: SecurityException) {
                ErrorReporter.getInstance().report(security)
            }
        }
        // Compose setup
        setContent {
            // Resolved once per composition and shared by the toolbar and the screen body.
            val titleText = stringResource(
                if (isRedeem) R.string.zul_public_parking_redeem_success
                else R.string.zul_public_parking_order_success
            )
            AppTheme {
                // The toolbar back button goes through the dispatcher, so it runs the same
                // callback as the system back gesture.
                Scaffold(
                    topBar = {
                        ToolBar(
                            title = titleText,
                            onBackClick = { onBackPressedDispatcher.onBackPressed() })
                    },
                    containerColor = AppTheme.colors.background
                ) { paddingValues ->
                    PurchaseConfirmationScreen(
                        modifier = Modifier.padding(paddingValues),
                        title = titleText,
                        vehicle = vehicleState.value,
                        onVehicleClick = { vehicle ->
                            if (vehicle != null) {
                                // An existing vehicle goes to the editor under VEHICLE_EXTRA, the
                                // same key onActivityResult reads back for request 205.
                                val intent = Intent(
                                    this@PurchaseConfirmationActivity,
                                    VehicleEditRegisterActivity::class.java
                                ).apply {
                                    putExtra("VEHICLE_EXTRA", vehicle)
                                }
                                startActivityForResult(intent, 205)
                            } else {
                                // With no vehicle, the list is opened under request 206 so a
                                // chosen vehicle can be returned.
                                startActivityForResult(
                                    Intent(
                                        this@PurchaseConfirmationActivity,
                                        VehicleListActivity::class.java
                                    ), 206
                                )
                            }
                        }
                    )
                }
            }
        }

        // Back press handling
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and finishes
                // what is above it, instead of stacking a new copy.
                startActivity(
                    Intent(this@PurchaseConfirmationActivity, MainActivity::class.java)
                        .addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        )
                )
                finish()
                // Called after finish so leaving this screen plays no transition animation.
                overridePendingTransition(0, 0)
            }
        })

        // The listener ignores what the sheet passes and re-reads the session's selected vehicle,
        // keeping the state aligned with SessionManager2.
        vehicleSelectSheet = VehicleSelectSheet(this).apply {
            setEventListener {
                vehicleState.value = SessionManager2.getSelectedVehicle(this@PurchaseConfirmationActivity)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Requests 205 and 206 are handled the same way: an OK result with no data or no
        // VEHICLE_EXTRA sets the state to null, so the screen shows no vehicle.
        if (requestCode == 205 && resultCode == RESULT_OK) {
            val vehicle = data?.apply {
                // The Vehicle class loader is set before reading so the parcelable extra can be
                // rebuilt; API 33+ uses the typed overload.
                this.setExtrasClassLoader(Vehicle::class.java.classLoader)
            }?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableExtra<Vehicle>("VEHICLE_EXTRA", Vehicle::class.java)
                else it.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
            }
            vehicleState.value = vehicle
        } else if (requestCode == 206 && resultCode == RESULT_OK) {
            val vehicle = data?.apply {
                this.setExtrasClassLoader(Vehicle::class.java.classLoader)
            }?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableExtra<Vehicle>("VEHICLE_EXTRA", Vehicle::class.java)
                else it.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
            }
            vehicleState.value = vehicle
        } else {
            // Other request codes, and cancelled 205/206 results, go to the base class and leave
            // the vehicle unchanged.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reuses the tag obtained in onCreate, so each return to this screen is logged under the
        // same order or redeem id.
        AnalyticsTracker.getInstance(this).trackResume(this, logTag)
    }

}
