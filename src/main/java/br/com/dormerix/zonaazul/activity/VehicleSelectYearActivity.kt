package br.com.dormerix.zonaazul.activity

import adapters.ActivationBalanceAdapter
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import app.base.CallbackDispatcher2
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleBrand
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import app.api.callback.EmptyMarker
import app.api.callback.ListSuccess
import app.api.callback.ReceiptFailure
import ui.ComposeSpacers
import app.databinding.VehicleSelectYearBinding
import app.dispatch.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class VehicleSelectYearActivity : BaseActivity2() {

    private lateinit var binding: VehicleSelectYearBinding

    private var yearRequest: EmptyMarker? = null
    private var vehicle: Vehicle? = null
    private var brand: VehicleBrand? = null
    private var unknownVehicle: String? = null
    private var addVehicle: Boolean = false

    private lateinit var adapter: ActivationBalanceAdapter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_vehicle_select_year)

        setSupportActionBar(binding.appBar.getToolbar())
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        binding.appBar.setTitle(R.string.vehicle_year_title)

        addVehicle = intent.getBooleanExtra("ADD_VEHICLE_EXTRA", false)
        vehicle = intent.getParcelableExtra("VEHICLE_EXTRA")
        brand = intent.getParcelableExtra("VEHICLE_BRAND_EXTRA")
        unknownVehicle = intent.getStringExtra("VEHICLE_UNKNOWN")

        logTag = AnalyticsTracker.createSession(
            null,
            R.string.screen_register_vehicle_brand_search, this)
        // The screen is logged once here at creation, not on each resume.
        AnalyticsTracker.getInstance(this).logScreen(this, logTag)

        // A null brand or unknownVehicle appears as the literal text "null" in the name.
        binding.setVehicleName("${brand?.brand} $unknownVehicle")

        adapter = ActivationBalanceAdapter(this, R.layout.item_vehicle_year, 266, 0)
        ComposeSpacers.setupRecyclerView(binding.recyclerView, 1)
        binding.recyclerView.setAdapter(adapter)
        adapter.formInputListener = CallbackDispatcher2(this, 9)

        // The loading view stays until a success or failure for this request arrives.
        binding.loadingView.show()
        val request = EmptyMarker()
        // Stored before posting, so a response delivered while post() runs still matches the
        // identity check.
        yearRequest = request
        EventBus.getDefault().post(request)
    }

    override fun onBackPressed() {
        finish()
        animateSlideInLeft()
    }

    @Subscribe fun onEvent(event: ListSuccess) {
        // Responses to any other request object are ignored.
        if (event.target === yearRequest) {
            binding.loadingView.hide()
            adapter.setItems(event.items)
        }
    }

    @Subscribe
    fun onEvent(event: ReceiptFailure) {
        if (event.request === yearRequest) {
            binding.loadingView.hide()
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }
}
