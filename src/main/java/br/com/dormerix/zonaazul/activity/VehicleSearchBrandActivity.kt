/*
 * Lets the user search vehicle brands. Each search goes out as a BrandSearchEvent on the default
 * EventBus. A BrandSearchResultEvent or ReceiptFailure is handled only when its request is the
 * very object held in brandRequest, so replies to superseded searches are ignored. The brand list
 * and the search field get their callbacks from CallbackDispatcher2 and MultiTypeHandler, and the
 * vehicle, model text and add flag read from the launching intent are kept on public fields. A
 * result with request code 938 and RESULT_OK closes this screen and passes the returned vehicle
 * back to the caller.
 */
package br.com.dormerix.zonaazul.activity

import app.adapters.BindingItemAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import app.base.CallbackDispatcher2
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleBrand
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import app.api.callback.BrandSearchEvent
import app.api.callback.BrandSearchResultEvent
import app.api.callback.ReceiptFailure
import ui.ComposeSpacers
import app.databinding.VehicleSearchBrandBinding
import app.dispatch.AnalyticsTracker
import app.dispatch4.MultiTypeHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class VehicleSearchBrandActivity : BaseActivity2() {

    lateinit var binding: VehicleSearchBrandBinding
    var vehicle: Vehicle? = null
    var unknownVehicle: String? = null
    var addVehicle: Boolean = false
    /** The typed model name under the name the brand list's callback reads. */
    val vehicleUnknown: String? get() = unknownVehicle
    /**
     * Identity token for the search in flight. Every reply is compared with === against it, so
     * only the most recently posted request can hide the loading view or fill the list.
     */
    var brandRequest: BrandSearchEvent? = null
    /**
     * Optional MODEL_QUERY extra; when present it prefills the search field in onCreate.
     */
    private var modelQuery: String? = null

    private lateinit var adapter: BindingItemAdapter

    override fun onConnectivityChanged(connected: Boolean) {
        // The loading view stays up until onEvent receives a result or a failure for this same
        // request.
        binding.loadingView.show()
        // A new object each time, so responses to the previous request are dropped below. It
        // reposts the current field text.
        brandRequest = BrandSearchEvent(binding.searchView.getInputText().text.toString())
        EventBus.getDefault().post(brandRequest)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_vehicle_search_brand)

        // Keep the list clear of the navigation bar
        binding.recyclerView.setPadding(0, 0, 0, AppUtils.getNavigationBarHeight(this))

        setSupportActionBar(binding.appBar.getToolbar())
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        binding.appBar.setTitle(R.string.vehicle_search_brands_title)

        // Extras are read once here; when they are absent, vehicle and unknownVehicle stay null
        // and addVehicle is false.
        vehicle = intent.getParcelableExtra("VEHICLE_EXTRA")
        unknownVehicle = intent.getStringExtra("VEHICLE_UNKNOWN")
        addVehicle = intent.getBooleanExtra("ADD_VEHICLE_EXTRA", false)

        logTag = AnalyticsTracker.createSession(
            null,
            R.string.screen_register_vehicle_brand_search, this)

        modelQuery = intent.getStringExtra("MODEL_QUERY")
        if (modelQuery != null) {
            binding.searchView.getInputText().setText(modelQuery)
        }

        binding.searchView.setListener(MultiTypeHandler(this, 14))

        adapter = BindingItemAdapter(this, intArrayOf(0))
        ComposeSpacers.setupRecyclerView(binding.recyclerView, 1)
        binding.recyclerView.setAdapter(adapter)
        adapter.formInputListener = CallbackDispatcher2(this, 8)
    }

    override fun onBackPressed() {
        finish()
        animateSlideInLeft()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).logScreen(this, logTag)
    }

    override fun onStart() {
        super.onStart()
        // The text field takes focus unless the search view already holds it, and the soft
        // keyboard is raised each time the screen starts.
        if (!binding.searchView.hasFocus()) {
            binding.searchView.getInputText().requestFocus()
        }
        showKeyboard(binding.searchView.getInputText())
    }

    fun showKeyboard(view: View) {
        // The keyboard is requested only when the view actually takes focus, and with
        // SHOW_IMPLICIT the input method may still decline to show it.
        if (view.requestFocus()) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    @Subscribe
    fun onEvent(event: BrandSearchResultEvent) {
        val items = event.items
        // Reference equality means a reply to an older BrandSearchEvent, even one with the same
        // term, is dropped and leaves the list untouched.
        if (event.target === brandRequest) {
            binding.loadingView.hide()
            adapter.setItems(items)

            // Null or empty items with a non-empty term show the empty view, for example term
            // "xyz" with zero items. With term "" and zero items the empty view keeps whatever
            // visibility it had.
            if (items != null && items.isNotEmpty()) {
                binding.emptyView.visibility = View.GONE
            } else {
                val query = (event.target as BrandSearchEvent).term
                if (query.isNotEmpty()) {
                    binding.emptyView.visibility = View.VISIBLE
                }
            }
        }
    }

    @Subscribe
    fun onEvent(event: ReceiptFailure) {
        // Failures for other requests are ignored. For the current one, the loading view is hidden
        // before handleNetworkError runs.
        if (event.request === brandRequest) {
            binding.loadingView.hide()
            handleNetworkError(event)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // With request code 938 and RESULT_OK, the returned vehicle replaces the field and is set
        // as this screen's result on its own launching intent under the same VEHICLE_EXTRA key,
        // then the screen closes. Any other result goes to the superclass.
        if (requestCode == 938 && resultCode == RESULT_OK) {
            vehicle = intent!!.getParcelableExtra("VEHICLE_EXTRA")
            setResult(RESULT_OK, getIntent().putExtra("VEHICLE_EXTRA", vehicle))
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }
}
