/*
 * Drives the public parking home screen. onStart and refreshDashboardDatabase post a TokenValue
 * for the selected vehicle's plate on the EventBus, and the @Subscribe handlers act only on
 * replies tied to that exact request object. A loaded PublicParkingLogin is bound to the layout;
 * when it supports micro insurance, it triggers a second CodeHolder4 request, and that request's
 * success or failure event updates the insurance card. Deep-link extras received in onCreate wait
 * in zulParkingExtras until the login arrives, then are acted on once and cleared.
 */
package br.com.dormerix.zonaazul.activity

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import app.api.callback.CodeHolder4
import app.api.callback.CountEventE
import app.api.callback.MicroInsuranceEvent2
import app.api.callback.PublicParkingLoginLoaded
import app.api.callback.ReceiptRequestFailed
import app.api.callback.SaveFailedEvent
import app.api.callback.TokenValue
import app.base.BaseHomeActivity
import app.base.MainCallback
import app.base.MainClickListener
import br.com.dormerix.zonaazul.activity.parking.regularize.RegularizeActivity
import br.com.dormerix.zonaazul.model.MicroInsurance
import br.com.dormerix.zonaazul.model.PublicParkingLogin
import br.com.dormerix.zonaazul.model.Snooze
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AlarmScheduler
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.utils.formatTitle
import br.com.jalravo.R
import app.clicks.ClickDebouncer
import app.databinding.ActivityMainBinding
import app.dispatch4.MultiTypeHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import io.realm.Realm
import parsing.QueryParser
import app.core.AddressManager
import app.session2.SessionManager2
import app.core.SessionManager3
import app.sheet.MicroInsuranceSheet
import app.sheet.RegularizeWarningSheet
import app.events2.UiTask
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback

class MainActivity : BaseHomeActivity() {
    /**
     * Activated vehicles from the "order" list, rebuilt by onUserLoaded; null until a session and
     * a vehicle list exist, and updateDashboardBadges removes the current vehicle from it when
     * that vehicle is not shown as pending.
     */
    private var orderVehicles: ArrayList<Vehicle>? = null
    var balanceDialog: MicroInsuranceSheet? = null
    var promoDialog: RegularizeWarningSheet? = null
    private var binding: ActivityMainBinding? = null
    /**
     * The last plate request posted; login replies are matched against it by identity, so a reply
     * to an older request is dropped.
     */
    private var currentPlateEvent: TokenValue? = null
    var parkingLogin: PublicParkingLogin? = null
    /**
     * The last insurance request posted, matched with == in the insurance success and failure
     * handlers.
     */
    private var insuranceRequest: CodeHolder4? = null
    private var microInsurance: MicroInsurance? = null
    private var hasCads = false
    private var supportsMicroInsurance = false
    /**
     * Copied from clearRouteCityAndRetry's argument; when true, the next matching login reply also
     * reloads AddressManager.
     */
    private var pendingRefresh = false
    /**
     * Deep-link extras from the launching intent; read in onStart and in the login handler, and
     * set to null once acted on so the link is followed at most once.
     */
    var zulParkingExtras: Bundle? = null

    override fun refreshCityUi() {
        // Skipped while finishing, so no screen view is recorded for an activity being torn down.
        if (!isFinishing) AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    }

    override fun onStart() {
        super.onStart()
        // When the ROLE_CHARGEBACK preference is true, start does nothing: no loading view and no
        // login request.
        if (AppUtils.getPreferences(this, "PREFS_UTILS").getBoolean("ROLE_CHARGEBACK", false)) return
        // String?.equals returns false for a null receiver, so missing extras fall through to the
        // normal load path.
        if (zulParkingExtras?.getString("path").equals("credits")) {
            openProductListWithTitle(zulParkingExtras, "ORDER", null)
            zulParkingExtras = null
            return
        }
        showLoading()
        clearRouteCityAndRetry(false)
    }

    override fun updateDashboardBadges() {
        // Cancelled first so at most one pendingRunnable is queued, even when this runs
        // repeatedly.
        handler.removeCallbacks(pendingRunnable)
        // Does nothing while orderVehicles is null or empty.
        if (orderVehicles?.isEmpty() == false) {
            var hasPending = false
            if (currentVehicle == null) currentVehicle = SessionManager2.getSelectedVehicle(this)
            // An activated vehicle that AppUtils does not report as silent is bound and rechecked
            // after 1000 ms through pendingRunnable.
            if (currentVehicle?.activation != null && !AppUtils.isSilent(currentVehicle)) {
                binding?.bindVehicle(currentVehicle)
                handler.postDelayed(pendingRunnable, 1000)
                hasPending = true
            }
            val vehicle = currentVehicle
            // Otherwise the current vehicle is removed from orderVehicles (by equals) so later
            // calls stop treating it as pending, and it is bound as is.
            if (!hasPending && vehicle != null) orderVehicles?.remove(vehicle)
            if (!hasPending) binding?.bindVehicle(currentVehicle)
        }
    }

    override fun clearRouteCityAndRetry(pendingRefresh: Boolean?) {
        // The argument must be non-null: a null throws on the !! unwrap.
        this.pendingRefresh = pendingRefresh!!
        if (currentVehicle == null) currentVehicle = SessionManager2.getSelectedVehicle(this)
        // A new TokenValue is made on every call and replaces the one the handlers compare
        // against, so any reply to an earlier object is ignored.
        currentPlateEvent = TokenValue(currentVehicle?.registrationPlate)
        EventBus.getDefault().post(currentPlateEvent)
    }

    /**
     * Back first closes an open promo sheet, then an expanded balance sheet, and only when neither
     * is showing does it go to the base class.
     */
    override fun onBackPressed() {
        if (promoDialog != null && promoDialog!!.open) promoDialog!!.hide()
        else if (balanceDialog != null && balanceDialog!!.isExpanded()) balanceDialog!!.hide()
        else super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        window.setSharedElementsUseOverlay(false)
        binding = DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)
        screenName = AnalyticsTracker.screenName(null, R.string.screen_public_parking, this)
        if (currentUser == null) currentUser = SessionManager2.getCurrentUser()
        AnalyticsTracker.trackEvent("PUBLIC_PARKING", currentUser)
        // The base-class view fields are filled before super.onCreate, so they are already set
        // while the base onCreate runs.
        appBar = binding?.appBar
        drawerLayout = binding?.drawerLayout
        navigationHeaderBinding = binding?.navigationHeader
        bottomBar = binding?.bottomBar
        swipeRefresh = binding?.swipeRefreshLayout
        val bottomSheet = binding?.vehicleBottomSheet
        vehicleBottomSheet = bottomSheet
        bottomSheet?.activity = this
        parkingButtonLayout = binding?.parkingButtonLayout
        loadingView = binding?.loadingView
        bannerBinding = binding?.bannerBinding
        fab = binding?.fab
        super.onCreate(savedInstanceState)
        binding?.progressView?.visibility = View.GONE
        binding?.leftButton?.setOnClickListener(ClickDebouncer(MainClickListener(this, 0)))
        binding?.rightButton?.setOnClickListener(ClickDebouncer(MainClickListener(this, 6)))
        // Read after super.onCreate; onStart and the login handler consume it.
        zulParkingExtras = intent.getBundleExtra("BUNDLE_EXTRAS_ZUL_PARKING")
        currentVehicle = SessionManager2.getSelectedVehicle(this)
        binding?.bindVehicle(currentVehicle)
        balanceDialog = MicroInsuranceSheet(this)
        balanceDialog!!.title = getString(R.string.public_parking_balance_title) + ":"
        balanceDialog?.description = "para estacionamento com seguro"
        balanceDialog?.listener = MainCallback(this)
        binding?.promoBinding?.root?.setOnClickListener(ClickDebouncer(MainClickListener(this, 7)))
        promoDialog = RegularizeWarningSheet(this)
        promoDialog!!.setListener(MultiTypeHandler(this, 7))
        if (dashboard?.title != null) binding?.appBar?.title?.text = dashboard?.title?.formatTitle()
        appBar?.helpButton?.visibility = View.VISIBLE
        appBar?.helpButton?.setOnClickListener(MainClickListener(this, 8))
        binding?.firstButton?.setOnClickListener(MainClickListener(this, 9))
        binding?.secondButton?.setOnClickListener(MainClickListener(this, 10))
        // Plus mode shows a close button instead of wiring the navigation drawer.
        if (isMainPlusMode) {
            appBar?.closeButton?.visibility = View.VISIBLE
            appBar?.closeButton?.setOnClickListener(MainClickListener(this, 11))
        } else setupDrawer()
        binding?.parkingActions?.actionOne?.setOnClickListener(MainClickListener(this, 1))
        binding?.parkingActions?.actionTwo?.setOnClickListener(MainClickListener(this, 2))
        binding?.parkingActions?.actionThree?.setOnClickListener(MainClickListener(this, 3))
        binding?.balanceBinding?.root?.setOnClickListener(MainClickListener(this, 4))
        binding?.orderBinding?.root?.setOnClickListener(MainClickListener(this, 5))
        AppUtils.fetchRemoteConfig(false, MainCallback(this))
    }

    override fun onResume() {
        super.onResume()
        refreshCityUi()
    }

    override fun hideProgress() {
        binding?.progressOverlay?.visibility = View.GONE
    }

    /**
     * Rebinds from cached state, then shows loading and posts a fresh plate request; the new
     * TokenValue makes any in-flight login reply stale.
     */
    override fun refreshDashboardDatabase() {
        updateDashboardBadges()
        binding?.bindVehicle(currentVehicle)
        onUserLoaded(currentUser)
        showLoading()
        clearRouteCityAndRetry(false)
    }

    override fun onUserLoaded(user: User?) {
        // Without a session nothing is updated, not even the base-class handling.
        if (SessionManager3.getSession() != null) {
            super.onUserLoaded(user)
            if (user != null) {
                currentUser = user
                binding?.bindUser(currentUser)
            }
            // A null list hides the orders card; a non-null one rebuilds orderVehicles from
            // scratch.
            val vehicles = SessionManager2.getVehicles("order")
            if (vehicles != null) {
                orderVehicles = ArrayList()
                if (currentVehicle == null) currentVehicle = SessionManager2.getSelectedVehicle(this)
                // Only vehicles with an activation are kept. For each one, the Snooze row with the
                // matching activationId is read, and if it is snoozed the status becomes SILENT.
                // Example: three vehicles, one without an activation and one snoozed, give a
                // two-entry list with one entry marked SILENT.
                for (vehicle in vehicles) if (vehicle.activation != null) {
                    val realm = Realm.getDefaultInstance()
                    val snooze = realm.where(Snooze::class.java).equalTo("activationId", vehicle.activation?.id).findFirst()
                    val silence = snooze != null && snooze.snoozed
                    // The Realm instance is closed right after the single lookup; snoozed has
                    // already been read into silence by then.
                    realm.close()
                    if (silence) vehicle.activation?.status = "SILENT"
                    orderVehicles?.add(vehicle)
                }
                binding?.bindVehicle(currentVehicle)
                updateDashboardBadges()
                // Visibility follows the unfiltered list, so vehicles without an activation still
                // show the orders card.
                binding?.ordersVisible = !vehicles.isEmpty()
                // Uses the passed user rather than currentUser, so a null user hides the value.
                hasCads = user?.funds?.lastKnownCads != null
                binding?.cadsVisible = hasCads
            } else binding?.ordersVisible = false
        }
    }

    @Suppress("unused")
    @Subscribe
    fun onEvent(event: CountEventE) {
        // Any CountEventE reloads the user, whichever request produced it.
        refreshUser()
    }

    @Suppress("unused")
    @Subscribe
    fun onEvent(event: PublicParkingLoginLoaded) {
        // Identity check: only the reply to the TokenValue posted last is handled.
        if (event.target === currentPlateEvent) {
            parkingLogin = event.publicParkingLogin
            binding?.bindParkingLogin(parkingLogin)
            binding?.progressView?.visibility = View.VISIBLE
            // A null login means no micro insurance and, below, parking left enabled.
            supportsMicroInsurance = parkingLogin != null && parkingLogin!!.supportsMicroInsurance
            DelayedTasks.postDelayed(this, UiTask(this, 6), 300L, false)
            // Swipe refresh and help stay enabled unless the login carries a
            // parkingDisabledMessage.
            val enabled = parkingLogin == null || parkingLogin!!.parkingDisabledMessage == null
            swipeRefresh?.isEnabled = enabled
            appBar?.helpButton?.visibility = if (enabled) View.VISIBLE else View.GONE
            if (pendingRefresh) AddressManager.reload()
            binding?.microInsuranceSupported = supportsMicroInsurance
            // The insurance card stays in its loading state until MicroInsuranceEvent2 or
            // SaveFailedEvent for this request arrives.
            if (supportsMicroInsurance) {
                binding?.insuranceVisible = true
                binding?.insuranceLoading = true
                insuranceRequest = CodeHolder4(currentVehicle?.registrationPlate)
                EventBus.getDefault().post(insuranceRequest)
            }
            hideLoading()
            // Deep-link extras are applied only now, after the login is known, because
            // openRegularization reads parkingLogin.
            val host = zulParkingExtras?.getString("host")
            val path = zulParkingExtras?.getString("path")
            val deepPath = zulParkingExtras?.getString("deepPath")
            val query = zulParkingExtras?.getString("query")
            // Example: host "order" opens the product list; path "regularization" with deepPath
            // "detail" opens regularization with the query's actCode and autoRequest true. Both
            // checks can fire for the same extras.
            if (host.equals("order")) openProductListWithTitle(zulParkingExtras, "ORDER", null)
            if (path != null && path == "regularization") openRegularization(
                QueryParser.getQueryParam(query, "actCode"),
                deepPath != null && deepPath == "detail"
            )
            // Cleared so a later login reply does not replay the link.
            zulParkingExtras = null
        }
    }

    @Suppress("unused")
    @Subscribe
    fun onEvent(event: ReceiptRequestFailed) {
        // Same identity match as the login handler, so errors from stale requests are ignored.
        if (event.request === currentPlateEvent) {
            hideLoading()
            binding?.progressView?.visibility = View.VISIBLE
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    @Suppress("unused")
    @Subscribe
    fun onEvent(event: MicroInsuranceEvent2) {
        // Equality check here, unlike the identity check for login replies.
        if (event.target == insuranceRequest) {
            binding?.insuranceLoading = false
            microInsurance = event.insurance
            binding?.bindInsurance(microInsurance)
        }
    }

    @Suppress("unused")
    @Subscribe
    fun onEvent(event: SaveFailedEvent) {
        if (event.request == insuranceRequest) {
            binding?.insuranceLoading = false
            // Binding null clears the insurance card before the error dialog appears.
            binding?.bindInsurance(null)
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both 207 and 346 cancel the scheduled alarm. A resultCode of 3 only shows a timeout
        // error naming the endpoint extra. Any other result reloads the selected vehicle,
        // refreshes the dashboard and passes the result to the base class.
        if (requestCode == 207 || requestCode == 346) {
            AlarmScheduler.cancelScheduledAlarm()
            if (resultCode == 3) DialogUtils.showTimeoutError(this, data?.getStringExtra("endpoint"), screenName) else {
                currentVehicle = SessionManager2.getSelectedVehicle(this)
                refreshDashboardDatabase()
                super.onActivityResult(requestCode, resultCode, data)
            }
            // Every branch sets needsRefresh, whatever the request code or result.
            needsRefresh = true
        } else if (requestCode == 210) {
            // The vehicle selection is applied only on RESULT_OK; a cancel keeps the current
            // vehicle.
            if (resultCode == RESULT_OK) selectVehicle(data?.getParcelableExtra<Vehicle>("VEHICLE_EXTRA"))
            needsRefresh = true
        } else if (requestCode == 350) {
            // Returning from the regularization screen
            val productListOpen = data != null && data.getBooleanExtra("openProductList", false)
            val vehicle: Vehicle? = SessionManager2.getSelectedVehicle(this)
            // Compared by id, so a refresh runs only when the selected vehicle differs after
            // regularization; null on one side and not the other counts as a change.
            val changed = vehicle?.id != currentVehicle?.id
            if (changed) {
                currentVehicle = vehicle
                refreshDashboardDatabase()
            }
            // The product list opens after any refresh, when the returned intent asked for it.
            if (productListOpen) openProductListWithTitle(null, "ORDER", null)
            needsRefresh = true
        } else {
            super.onActivityResult(requestCode, resultCode, data)
            needsRefresh = true
        }
    }

    fun openRegularization(actCode: String?, autoRequest: Boolean) {
        // Without a loaded login that supports regularization, the call has no effect.
        if (parkingLogin != null && parkingLogin!!.supportsRegularization) {
            val intent = Intent(this, RegularizeActivity::class.java)
            intent.putExtra("supportsActCode", parkingLogin?.supportsActCode)
            intent.putExtra("actCode", actCode)
            intent.putExtra("autoRequest", autoRequest)
            // Request code 350 routes the result to the regularization branch of onActivityResult.
            startActivityForResult(intent, 350)
            onRegularizationStarted()
        }
    }

    companion object {
        /** The compiler's stability constant that the merged Java listeners read (always 0). */
        const val PARAM_FLAGS = 0
    }
}
