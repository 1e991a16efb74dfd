/*
 * Lists the model years of a chosen vehicle and passes the final version choice back up the
 * insurance quote flow. onCreate reads the model from "VEHICLE_EXTRA", shows the loading view and
 * posts a detail request on the default EventBus. A matching success event fills the list with the
 * detail's years, and a matching failure shows an error dialog. Tapping a year opens the version
 * screen with the combo id, loaded detail, year and model. A -1 result from that screen is copied
 * into this activity's intent and returned to the caller.
 */
package br.com.dormerix.zonaazul.activity.insurer

import adapters.ActivationBalanceAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.activity.result.contract.ActivityResultContracts
import app.api.callback.VehicleModelDetailFailed
import app.api.callback.VehicleModelDetailEvent
import app.api.callback.VehicleModelDetailRequest
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.FipeVehicleModel
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleModelDetail
import br.com.dormerix.zonaazul.model.form.InsurerVehicleModelDetailBody
import br.com.dormerix.zonaazul.model.form.VehicleModelValue
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import databinding.BookingUserScreens
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import androidx.activity.result.ActivityResult
import adapters.FormInputListener
import br.com.dormerix.zonaazul.model.VehicleModelYear
import ui.ComposeSpacers

class InsurerQuoteVehicleYearActivity : BaseActivity2() {
    lateinit var adapter: ActivationBalanceAdapter
    lateinit var binding: BookingUserScreens
    var comboId: String? = null
    /**
     * The launcher is registered in a field initializer because result launchers must be
     * registered before the activity reaches STARTED.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult -> this.handleVehicleResult(result) }
    /**
     * Kept so the event handlers act only on responses that equal this request.
     */
    var request: VehicleModelDetailRequest? = null
    var vehicleModel: FipeVehicleModel? = null
    /**
     * Set by the same success event that fills the year list.
     */
    var vehicleModelDetail: VehicleModelDetail? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.binding = DataBindingUtil.setContentView<BookingUserScreens>(this, R.layout.activity_insurer_quote_vehicle_year)
        // Bottom padding equal to the navigation bar height keeps the last rows reachable above
        // it.
        this.binding.recyclerView.setPadding(0, 0, 0, AppUtils.getNavigationBarHeight(this))

        setSupportActionBar(this.binding.toolbarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        this.binding.toolbarLayout.setTitleText("Qual o ano do veículo?")
        this.comboId = intent.getStringExtra("comboId")
        this.vehicleModel = if (Build.VERSION.SDK_INT >= 33)
            intent.getParcelableExtra<FipeVehicleModel?>("VEHICLE_EXTRA", FipeVehicleModel::class.java)
        else
            intent.getParcelableExtra<FipeVehicleModel?>("VEHICLE_EXTRA")

        this.binding.setBrandModel(this.vehicleModel?.brandModel)
        this.adapter = ActivationBalanceAdapter(this, R.layout.item_vehicle_model_year_fipe, 266, 0)
        ComposeSpacers.setupRecyclerView(this.binding.recyclerView, 1)
        this.binding.recyclerView.setAdapter(this.adapter)
        // Opens the version screen for the chosen year
        this.adapter.formInputListener = FormInputListener { _, item, _ ->
            val year = item as VehicleModelYear?
            val detailIntent = Intent(this, InsurerQuoteVehicleModelDetailActivity::class.java)
            detailIntent.putExtra("comboId", comboId)
            detailIntent.putExtra("vehicleModelDetail", vehicleModelDetail)
            detailIntent.putExtra("vehicleModelYear", year)
            detailIntent.putExtra("vehicleModel", vehicleModel)
            resultLauncher.launch(detailIntent)
        }
        this.binding.loadingView.show()

        // Built from the model's brand id, brand model and model ids; when there is no model
        // extra, all three are null.
        request = VehicleModelDetailRequest(InsurerVehicleModelDetailBody(vehicleModel?.brandId, vehicleModel?.brandModel, vehicleModel?.modelIds))
        EventBus.getDefault().post(request)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        animateSlideInLeft()
    }

    @Subscribe
    fun onEvent(event: VehicleModelDetailEvent) {
        // Matched by equality with the stored request, so responses meant for other requests are
        // ignored.
        if (event.target == this.request) {
            this.binding.loadingView.hide()
            this.vehicleModelDetail = event.detail
            // A null detail or a null year list passes null to the adapter.
            this.adapter.setItems(this.vehicleModelDetail?.years?.let { it.toList() })
        }
    }

    @Subscribe
    fun onEvent(event: VehicleModelDetailFailed) {
        if (event.request == this.request) {
            this.binding.loadingView.hide()
            DialogUtils.showResponseError(this, event, 1, this.logTag)
        }
    }

    private fun handleVehicleResult(result: ActivityResult) {
        val data = result.data
        // Only -1 (RESULT_OK) is handled; any other result leaves this screen open on the year
        // list.
        if (result.resultCode == -1) {
            val vehicleQuote = data?.getParcelableExtra<VehicleModelValue>("MODEL_EXTRA")
            // The combo id comes back from the version screen, which echoes the one sent to it.
            val comboId = data?.getStringExtra("comboId")
            this.selectedVehicle = if (Build.VERSION.SDK_INT >= 33)
                    data?.getParcelableExtra("VEHICLE_EXTRA", Vehicle::class.java)
                else
                    data?.getParcelableExtra<Vehicle?>("VEHICLE_EXTRA")
            // Overwrites the incoming "VEHICLE_EXTRA" model with the chosen vehicle, so the caller
            // gets the same keys the version screen returned.
            this.intent.putExtra("VEHICLE_EXTRA", this.selectedVehicle)
            this.intent.putExtra("MODEL_EXTRA", vehicleQuote)
            this.intent.putExtra("comboId", comboId)
            setResult(-1, this.intent)
            finish()
            animateFadeInSlow()
        }
    }
}
