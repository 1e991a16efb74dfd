/*
 * Shows the session vehicle with a submit button that opens UploadGalleryActivity, and reloads the
 * vehicle when that screen returns. When started with the typeformCallback extra, it first posts a
 * TypeformRequest and reloads only after TypeformEvent; otherwise it reloads at once. Each
 * reload's VehicleDetailEvent sets fromTypeform from the ad status, which switches the binding and
 * title between the upload-gallery and want-sell texts. Answers are matched by identity against
 * the stored request objects.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import app.dispatch.AnalyticsTracker
import api.TypeformEvent
import api.TypeformFailureEvent
import api.TypeformRequest
import app.api.callback.VehicleDetailEvent
import app.api.callback.VehicleDetailFailedEvent
import app.api.callback.ValueEventA
import app.base.BaseActivity2
import databinding.UploadGalleryDashboardBinding
import app.session2.SessionManager2

import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class UploadGalleryDashboardActivity : BaseActivity2() {
    
    private var vehicleDataRequest: ValueEventA? = null
    private var typeformRequest: TypeformRequest? = null
    /**
     * True selects the upload-gallery state, false the want-sell state. It is set from the intent
     * extra, then again by each vehicle reload.
     */
    var fromTypeform: Boolean = false
    var vehicle: Vehicle? = null
    private lateinit var binding: UploadGalleryDashboardBinding

    private fun requestDashboardVehicleData() {
        vehicleDataRequest = ValueEventA(vehicle?.id)
        EventBus.getDefault().post(vehicleDataRequest)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            // Any result from the gallery screen, even a cancel, reloads the vehicle, since its
            // pictures may have changed there.
            721 -> {
                binding.loading.show()
                requestDashboardVehicleData()
            }
            else -> super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    public override fun onBackPressed() {
        finish()
        applyExitTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_upload_gallery_dashboard)

        // Keep the submit button above the navigation bar
        val navigationBarHeight = AppUtils.getNavigationBarHeight(this)
        // The bottom margin is 30dp plus the navigation bar height. Example: if dpToPx(30) gives
        // 90 px and the bar is 144 px, the margin is 234 px.
        val btnParams = binding?.submit?.layoutParams as ViewGroup.MarginLayoutParams
        btnParams.bottomMargin = AppUtils.dpToPx(30F).toInt() + navigationBarHeight
        binding.submit.layoutParams = btnParams

        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.appBar.setTitle(if (fromTypeform) R.string.upload_gallery else R.string.want_sell)

        fromTypeform = intent.getBooleanExtra("typeformCallback", false)
        binding.fromTypeform = fromTypeform
        screenName = AnalyticsTracker.screenName(null, R.string.screen_maintenance, this)
        
        val currentVehicle = SessionManager2.getVehicle(this)
        vehicle = currentVehicle
        binding.vehicle = currentVehicle
        // The button passes the vehicle read at creation, not one from a later reload.
        binding.submit.setOnClickListener {
            startActivityForResult(Intent(this, UploadGalleryActivity::class.java).apply {
                putExtra("VEHICLE_EXTRA", currentVehicle)
            }, 721)
        }

        // Loading stays shown through the typeform step and the reload. Only the vehicle answer or
        // a failure hides it.
        binding.loading.show()
        if (fromTypeform) {
            typeformRequest = TypeformRequest(currentVehicle?.id)
            EventBus.getDefault().post(typeformRequest)
            return
        }
        
        requestDashboardVehicleData()
    }

    @Subscribe
    fun onEvent(event: VehicleDetailEvent) {
        if (event.target === vehicleDataRequest) {
            binding.loading.hide()
            vehicle = event.vehicle
            // Example: PENDING_AD_ANSWER gives false and the want-sell title. Any other status, or
            // none, gives true and the upload-gallery title.
            fromTypeform =
                vehicle?.adInformation?.status != "PENDING_AD_ANSWER"
            binding.fromTypeform = fromTypeform
            title = getString(if (fromTypeform) R.string.upload_gallery else R.string.want_sell)
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    }

    @Subscribe
    fun onEvent(event: VehicleDetailFailedEvent) {
        if (event.request === vehicleDataRequest) {
            binding.loading.hide()
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: TypeformEvent) {
        // Switches to the gallery state now, then reloads the vehicle, whose status may switch it
        // back.
        if (event.requestId === typeformRequest) {
            binding.fromTypeform = true
            title = getString(R.string.upload_gallery)
            requestDashboardVehicleData()
        }
    }

    @Subscribe
    fun onEvent(event: TypeformFailureEvent) {
        // A failed typeform request ends loading with an error, and no vehicle reload follows.
        if (event.requestId === typeformRequest) {
            binding.loading.hide()
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }
}
