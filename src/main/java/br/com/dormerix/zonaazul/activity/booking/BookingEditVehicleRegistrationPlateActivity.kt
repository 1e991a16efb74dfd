/*
 * Shows a screen that lets the user pick another vehicle for an existing booking, starting from
 * the booking id and current plate passed in the launching intent. The vehicle list comes from
 * SessionManager2 and is kept in Compose state, and the picker's selection is handed to
 * SwitchLambda. The outcome arrives later as EventBus events, which are accepted only when their
 * request equals bookingKey. A matching ticket event returns the ticket to the caller with
 * RESULT_OK, and a matching failure hides the loading overlay and shows an error dialog.
 */
package br.com.dormerix.zonaazul.activity.booking

import app.dispatch.AnalyticsTracker
import android.app.Activity
import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.activity.result.contract.ActivityResultContracts
import app.api.callback.BookedTicketEvent
import app.api.callback.IdParamsRequest
import app.api.callback.UploadFailure
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import components.LoadingViewCompose
import app.ui.ToolBar
import androidx.activity.compose.setContent
import org.greenrobot.eventbus.Subscribe
import app.session2.SessionManager2
import theme.AppTheme
import app.base.BaseActivity2
import app.sets.SwitchLambda
import ui.VehicleListSelect
import br.com.dormerix.zonaazul.model.Vehicle

class BookingEditVehicleRegistrationPlateActivity : BaseActivity2() {

    /**
     * Lets the base class close the screen first, then plays the same slide animation used by the
     * toolbar's back button and the success path.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        animateSlideInLeft()
    }

    val vehicles = mutableStateOf<List<Vehicle>?>(null)
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    var bookingKey: IdParamsRequest? = null
    var bookedId: Long? = null

    /** The loading overlay's state (BaseActivity2's loading state). */
    val modalBottomSheetState get() = loadingState

    // The names the vehicle picker's pick (SwitchLambda 16) uses: the loading overlay, the update
    // request that the ticket events are matched against (bookingKey) and the booking's id.
    val isLoading get() = loadingState
    /**
     * Property delegation means any read or write of updateRequest goes straight to bookingKey, so
     * a request stored here is what the event handlers compare against.
     */
    var updateRequest: IdParamsRequest? by this::bookingKey
    val bookingId: Long? get() = bookedId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenName =
            AnalyticsTracker.screenName(null, R.string.screen_prebooking_edit_registration_plate, this)
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
        // Loaded before setContent, so the first composition already has the list instead of null.
        vehicles.value = SessionManager2.getVehicles(null)

        // When the extra is missing, bookedId becomes -1 rather than null.
        bookedId = intent.getLongExtra("BOOKED_ID_EXTRA", -1)
        selectedVehicle = SessionManager2.getVehicle(intent.getStringExtra("VEHICLE_PLATE_EXTRA"))
        setContent {
            scaffoldContent()
        }
    }

    @Subscribe
    fun onEvent(event: BookedTicketEvent) {
        // Equality against the stored request filters out ticket events from other screens'
        // requests.
        if (event.target == bookingKey) {
            modalBottomSheetState.value = false
            intent.putExtra("ticket", event.ticket)
            // The result is set before finish() so that the caller receives the ticket along with
            // RESULT_OK.
            setResult(Activity.RESULT_OK, intent)
            finish()
            animateSlideInLeft()
        }
    }

    @Subscribe
    fun onEvent(event: UploadFailure) {
        if (event.request == bookingKey) {
            // On failure the screen stays open, so the overlay must be cleared to let the user
            // pick again.
            modalBottomSheetState.value = false
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    companion object {
        // Compose Functions
        @Composable
        fun BookingEditVehicleRegistrationPlateActivity.scaffoldContent() {
            Scaffold(
                topBar = {
                    toolbarContent()
                },
                backgroundColor = AppTheme.colors.background,
                content = {
                    bodyContent(it)
                }
            )
        }

        @Composable
        private fun BookingEditVehicleRegistrationPlateActivity.toolbarContent() {
            ToolBar(
                title = "Selecione o veículo",
                onBackClick = {
                    finish()
                    animateSlideInLeft()
                }
            )
        }

        @Composable
        private fun BookingEditVehicleRegistrationPlateActivity.bodyContent(paddingValues: PaddingValues) {
            val modifier = Modifier.padding(paddingValues)
            // Reading through the delegate subscribes this composable, so it recomposes whenever
            // vehicles.value changes.
            val vehiclesRef by vehicles
            VehicleListSelect(
                modifier = modifier,
                vehicles = vehiclesRef,
                navControllerSelectVehicle = {
                    SwitchLambda(this, 16).invoke(it)
                },
                onClickAddVehicle = {
                },
                selected = selectedVehicle
            )

            LoadingViewCompose(modalBottomSheetState)
        }
    }
}
