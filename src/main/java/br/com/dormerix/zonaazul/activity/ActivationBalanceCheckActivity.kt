/*
 * Shows the parking balance available for one vehicle and loads it through an EventBus request and
 * reply. onCreate resolves the vehicle from the intent bundle or the session, and closes the
 * screen when no vehicle id is found. onStart calls onConnectivityChanged, which posts a fresh
 * ActivationRequest and stores it in activationRequest. Both @Subscribe handlers act only on
 * events carrying that same instance, filling the adapter on success or showing an error.
 * onActivityResult passes some child results on to this screen's caller, or arms a warning that
 * the next funds reply displays.
 */
package br.com.dormerix.zonaazul.activity

import adapters.ActivationBalanceAdapter
import adapters.ActivationBalanceHeaderItem
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.databinding.DataBindingUtil
import app.base.BalanceCheckClickListener
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.ActivationFunds
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.ActivityHelper
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.PermissionUtils
import br.com.jalravo.R
import app.api.callback.ActivationFundsEvent
import app.api.callback.ActivationRequest
import app.api.callback.BooleanEvent
import app.api.callback.RequestFailure
import app.session2.SessionManager2
import app.databinding.ActivationBalanceBinding
import decoration.SpacingItemDecoration
import handlers.ActivationItemListener
import ui.ComposeSpacers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.events2.UiTask

class ActivationBalanceCheckActivity : BaseActivity2() {
    lateinit var adapter: ActivationBalanceAdapter
    lateinit var binding: ActivationBalanceBinding
    /**
     * Holds the most recently posted request. Replies are matched against it by identity, so once
     * a new request replaces it, any late reply to the old one is dropped.
     */
    var activationRequest: ActivationRequest? = null
    var funds: ActivationFunds? = null
    override var isReady = false
    /**
     * Set when request 232 returns OK. Because nothing here clears it, every later funds reply
     * that has a vehicle shows the warning again.
     */
    var shouldShowWarning = false
    var vehicle: Vehicle? = null
    var wasStarted = false
    var isReparking = false

    /**
     * isConnected is ignored. Every call shows the loader and posts a new request, which also
     * discards any reply still pending for the previous one.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {
        this.binding.loader.show()
        val activationRequest = ActivationRequest(this.vehicle?.id, ActivityHelper.getCity(this), ActivityHelper.getToken(this))
        this.activationRequest = activationRequest
        EventBus.getDefault().post(activationRequest)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result code 7 is tested before any request code, so any child returning 7 ends this
        // screen. The vehicle plate (empty when there is no vehicle) is put into this activity's
        // own launch intent.
        if (resultCode == 7) {
            this.binding.contentView.visibility = View.GONE
            val vehicle = this.vehicle
            intent.putExtra("vehiclePlate", vehicle?.registrationPlate ?: "")
            setResult(7, intent)
            finish()
        } else if (resultCode == 5) {
            this.binding.contentView.visibility = View.GONE
            setResult(5, data)
            finish()
        } else if (requestCode == 346 && resultCode == -1) {
            this.binding.contentView.visibility = View.GONE
            setResult(5, data)
            finish()
        } else if (requestCode == 232 && resultCode == -1) {
            this.binding.recyclerView.scrollToPosition(0)
            this.shouldShowWarning = true
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
        // Both flags are set on every branch, including the ones that finish.
        this.wasStarted = true
        this.isReady = true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        handleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_activation_balance_check)
        val navigationBarHeight = AppUtils.getNavigationBarHeight(this)
        this.binding.recyclerView.setPadding(0, 0, 0, navigationBarHeight)
        val layoutParams = this.binding.buyMoreButton.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = navigationBarHeight
        this.binding.buyMoreButton.setLayoutParams(layoutParams)
        setSupportActionBar(this.binding.toolbar.toolbar)
        val supportActionBar: ActionBar? = getSupportActionBar()
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }
        this.binding.toolbar.setTitle(R.string.public_parking_park_button_title)
        this.isReparking = getIntent().getBooleanExtra("reparking", false)
        val bundle = getIntent().getBundleExtra("BUNDLE_VEHICLE_EXTRA")
        val vehicle: Vehicle?
        if (bundle != null) {
            // Sets the class loader so the bundle can unmarshal the Vehicle parcelable.
            bundle.setClassLoader(Vehicle::class.java.getClassLoader())
            // API 33 added the typed getParcelable. Older versions use the untyped call and cast
            // the result, giving null when the key is absent.
            vehicle = if (Build.VERSION.SDK_INT >= 33) bundle.getParcelable("VEHICLE_EXTRA", Vehicle::class.java) else bundle.getParcelable<Parcelable>("VEHICLE_EXTRA") as Vehicle?
        } else {
            vehicle = null
        }
        this.vehicle = vehicle
        // Falls back to the session's selected vehicle when the bundle is missing or holds no
        // vehicle.
        if (vehicle == null) {
            this.vehicle = SessionManager2.getSelectedVehicle(this)
        }
        // Without an id no request can be built. A false BooleanEvent is posted and the screen
        // returns before the listeners and the adapter are set up.
        if (this.vehicle?.id == null) {
            EventBus.getDefault().post(BooleanEvent(false))
            finish()
            return
        }
        this.binding.buyMoreButton.setOnClickListener(BalanceCheckClickListener(this, 0))
        this.binding.secondaryButton.setOnClickListener(BalanceCheckClickListener(this, 1))
        this.binding.toolbar.helpButton.setOnClickListener(BalanceCheckClickListener(this, 2))
        val activationBalanceAdapter = ActivationBalanceAdapter(this, R.layout.item_activation_balance, 154, null)
        this.adapter = activationBalanceAdapter
        activationBalanceAdapter.formInputListener = ActivationItemListener(this, 14)
        this.binding.recyclerView.addItemDecoration(SpacingItemDecoration(0, 0, 0, resources.getDimension(R.dimen.history_item_spacing).toInt(), true))
        ComposeSpacers.setupRecyclerView(this.binding.recyclerView, 1)
        this.binding.recyclerView.setAdapter(this.adapter)
    }

    @Subscribe
    fun onEvent(event: ActivationFundsEvent) {
        // Uses reference equality (===), not equals, so only the reply to the current request is
        // handled.
        if (event.request === this.activationRequest) {
            this.binding.loader.hide()
            this.funds = event.activationFunds
            this.binding.contentView.visibility = View.VISIBLE
            this.binding.setFunds(this.funds)
            // Clears the list before filling it, so repeated loads replace the items instead of
            // appending.
            this.adapter.clearItems()
            // When funds has no vehicle, the list stays empty, but contentView and the bound funds
            // are still shown.
            if (this.funds?.vehicle != null) {
                this.adapter.setItems(this.funds?.vehicle?.funds)
                this.adapter.addHeader(ActivationBalanceHeaderItem(this.funds?.vehicle, 0, R.layout.header_activation_balance_check, 252))
                if (this.shouldShowWarning) {
                    this.binding.warningView.visibility = View.VISIBLE
                    PermissionUtils.requestPermission(this, PermissionUtils.DEFAULT_PERMISSION)
                    // Posts UiTask(this, 1) to run after 3000 ms.
                    DelayedTasks.postDelayed(this, UiTask(this, 1), 3000L, false)
                }
            }
        }
    }

    /**
     * Runs each time the activity becomes visible, including on return from a child screen, so the
     * balance is reloaded every time.
     */
    override fun onStart() {
        super.onStart()
        this.wasStarted = true
        this.isReady = true
        onConnectivityChanged(true)
    }

    @Subscribe
    fun onEvent(event: RequestFailure) {
        val originalCall = event.originalCall
        // Failures of other requests are ignored, and their loader state is left untouched.
        if (event.request !== this.activationRequest) {
            return
        }
        this.binding.loader.hide()
        // HTTP 412 and 431 carry a message to show in place of the generic error handling
        if (originalCall == null || (originalCall.code() != 412 && originalCall.code() != 431)) {
            // Also covers a failure with no HTTP call attached. The loader is already hidden by
            // this point.
            handleNetworkError(event)
        } else {
            this.binding.setMessage(event.errorMessage)
            this.binding.contentView.visibility = View.VISIBLE
        }
    }
}
