/*
 * Builds a Compose booking dashboard whose vehicle list comes from a card search posted on
 * EventBus for the device's current position. onCreate sets up the UI, seeds lastLocation from
 * GeoLocationManager's cached value, shows loading, then either posts a BusinessCardRequest at
 * once or asks for a fresh fix and arms a 10-second timeout. The posted request is kept in
 * businessCardRequest so both @Subscribe handlers act only on replies that carry that same
 * instance. Loading and the vehicle sheet's visibility are shared flags in LoadingState and
 * SheetVisibilityState, read by LoadingView and VehicleBottomSheet.
 */
package br.com.dormerix.zonaazul.activity.booking

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import br.com.dormerix.zonaazul.model.BusinessCardBody
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.LocationUtils
import br.com.jalravo.R

import app.location.GeoLocationManager
import app.location.LocationListener

import kotlinx.coroutines.launch

import app.base.BaseActivity2

import booking.MVPBookingDashboardScreen

import app.api.callback.GasStationSearchFailedEvent
import app.api.callback.BusinessCardRequest
import app.api.callback.ContractListEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import db.LoadingState
import components.LoadingView
import components.ScreenWithModalBottomSheet
import components.SheetVisibilityState
import app.ui.ToolBar
import components.VehicleBottomSheet

import theme.AppTheme

class MVPBookingDashboardActivity : BaseActivity2() {

    private var lastLocation: Location? = null
    private var locationHelper: GeoLocationManager? = null
    /**
     * Counts runs of timeoutRunnable; it is only ever incremented and never reset.
     */
    private var attempts = 0
    private var businessCardRequest: BusinessCardRequest? = null
    /**
     * Stays null until a matching ContractListEvent arrives, so "not loaded" differs from an
     * empty list.
     */
    private val vehiclesState = mutableStateOf<List<Any?>?>(null)
    /**
     * Bound to the main looper, so timeoutRunnable runs on the UI thread, where hiding loading and
     * showing a dialog are allowed.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Gives up waiting for a location after five attempts
    private val timeoutRunnable = Runnable {
        try {
            attempts++
            if (lastLocation == null || attempts >= 5) {
                hideLoading()
                AlertFailLocationDialog(this@MVPBookingDashboardActivity).show()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the shared LoadingState flag that LoadingView observes, rather than keeping loading
     * state in this activity.
     */
    override fun showLoading() {
        LoadingState.isLoading.value = true
    }

    override fun hideLoading() {
        LoadingState.isLoading.value = false
    }

    override fun onBackPressed() {
        // The first back press only closes the vehicle sheet driven by SheetVisibilityState; a
        // later press runs the default behaviour and then handleBack.
        if (SheetVisibilityState.isVisible.value) {
            SheetVisibilityState.isVisible.value = false
        } else {
            super.onBackPressed()
            handleBack()
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Box(modifier = Modifier.fillMaxSize()) {
                    val scope = rememberCoroutineScope()
                    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
                    ScreenWithModalBottomSheet(
                        sheetState,
                        topBar = {
                            ToolBar(
                                title = stringResource(id = R.string.booking_title),
                                onBackClick = { finish() }
                            )
                        },
                        sheetContent = {}
                    ) {
                        // Reading vehiclesState.value here makes this composable recompose when
                        // onEvent stores the contracts; it receives null until then.
                        MVPBookingDashboardScreen(
                            onVehicleClick = {

                            },
                            listVehicles = vehiclesState.value,
                            null
                        )
                    }
                    LoadingView()

                    VehicleBottomSheet(
                        onEditClick = {
                            startActivity(
                                Intent(
                                    this@MVPBookingDashboardActivity,
                                    UpdateVehicleBookingActivity::class.java
                                ).apply {
                                    // The value passed to onEditClick is forwarded under
                                    // UpdateVehicleActivity's VEHICLE_ID key, although
                                    // UpdateVehicleBookingActivity is the screen started.
                                    putExtra(UpdateVehicleActivity.VEHICLE_ID, it)
                                })
                        },
                        onDeleteClick = {
                        },
                        onDismissClick = {
                            SheetVisibilityState.isVisible.value = false
                        }
                    )

                    // Covers only the modal sheet held in sheetState, and is enabled only while
                    // that sheet is visible; it is separate from the SheetVisibilityState check in
                    // onBackPressed.
                    BackHandler(enabled = sheetState.isVisible) {
                        scope.launch { sheetState.hide() }
                    }
                }
            }
        }

        // getInstance may return null, so lastLocation stays null and the fresh-fix branch below
        // is taken.
        locationHelper = GeoLocationManager.getInstance(this).also { helper ->
            lastLocation = helper?.location
        }

        // Shown before the checks; hidden again if they fail, otherwise by the event handlers below.
        showLoading()

        // Both checks must pass; otherwise loading is hidden, no request is posted and
        // vehiclesState stays null.
        if (requestLocationIfNeeded(false) && LocationUtils.isLocationEnabled(this)) {
            val location = lastLocation
            if (location != null) {
                // Uses the same arguments as the body built in onLocation, so both paths post
                // equivalent requests and differ only in where the coordinates come from.
                val businessCardBody = BusinessCardBody(
                    null,
                    location.latitude,
                    lastLocation?.longitude,
                    1000f,
                    100,
                    0,
                    null
                )
                businessCardRequest = BusinessCardRequest(businessCardBody).also {
                    EventBus.getDefault().post(it)
                }
            } else {
                // Clears any pending run first so only one timeout is queued at a time.
                handler.removeCallbacks(timeoutRunnable)

                // The callback stores the location and posts the card request for it.
                locationHelper?.requestLocation(object : LocationListener {
                    override fun onError(message: String?) {}
                    override fun onLocation(location: Location?) {
                        // Stored even when null; the timeout then finds no location and shows the
                        // failure dialog.
                        lastLocation = location
                        if (location != null) {
                            businessCardRequest = BusinessCardRequest(
                                BusinessCardBody(null, location.latitude, location.longitude, 1000f, 100, 0, null)
                            ).also { EventBus.getDefault().post(it) }
                        }
                    }
                }, false)
                // Without a location 10 s after the request, the timeout hides loading and shows
                // the failure dialog.
                handler.postDelayed(timeoutRunnable, 10000L)
            }
        } else {
            hideLoading()
        }
    }

    @Subscribe
    fun onEvent(event: ContractListEvent) {
        val vehicles = event.contracts
        // Identity comparison: replies to any other BusinessCardRequest instance, including one
        // replaced by a later post, are ignored.
        if (event.target === businessCardRequest) {
            vehiclesState.value = vehicles
            // Loading stays up for another 300 ms after the list is stored.
            DelayedTasks.postDelayed(this, { hideLoading() }, 300L, false)
            Log.i("HERE>>", "onEvent: $vehicles")
        }
    }

    @Subscribe
    fun onEvent(event: GasStationSearchFailedEvent) {
        // Same identity rule as the success handler; a matching failure hides loading and passes
        // the event to DialogUtils along with screenName.
        if (event.request === businessCardRequest) {
            hideLoading()
            DialogUtils.show(this, event, 1, screenName)
        }
    }

}
