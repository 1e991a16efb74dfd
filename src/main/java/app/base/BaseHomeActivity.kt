/*
 * Serves as the shared base for the app's home screens. It wires the navigation drawer, the app
 * bar, the help badge and the city selectors. It finds the user's city from session data, location
 * and preferences. City, location and logout work runs as request objects posted on EventBus. Each
 * request is kept in a field, and the matching @Subscribe handler acts only on a response or
 * failure whose target is that same request. On start, handleSchemeLauncherIntent forwards launch
 * extras to feature screens, at most once per launch. Many steps share flags in the "PREFS_UTILS"
 * preferences, such as CITY_ROUTE_SELECTED_ID, ZUL_PARK_OPTION and RESET_CITY_FOR_DYNAMIC_CITY.
 * The fab and navigationHeaderBinding views are read right after super.onCreate, so they must be
 * assigned by then. Subclasses supply refreshCityUi, updateDashboardBadges and
 * refreshDashboardDatabase.
 */
package app.base

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.GravityCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import br.com.dormerix.zonaazul.activity.RedeemCodeActivity
import br.com.dormerix.zonaazul.activity.InsurerRequestQuoteActivity
import br.com.dormerix.zonaazul.activity.MainActivity
import br.com.dormerix.zonaazul.activity.MainPlusActivity
import br.com.dormerix.zonaazul.activity.NoConnectionActivity
import br.com.dormerix.zonaazul.activity.TypeFormWebViewActivity
import br.com.dormerix.zonaazul.activity.VehicleListActivity
import br.com.dormerix.zonaazul.activity.dialog.ShareDialog
import br.com.dormerix.zonaazul.activity.help.HelpCenterActivity
import br.com.dormerix.zonaazul.model.City
import br.com.dormerix.zonaazul.model.CityChangeRequest
import br.com.dormerix.zonaazul.model.CityRepo
import br.com.dormerix.zonaazul.model.Dashboard
import br.com.dormerix.zonaazul.model.RedeemOrder
import br.com.dormerix.zonaazul.model.SupportCenter
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DeepLinkRouter
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.utils.PermissionUtils
import br.com.dormerix.zonaazul.utils.formatTitle
import br.com.dormerix.zonaazul.view.LoadingView
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarCity
import br.com.dormerix.zonaazul.worker.DailyWorker
import br.com.jalravo.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import adapters.ActivationBalanceHeaderItem
import app.dispatch3.ActionDispatcher
import app.dispatch.AnalyticsTracker
import app.report.ErrorReporter
import databinding.BannerCityBinding
import app.databinding.NavigationHeaderBinding
import app.api.callback.BooleanEvent
import app.api.callback.AppealRequestFailed
import app.api.callback.CallFailureA
import app.api.callback.CityChangeHolder
import app.api.callback.CityResultEventA
import app.api.callback.CitiesByLocationLoadedEvent
import app.api.callback.LocationFix
import app.api.callback.ParkingFailureEvent
import app.api.callback.LoginFailedEvent
import app.api.callback.TokenHolder3
import app.api.callback.UserEvent2
import io.intercom.android.sdk.Intercom
import io.realm.Realm
import analytics2.DashboardLauncher
import analytics2.IntItem
import links.LinkOpener
import app.location.GeoLocationManager
import app.media.MediaServices
import app.ui2.DrawerCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.core.AddressManager
import app.session2.SessionManager2
import app.core.SessionManager3
import app.web.UrlBuilder
import app.ui.widgets.AddressSearchSheet
import app.ui.widgets.BadgeDrawable
import app.ui.widgets.ComboSelectorView
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class BaseHomeActivity : BaseActivity2(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds the BooleanEvent last posted by postLogoutCheck. onEvent(CallFailureA) compares a
     * failure's request to this field by identity, so it reacts only to its own logout check.
     */
    var logoutRequest: BooleanEvent? = null
    /**
     * Holds the LocationFix last posted by requestCityByLocation. The CitiesByLocationLoadedEvent
     * and AppealRequestFailed handlers act only when their target or request equals this object,
     * so responses to older requests are ignored.
     */
    var cityByLocationRequest: LocationFix? = null
    /**
     * Holds the holder last posted by requestCityChange. CityResultEventA and ParkingFailureEvent
     * are handled only when they refer to this object.
     */
    var cityChangeRequest: CityChangeHolder? = null
    var appBar: CustomAppBarCity? = null
    var navigationHeaderBinding: NavigationHeaderBinding? = null
    /**
     * Created in setupDrawer. onStart installs the badge drawable only when this is non-null, so
     * setupDrawer has to run before onStart for the help badge to show on the drawer icon.
     */
    @JvmField
    var drawerToggle: DrawerToggleListener? = null
    /**
     * A new instance is created on every onStart and set as the drawer arrow. updateHelpBadge
     * changes its color, text and visibility.
     */
    var badgeDrawable: BadgeDrawable? = null
    /**
     * The action view on the help menu item, which shows the unread count. It is inflated once,
     * then reused until the count drops to zero.
     */
    var helpActionView: View? = null
    @JvmField
    var drawerLayout: DrawerLayout? = null
    var userNameView: TextView? = null
    var mainNavigationView: NavigationView? = null
    var supportNavigationView: NavigationView? = null
    var fleetNavigationView: NavigationView? = null
    var parkingButtonLayout: RelativeLayout? = null
    var fab: FloatingActionButton? = null
    var bannerBinding: BannerCityBinding? = null
    @JvmField
    var vehicleBottomSheet: SelectVehicleBottomSheet? = null
    @JvmField
    var bottomSheetView: AddressSearchSheet? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    var bottomBar: View? = null
    var navigationView: NavigationView? = null
    var loadingView: LoadingView? = null
    @JvmField
    var cityListCombo: ComboSelectorView? = null
    /**
     * Created in onCreate for every home screen. updateCityCombo fills it with the single detected
     * city, plus an optional footer that asks for location permission.
     */
    var cityComboList: ComboSelectorView? = null
    @JvmField
    var currentCity: City? = null
    /**
     * The city last passed to requestCityChange. When a UserEvent2 arrives with the login tag, it
     * is applied through changeCity(pendingCity, true).
     */
    var pendingCity: City? = null
    var footerLayout: LinearLayout? = null
    var recyclerView: RecyclerView? = null
    var nestedScroll: NestedScrollView? = null
    var locationProvider: GeoLocationManager? = null
    @JvmField
    var cityCheckPending = false
    /**
     * Set from the session user in refreshUser, and filled lazily before building an HTTP
     * deep-link URL. The reseller query string also uses it.
     */
    var userId: Long? = null
    @JvmField
    var lastLocation: Location? = null
    @JvmField
    var supportCenter: SupportCenter? = null
    /**
     * True only when ROLE_BETA_PRO is set and the class name test in onCreate passes. In that mode
     * the toolbar shows the dashboard title, city selection is disabled, and refreshUser skips
     * updateUserMenu.
     */
    var isMainPlusMode: Boolean = false
    /**
     * Set when handleSchemeLauncherIntent must switch city before it can route. refreshUser clears
     * it and runs the routing again once the route city preference is still present.
     */
    var routeCityPending = false
    var menuItemSelected = false
    var dashboard: Dashboard? = null
    /**
     * Compose state that holds the latest cities-by-location list. It stays null until the first
     * matching response arrives.
     */
    val citiesState: MutableState<List<City>?> = mutableStateOf(null)
    var isStarted = true
    /**
     * pendingRunnable is removed from this handler's queue in both onPause and onStop.
     */
    val handler = Handler()
    val pendingRunnable = Runnable { }

    final override fun onLoadingFinished() {
        if (loadingView != null) {
            runOnUiThread {
                loadingView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reads ROLE_CHARGEBACK from preferences. When it is set, the banner is shown, the app bar is
     * locked to the suspended-account title with selection, arrow, help and share hidden, the user
     * menu is refreshed, and the banner is placed between the status bar and the navigation bar.
     * Otherwise the normal title comes back through updateToolbarTitle. In both cases the
     * buy-credits drawer item is visible only without chargeback.
     */
    fun checkChargebackState() {
        val preferences = AppUtils.getPrefs(this, "PREFS_UTILS")
        var statusBarHeight = 0
        val isChargeback = preferences.getBoolean("ROLE_CHARGEBACK", false)

        bannerBinding?.root?.visibility = if (isChargeback) View.VISIBLE else View.GONE

        if (isChargeback) {
            currentUser = SessionManager2.getCurrentUser()
            appBar?.title?.setText(R.string.suspended_account_navigation_title)
            appBar?.select?.isEnabled = false
            appBar?.arrowDown?.visibility = View.GONE
            appBar?.helpButton?.visibility = View.GONE
            appBar?.shareButton?.visibility = View.GONE

            updateUserMenu(currentUser)

            val navigationBarHeight = AppUtils.getNavigationBarHeight(this)
            // The top margin uses the system "status_bar_height" dimension and stays 0 when
            // that resource is not found.
            val resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")

            if (resourceId > 0) {
                statusBarHeight = Resources.getSystem().getDimensionPixelSize(resourceId)
            }

            // The bottom margin is the navigation bar height plus the banner_city_height
            // dimension. For example, 48 px + 56 px gives 104 px, so the banner clears both the
            // system bar and its own footer area.
            val paddingBottom = AppUtils.getDimensionByName(this, "banner_city_height").toInt()

            // With chargeback on, bannerBinding must be set and its root must use
            // MarginLayoutParams for this cast to hold.
            val params = bannerBinding?.root?.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(params.leftMargin, statusBarHeight, params.rightMargin, navigationBarHeight + paddingBottom)
        } else {
            updateToolbarTitle()
        }

        mainNavigationView?.menu?.findItem(R.id.menu_item_buy_credits)?.isVisible = !isChargeback
    }

    /**
     * Routes launch data to a feature screen. A return of true tells onStart that routing is
     * handled or deferred, so onStart marks routeForwarded. A return of false makes onStart post a
     * logout check instead. There are two phases: a pending route city from preferences, then
     * one-shot intent extras where the first match wins.
     */
    fun handleSchemeLauncherIntent(): Boolean {
        // Intents relaunched from the recent-apps list skip all routing, so an old deep link is
        // not replayed.
        val launchedFromHistory = (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0
        val routeCityId = AppUtils.getPrefs(this, "PREFS_UTILS").getString("CITY_ROUTE_SELECTED_ID", null)

        // When the route city differs from the current one, or no city is known yet, a city change
        // is requested and routing stops here. It resumes later through refreshUser, which needs
        // routeCityPending set. When the city already matches, the preference is cleared and
        // routing continues to the extras.
        if (!launchedFromHistory && routeCityId != null && routeCityId.isNotEmpty()) {
            val currentCityId = currentCity?.id
            AppUtils.prepareCityState()
            if (currentCityId == null || currentCityId != routeCityId) {
                routeCityPending = true
                requestCityChange(City(routeCityId, null, null, null, null, null))
                return true
            }
            AppUtils.saveString(this, "PREFS_UTILS", "CITY_ROUTE_SELECTED_ID", null)
        }

        // routeForwarded is set before any extra is checked. Even a launch with no matching extra
        // therefore consumes the routing, and later calls skip this block until refreshUser resets
        // the flag.
        if (!launchedFromHistory && !routeForwarded) {
            routeForwarded = true
            val activationVehicle = intent.getParcelableExtra<Vehicle>("SCHEME_LAUNCHER_ACTIVATION")
            val activationDetailVehicle = intent.getParcelableExtra<Vehicle>("SCHEME_LAUNCHER_ACTIVATION_DETAIL")
            val inboxId = intent.getStringExtra("SCHEME_LAUNCHER_INBOX")
            val hasReferral = intent.getStringExtra("SCHEME_LAUNCHER_REFERRAL") != null ||
                    AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("SCHEME_LAUNCHER_REFERRAL", false)
            val redeemCode = intent.getStringExtra("SCHEME_LAUNCHER_REDEEM")
            val toll = intent.getBooleanExtra("SCHEME_LAUNCHER_TOLL", false)
            val tagBundle = intent.getBundleExtra("SCHEME_LAUNCHER_TAG")
            val fuelBundle = intent.getBundleExtra("SCHEME_LAUNCHER_FUEL")
            val routeToStore = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ROUTE_TO_STORE", false)
            val notificationUri = intent.getParcelableExtra<Uri>("SCHEME_LAUNCHER_NOTIFICATION")
            val insuranceBundle = intent.getBundleExtra("SCHEME_LAUNCHER_INSURANCE_QUOTATION")
            val estaparBundle = intent.getBundleExtra("SCHEME_LAUNCHER_ESTAPAR")
            val editorialBundle = intent.getBundleExtra("SCHEME_LAUNCHER_EDITORIAL_CONTENT")
            val routeNotificationBundle = intent.getBundleExtra("routeNotification")
            val zulParkingBundle = intent.getBundleExtra("SCHEME_LAUNCHER_ZUL_PARKING")
            val zulFormBundle = intent.getParcelableExtra<Bundle>("SCHEME_LAUNCHER_ZUL_FORM")
            val helpCenterBundle = intent.getBundleExtra("SCHEME_LAUNCHER_HELP_CENTER")
            val httpUrl = intent.getStringExtra("SCHEME_LAUNCHER_HTTP")
            val paymentBundle = intent.getBundleExtra("SCHEME_LAUNCHER_PAYMENT")

            // The checks run in a fixed priority order: activation, activation detail, route
            // notification, dialog, inbox, URL, referral, redeem, toll, tag, fuel, store, parking
            // and notification. The remaining extras are checked only when no notification URI was
            // sent.
            if (activationVehicle != null) {
                openActivation(activationVehicle)
                return true
            }
            if (activationDetailVehicle != null) {
                openActivationDetail(activationDetailVehicle)
                return true
            }
            if (routeNotificationBundle != null) {
                // The zulParkReady flag in the bundle alternates the target. A bundle with the
                // flag false opens the parking main screen and sets the flag true. A later pass
                // over the same bundle opens the product list and sets the flag back to false.
                if (!routeNotificationBundle.getBoolean("zulParkReady")) {
                    routeNotificationBundle.putBoolean("zulParkReady", true)
                    openParkingMain(routeNotificationBundle)
                    return true
                }
                routeNotificationBundle.putBoolean("zulParkReady", false)
                openProductList(routeNotificationBundle, false)
                return true
            }
            // Both the camelCase and the dashed dialog names are accepted. An unknown name returns
            // false without opening anything, so onStart falls back to the logout check.
            if (intent.getStringExtra("SCHEME_LAUNCHER_DIALOG") != null) {
                val dialogName = intent.getStringExtra("SCHEME_LAUNCHER_DIALOG")
                routeForwarded = true
                if (dialogName == "shareApp" || dialogName == "share-app") {
                    startActivity(Intent(this, ShareDialog::class.java))
                } else if (dialogName == "evaluateApp" || dialogName == "evaluate-app") {
                    openNpsFlow("PUSH", false, false)
                } else if (dialogName == "evaluateOnStore" || dialogName == "evaluate-on-store") {
                    showNpsSurvey("PUSH", false)
                    return true
                } else {
                    return false
                }
                return true
            }
            if (inboxId != null) {
                routeForwarded = true
                openInboxWebView(inboxId, false, true)
                return true
            }
            if (intent.getStringExtra("SCHEME_LAUNCHER_URL") != null) {
                routeForwarded = true
                openSchemeLauncherUrl(userId)
                return true
            }
            // The referral can come from the intent extra or from a stored flag. The flag is reset
            // before the screen opens, so a stored referral is used once.
            if (hasReferral) {
                AppUtils.saveBoolean(this, "SCHEME_LAUNCHER_REFERRAL", false)
                openReferralCode(true, false)
                return true
            }
            if (redeemCode != null) {
                // The redeem screen opens after a 1000 ms delay through DelayedTasks, not at once.
                DelayedTasks.postDelayed(this, Runnable { openRedeem(redeemCode, true) }, 1000L, false)
                return true
            }
            if (toll) {
                DashboardLauncher(this, "TOLL").launch(202)
                return true
            }
            if (tagBundle != null) {
                openTagDashboard(tagBundle)
                return true
            }
            if (fuelBundle != null) {
                openFuelDashboard(fuelBundle)
                return true
            }
            // The store, parking, notification and later branches return false even though they
            // open something. onStart therefore still posts a logout check after them.
            if (routeToStore) {
                routeForwarded = true
                AppUtils.saveBoolean(this, "ROUTE_TO_STORE", false)
                openPlayStore()
                return false
            }
            if (zulParkingBundle != null) {
                routeForwarded = true
                // ZUL_PARK_OPTION is set so that a later back press, or a result code 5, leads to
                // goToMainPlus.
                AppUtils.saveBoolean(this, "ZUL_PARK_OPTION", true)
                openParkingMain(zulParkingBundle)
                return false
            }
            if (notificationUri != null) {
                routeForwarded = true
                val type = notificationUri.getQueryParameter("type")
                val title = notificationUri.getQueryParameter("title")
                val body = notificationUri.getQueryParameter("body")
                // A notification URI without a title shows nothing and falls through to the final
                // return false.
                if (title != null) {
                    MediaServices.createBanner(this, null).showDelayed(title, body, 1000L, type)
                    return false
                }
            } else {
                if (insuranceBundle != null) {
                    routeForwarded = true
                    val serializable = insuranceBundle.getSerializable("hashMap")
                    if (serializable != null) {
                        serializable as HashMap<*, *>
                    }
                    // The insurance quote screen is started for result with request code 381. Any
                    // hashMap in the bundle is not passed on.
                    startActivityForResult(Intent(this, InsurerRequestQuoteActivity::class.java), 381)
                    finishTransition()
                    return false
                }
                if (estaparBundle != null) {
                    val launcher = DashboardLauncher(this, "ESTAPAR")
                    launcher.extras = estaparBundle
                    launcher.launch(-1)
                    return true
                }
                if (editorialBundle != null) {
                    val launcher = DashboardLauncher(this, "QUATRO_RODAS")
                    launcher.extras = editorialBundle
                    launcher.launch(-1)
                    return true
                }
                if (zulFormBundle != null) {
                    routeForwarded = true
                    AppUtils.openFormRoute(this, zulFormBundle.getString("path"),
                        DeepLinkRouter.parseQueryMap(zulFormBundle.getString("query")))
                    return false
                }
                if (helpCenterBundle != null) {
                    val helpIntent = Intent(this, HelpCenterActivity::class.java)
                    helpIntent.putExtra("bundle", helpCenterBundle)
                    startActivity(helpIntent)
                    return false
                }
                // The selected vehicle and the user id are filled lazily so that UrlBuilder can
                // add them to the URL. Either one can still be null if the session has none.
                if (httpUrl != null) {
                    if (selectedVehicle == null) {
                        selectedVehicle = SessionManager2.loadSelectedVehicle(this)
                    }
                    if (userId == null) {
                        userId = currentUser?.id
                    }
                    val url = UrlBuilder.build(httpUrl, selectedVehicle, userId)
                    LinkOpener.getInstance().open(this, Uri.parse(url))
                    return false
                }
                if (paymentBundle != null) {
                    val launcher = DashboardLauncher(this, "SUB_MENU_PAYMENT")
                    launcher.extras = paymentBundle
                    launcher.launch(-1)
                    return false
                }
            }
        }
        return false
    }

    /**
     * Clears ZUL_PARK_OPTION before leaving, so the new screen does not send the user back here on
     * its next back press. finishAffinity also closes the activities below this one in the task.
     */
    fun goToMainPlus() {
        AppUtils.saveBoolean(this, "ZUL_PARK_OPTION", false)

        val intent = Intent(this, MainPlusActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        startActivity(intent)
        finishAffinity()
        finishAfterTransition()
    }

    @Throws(IOException::class)
    fun changeCity(city: City?, changeOption: Boolean) {

        AppUtils.cityBounds = null

        // use closes the Realm instance even if the transaction throws.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                realm.delete(City::class.java)
            }
        }

        this.currentCity = city
        AppUtils.prepareCityState()
        AppUtils.saveBoolean(this, "RESET_CITY_FOR_DYNAMIC_CITY", true)

        if (currentCity != null) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            // Firebase user properties "uf" and "city" take the city's state and name.
            // FIREBASE_PROPERTY_CITY then tells onStart that they are already set.
            firebaseAnalytics.setUserProperty("uf", currentCity?.state)
            firebaseAnalytics.setUserProperty("city", currentCity?.city)
            AppUtils.saveBoolean(this, "FIREBASE_PROPERTY_CITY", true)
        }

        SessionManager3.setCity(currentCity)
        AddressManager.resetCity(this)
        updateToolbarTitle()
        refreshCityUi()
        refreshCityUiIfNeeded(false)

        if (AddressManager.hasCityFeature() && changeOption) {
            clearRouteCityAndRetry(true)
            return
        }
        postLogoutCheck()
    }

    /** Whether onStart's location request runs: the screen's location source is kept or dropped. */
    fun setLocationEnabled(enabled: Boolean) {
        locationProvider = if (enabled) GeoLocationManager.getInstance(this) else null
    }

    /** Called when no vehicle is selected; a home screen rebuilds what depends on the vehicle. */
    open fun resetIfNoVehicle() {}

    fun postLogoutCheck() {
        // The event carries true when no user is loaded. The instance is kept so that CallFailureA
        // can be matched to it.
        logoutRequest = BooleanEvent(this.currentUser == null)
        EventBus.getDefault().post(logoutRequest)
    }

    final override fun showLoading() {
        runOnUiThread { loadingView?.visibility = View.VISIBLE }
    }

    final override fun hideLoading() {
        if (loadingView != null) {
            runOnUiThread {
                loadingView?.visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing without network. Otherwise it replaces the combo items with a one-element list
     * holding cityToDisplay, which may be null, and rebinds a header of type 1. It also adds a
     * footer of type 2 while foreground or background location permission is missing. Clicking
     * that footer calls requestLocationPermission, as set in onCreate.
     */
    fun updateCityCombo(cityToDisplay: City?) {

        if (!AppUtils.isNetworkAvailable(this)) {
            return
        }

        cityComboList?.items = arrayListOf(cityToDisplay)
        cityComboList?.adapter?.clearItems()
        cityComboList?.adapter?.notifyDataSetChanged()

        cityComboList?.bindSecondary(
            ActivationBalanceHeaderItem(cityToDisplay, 1, R.layout.header_combo_city, 40), false)

        if (!PermissionUtils.hasLocationPermission(this) || !PermissionUtils.hasBackgroundLocationPermission(this)) {
            cityComboList?.bindPrimary(
                ActivationBalanceHeaderItem(cityToDisplay, 2, R.layout.footer_combo_city, 40), false)
        }
        cityComboList?.attachToActivity(this, cityToDisplay)

        onLoadingFinished()
    }

    // A vehicle picked in the vehicle list (result 210) becomes the screen's and the session's
    // selected vehicle, and the dashboard reloads for it.
    fun selectVehicle(vehicle: Vehicle?) {
        selectedVehicle = vehicle
        currentVehicle = vehicle
        if (vehicle != null) AppUtils.setPrefLong(this, "VEHICLE_SELECTED_ID", vehicle.id)
        refreshDashboardDatabase()
    }

    // Regularization opens forward, as the other screens started from home.
    fun onRegularizationStarted() = animateForwardTransition()

    fun stopRefreshing() {
        swipeRefresh?.isRefreshing = false
    }

    /**
     * Posts a city lookup only when no city is known, even after a session reload, or when
     * cityCheckPending is set. Otherwise it does nothing.
     */
    fun requestCityByLocation() {

        if (currentCity == null) {
            currentCity = SessionManager3.getCurrentCity()
        }

        if (currentCity == null || cityCheckPending) {
            val latitude: Double?
            val longitude: Double?
            val accuracy: Float?

            if (lastLocation != null) {
                latitude = lastLocation?.latitude
                longitude = lastLocation?.longitude
                accuracy = lastLocation?.accuracy
            } else {
                latitude = null
                longitude = null
                accuracy = null
            }
            onLoadingFinished()
            cityByLocationRequest = LocationFix(latitude, longitude, accuracy)
            EventBus.getDefault().post(cityByLocationRequest)
        }
    }

    /**
     * When a route city is still stored, it is cleared first, so the rerun of
     * handleSchemeLauncherIntent skips the city phase and goes straight to the extras.
     */
    open fun clearRouteCityAndRetry(isVisible: Boolean?) {
        val cityId = AppUtils.getPrefs(this, "PREFS_UTILS").getString("CITY_ROUTE_SELECTED_ID", null)
        if (cityId != null && cityId.isNotEmpty()) {
            AppUtils.saveString(this, "PREFS_UTILS", "CITY_ROUTE_SELECTED_ID", null)
            handleSchemeLauncherIntent()
        }
    }

    /**
     * Reloads the session user. When there is one, it updates the drawer menu (except in MainPlus
     * mode), caches userId, reapplies the chargeback state and calls onUserLoaded. With no user it
     * only calls onUserLoaded(null). Swipe-to-refresh also ends up here.
     */
    open fun refreshUser() {
        val currentUser = SessionManager2.getCurrentUser()

        if (currentUser != null) {
            if (!isMainPlusMode) {
                updateUserMenu(currentUser)
            }
            this.userId = currentUser.id
            checkChargebackState()
            onUserLoaded(currentUser)
        } else {
            onUserLoaded(null)
        }

        val routeCityId = AppUtils.getPrefs(this, "PREFS_UTILS").getString("CITY_ROUTE_SELECTED_ID", null)
        // Resumes the routing deferred by handleSchemeLauncherIntent. It resets routeForwarded so
        // that the extras are processed again, and clears the route city so the same city switch
        // is not repeated.
        if (routeCityId != null && routeCityId.isNotEmpty() && routeCityPending) {
            routeCityPending = false
            routeForwarded = false
            AppUtils.saveString(this, "PREFS_UTILS", "CITY_ROUTE_SELECTED_ID", null)
            handleSchemeLauncherIntent()
        }
    }

    /**
     * The provider is created again if setLocationEnabled(false) had dropped it, so an explicit
     * request always reaches GeoLocationManager. findCity is handed on to the listener.
     */
    fun requestLocation(findCity: Boolean) {
        if (locationProvider == null) {
            locationProvider = GeoLocationManager.getInstance(this)
        }
        locationProvider?.requestLocation(LocationListenerImpl(this, findCity), false)
    }

    /**
     * Hides the fab unless now is true. MainActivity stops there. Other screens with a known user
     * fetch remote config and call refreshCityUi from its callback.
     */
    fun refreshCityUiIfNeeded(now: Boolean) {
        if (!now) fab?.visibility = View.GONE

        val user = this.currentUser

        if (this is MainActivity) {
            return
        }

        if ((user ?: SessionManager2.getCurrentUser()) != null) {
            AppUtils.fetchRemoteConfig(true) { refreshCityUi() }
        }
    }

    /**
     * Expands a collapsed city combo so the user sees the result, then requests location with a
     * city lookup.
     */
    final override fun onLocationGranted() {
        val combo = cityComboList
        if (combo != null && combo.collapsed) {
            combo.animateSlide(true)
        }
        requestLocation(true)
    }

    /**
     * The referral item is visible only when the user has both a referral title and a code. The
     * fleet and reseller items need a current city with a cityCode, a non-corporate role,
     * AddressManager.hasFleet() and a non-empty remote URL. The labs item is always hidden.
     */
    fun updateUserMenu(user: User?) {

        if (user?.name != null) {
            userNameView?.text = user.name
        }

        val title = user?.referral?.title
        val hasCode = title != null && user?.referral?.code != null
        mainNavigationView?.menu?.findItem(R.id.menu_item_referral)?.apply {
            setTitle(title)
            isVisible = hasCode
        }

        val isCorporate = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ROLE_CORPORATE", false) ||
                AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ROLE_CORPORATE_MASTER", false)

        val hasCityCode = SessionManager3.getCurrentCity() != null && SessionManager3.getCurrentCity()?.cityCode != null

        val menuFleetUrl = AppUtils.getRemoteString("menu_fleet_url")
        val shouldShowFleet = hasCityCode && !isCorporate && AddressManager.hasFleet() && menuFleetUrl != null && menuFleetUrl.isNotEmpty()
        fleetNavigationView?.menu?.findItem(R.id.menu_item_fleet)?.isVisible = shouldShowFleet

        val resellerUrl = AppUtils.getRemoteString("menu_reseller_url")
        val shouldShowReseller = hasCityCode && !isCorporate && AddressManager.hasFleet() && resellerUrl != null && resellerUrl.isNotEmpty()
        fleetNavigationView?.menu?.findItem(R.id.menu_item_reseller)?.isVisible = shouldShowReseller

        supportNavigationView?.menu?.findItem(R.id.menu_item_labs)?.isVisible = false
    }

    /**
     * While the city combo is collapsed, the city lookup is skipped.
     */
    fun onLocationUpdated() {
        val combo = cityComboList
        if (combo != null && combo.collapsed) {
            return
        }
        requestCityByLocation()
    }

    /** onLocationUpdated under the name CityLocationListener calls. */
    fun continueCityCheck() = onLocationUpdated()

    /**
     * Shows the unread help count on the drawer item and on the toolbar badge. Counts above 99
     * show "99+": 150 shows "99+", while 7 shows "7". A count of zero or less removes the action
     * view, clears both texts and hides the badge. The badge color is rewritten and invalidated
     * only when it changes.
     */
    fun updateHelpBadge(countItem: IntItem) {
        val count = countItem.count
        val item = supportNavigationView?.menu?.findItem(R.id.menu_item_help)!!
        helpActionView = item.actionView
        if (helpActionView == null) {
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            helpActionView = inflater.inflate(R.layout.layer_drawable_badge, supportNavigationView, false)
            item.actionView = helpActionView
        }
        val number = helpActionView?.findViewById<TextView>(R.id.number_text)
        if (count > 0) {
            number?.text = if (count > 99) "99+" else String.format("%d", count)
            badgeDrawable?.let {
                val newColor = getColor(R.color.red)
                if (it.circlePaint.color != newColor) {
                    it.circlePaint.color = newColor
                    it.invalidateSelf()
                }
            }
            badgeDrawable?.setBadgeVisible(true)
        } else {
            item.actionView = null
            number?.text = ""
            badgeDrawable?.setBadgeVisible(false)
            badgeDrawable?.let {
                if (it.text != "") {
                    it.text = ""
                    it.invalidateSelf()
                }
            }
        }
    }

    /**
     * drawerLayout must be set before this call. The toggle, a DrawerCallback and a
     * DrawerStateListener all listen to the same drawer. Item selection from all three navigation
     * views comes back to onNavigationItemSelected.
     */
    fun setupDrawer() {
        drawerToggle = DrawerToggleListener(this, drawerLayout!!, appBar?.toolbar)
        appBar?.toolbar?.setNavigationOnClickListener(HomeClickListener(this, 5))

        drawerToggle?.syncState()

        drawerToggle?.let {
            drawerLayout?.addDrawerListener(it)
        }
        drawerLayout?.setScrimColor(getColor(R.color.black_30_percent))
        drawerLayout?.addDrawerListener(DrawerCallback(this, 1))
        drawerLayout?.addDrawerListener(DrawerStateListener(this))
        fleetNavigationView?.setNavigationItemSelectedListener(this)
        mainNavigationView?.setNavigationItemSelectedListener(this)
        supportNavigationView?.setNavigationItemSelectedListener(this)
        footerLayout?.setOnClickListener {
            drawerLayout?.closeDrawer(GravityCompat.START)
        }
    }

    /**
     * The title is the city name, or the app name when there is no city. In MainPlus mode it is
     * the formatted dashboard title instead, falling back to a default string. Each call also
     * replaces the swipe-refresh listener with refreshUser.
     */
    fun updateToolbarTitle() {
        AddressManager.loadFeatures()
        val mainPlusMode = isMainPlusMode
        var cityName = currentCity?.city ?: getString(R.string.app_name)
        val title = dashboard?.title ?: getString(R.string.public_parking_park_button_title)
        appBar?.title?.let {
            if (mainPlusMode) {
                cityName = if (isMainPlusMode) title.formatTitle() else getString(R.string.app_name)
            }
            it.text = cityName
        }
        appBar?.select?.isEnabled = !mainPlusMode
        appBar?.arrowDown?.visibility = if (!mainPlusMode) View.VISIBLE else View.GONE
        swipeRefresh?.setColorSchemeColors(getColor(R.color.colorAccent))
        swipeRefresh?.setOnRefreshListener { refreshUser() }
    }

    /**
     * Returns early only when a city is known, its id equals the new id, and
     * RESET_CITY_FOR_DYNAMIC_CITY is true. For example, current "A", new "A" and the flag true
     * post nothing, while the same ids with the flag false post the request again. Otherwise it
     * stores pendingCity and posts the request with the last known coordinates.
     */
    fun requestCityChange(city: City?) {
        val currentCityId = currentCity?.id
        val newCityId = city?.id
        AppUtils.prepareCityState()
        val dynamicCityReset = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("RESET_CITY_FOR_DYNAMIC_CITY", false)
        if (currentCity != null && currentCityId != null && currentCityId == newCityId && dynamicCityReset) {
            return
        }
        onLoadingFinished()
        pendingCity = city
        val cityId = city?.id
        val latitude = lastLocation?.latitude
        val longitude = lastLocation?.longitude
        val accuracy = lastLocation?.accuracy
        val request = CityChangeRequest(cityId, latitude, longitude, accuracy)
        cityChangeRequest = CityChangeHolder(request)
        EventBus.getDefault().post(cityChangeRequest)
    }

    /**
     * Result codes 7 and 5 are checked before any request code, so they apply to every screen
     * started from here. super runs only in the final else branch. handleNotificationIntent runs
     * after every branch except result 5 with ZUL_PARK_OPTION set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 7) {
            val vehiclePlate = data?.getStringExtra("vehiclePlate")
            val intent = Intent(this, NoConnectionActivity::class.java).apply {
                putExtra("plate", vehiclePlate)
            }
            startActivity(intent)
            finishTransition()
        } else if (resultCode == 5) {
            val options = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ZUL_PARK_OPTION", false)

            if (options) {
                AppUtils.saveBoolean(this, "ZUL_PARK_OPTION", false)
                goToMainPlus()
                return
            }
        } else if (requestCode == 340 && resultCode == RESULT_OK) {
            val redeemOrder = data?.getParcelableExtra<RedeemOrder>("redeemOrder")
            if (redeemOrder != null) {
                MediaServices.createBanner(this, null).showDelayed(
                    getString(R.string.gift_card_redeem_title), redeemOrder.message, 1000L, "FEATURE")
            }
        } else if (requestCode == 233 && resultCode == RESULT_OK) {
            // The purchase result is handled after a 300 ms delay through onLocationRefreshIntent.
            DelayedTasks.postDelayed(this, Runnable { onLocationRefreshIntent(data) }, 300L, false)
        } else if (requestCode == 205 && resultCode == RESULT_OK) {
            selectedVehicle = data?.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
            refreshDashboardDatabase()
        } else if (requestCode == 206 && resultCode == RESULT_OK) {
            selectedVehicle = data?.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
            refreshDashboardDatabase()
        } else if (requestCode == 601 && resultCode == 0) {
            // A result code of 0 (Activity.RESULT_CANCELED) for request 601 drops the current
            // user.
            this.currentUser = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

        handleNotificationIntent(data)
    }

    /**
     * Back presses are handled in this order: close an open drawer, collapse an open vehicle
     * sheet, hide the address sheet unless its peekState is 4 or 5, expand a collapsed city list,
     * go to MainPlus when ZUL_PARK_OPTION is set. Only then does the default back run.
     */
    override fun onBackPressed() {
        val zulParkOn = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ZUL_PARK_OPTION", false)

        if (drawerLayout != null && drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            drawerLayout?.closeDrawers()
            return
        }

        if (vehicleBottomSheet == null || !vehicleBottomSheet!!.isOpen) {
            val sheet = bottomSheetView
            if (sheet != null) {
                val state = sheet.peekState
                if (state != 4 && state != 5) {
                    sheet.hide()
                    return
                }
            }
            val combo = cityListCombo
            if (combo != null && combo.collapsed) {
                combo.animateSlide(true)
                return
            }
            if (zulParkOn) {
                goToMainPlus()
                return
            }
            super.onBackPressed()
            return
        }
        vehicleBottomSheet?.collapse()
    }

    /**
     * Sets up insets, drawer views, listeners and the city combos. It then shows any error dialog
     * passed in the intent, handles a notification bundle, schedules daily work for the
     * traffic-restriction roles, and applies the chargeback state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerEventBus = true
        dashboard = SessionManager2.loadDashboard()

        val isBetaPro = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ROLE_BETA_PRO", false)

        val bottomMargin = AppUtils.getNavigationBarHeight(this)
        // Lists get 8 dp side padding and 10 dp top padding, with the navigation bar height at the
        // bottom. The fab is lifted 20 dp above the bar. At density 2 with a 96 px bar, the fab
        // margin is 40 + 96 = 136 px.
        val paddingNormal = AppUtils.dpToPx(10f).toInt()
        val paddingSide = AppUtils.dpToPx(8f).toInt()
        recyclerView?.setPadding(paddingSide, paddingNormal, paddingSide, bottomMargin)
        nestedScroll?.setPadding(paddingSide, paddingNormal, paddingSide, bottomMargin)

        val fabParams = fab?.layoutParams as ViewGroup.MarginLayoutParams
        fabParams.setMargins(fabParams.leftMargin, fabParams.topMargin, fabParams.rightMargin,
            AppUtils.dpToPx(20f).toInt() + bottomMargin)

        userNameView = navigationHeaderBinding?.userName
        userNameView?.setOnClickListener(HomeClickListener(this, 6))

        mainNavigationView = navigationHeaderBinding?.mainNavigation
        supportNavigationView = navigationHeaderBinding?.supportNavigation
        fleetNavigationView = navigationHeaderBinding?.fleetNavigation
        footerLayout = navigationHeaderBinding?.footer

        supportNavigationView?.setPadding(0, 0, 0, bottomMargin)

        // ColorStateList uses the first matching entry, so an enabled item that is also pressed
        // gets the accent color, not the dark accent.
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(android.R.attr.state_pressed))
        val colors = intArrayOf(getColor(R.color.colorAccent), getColor(R.color.colorAccentDark))
        mainNavigationView?.itemIconTintList = ColorStateList(states, colors)

        setSupportActionBar(appBar?.toolbar)

        appBar?.let {
            it.shareButton?.setOnClickListener {
                startActivity(Intent(this, ShareDialog::class.java))
            }
        }

        appBar?.let {
            it.select?.setOnClickListener {
                requestLocation(true)
            }
        }

        // Set before updateToolbarTitle, which reads it to choose the title and lock the city
        // selector.
        isMainPlusMode = isBetaPro && this.localClassName == MainActivity::class.java.name

        currentCity = SessionManager3.getCurrentCity()

        updateToolbarTitle()

        parkingButtonLayout?.setOnClickListener {
            goToMainPlus()
        }

        vehicleBottomSheet?.setEventListener {
            refreshDashboardDatabase()
        }

        bottomSheetView = AddressSearchSheet(this)
        bottomSheetView?.setEventListener(ActionDispatcher(this, 0))

        cityComboList = ComboSelectorView(this)
        cityComboList?.populate(null, null, R.layout.item_combo_city, 40, false, false, R.id.confirm)
        cityComboList?.setItemEventListener { _, item -> requestCityChange(item as City?) }

        cityComboList?.setFooterEventListener { requestLocationPermission() }

        // The list holds the session's default city, plus each extra city whose boolean config
        // flag is on.
        if (AddressManager.hasCityFeature()) {
            val combo = ComboSelectorView(this)
            cityListCombo = combo
            val list = arrayListOf<City>()
            if (SessionManager3.getDefaultCity() != null) list.add(SessionManager3.getDefaultCity()!!)
            if (AppUtils.getBooleanConfig("city_jdn_enabled")) list.add(City("5bbeb5346ba44b8cc3d8c4a4", "Juazeiro do Norte", "JDN", "CE"))
            if (AppUtils.getBooleanConfig("city_cau_enabled")) list.add(City("5bbeb5346ba44b8cc3d8c45a", "Caucaia", "CAU", "CE"))

            combo.populate(list, null, R.layout.item_city, 40, true, false)
            cityListCombo?.setItemEventListener { _, item -> requestCityChange(item as City?) }
        }

        bannerBinding?.root?.visibility = View.GONE

        bannerBinding?.actionButton?.setOnClickListener {
            openHelpCenter(null, null)
        }

        fab?.let {
            it.setOnClickListener(View.OnClickListener {
                openHelpCenter(null, null)
            })
        }

        // The error dialog is skipped while finishing, and a BadTokenException from show is
        // reported instead of thrown. The flag is then removed from the intent so later reads of
        // this intent do not show it again.
        if (intent.getBooleanExtra("SHOW_ERROR_DIALOG", false)) {
            val title = intent.getStringExtra("ERROR_DIALOG_TITLE")
            val message = intent.getStringExtra("ERROR_DIALOG_MESSAGE")

            val dialog = AppUtils.createDialogBuilder(this).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.global_got_it_button_title) { dialog, _ -> dialog.dismiss() }
                .create()
            if (!isFinishing) {
                try {
                    dialog.show()
                } catch (ex: WindowManager.BadTokenException) {
                    ErrorReporter.getInstance().report(ex)
                }
            }
        }
        intent.removeExtra("SHOW_ERROR_DIALOG")

        val bundle = intent.extras
        if (bundle != null && bundle.containsKey("NOTIFICATION_MESSAGE_BUNDLE")) {
            handleNotificationIntent(intent)
        }

        val hasTrafficRestriction = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ROLE_TRAFFIC_RESTRICTION", false)
        val trafficRestrictionExtra = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ROLE_TRAFFIC_RESTRICTION_EXTRA", false)
        // Either traffic-restriction role enqueues a 24-hour job that needs network. KEEP keeps an
        // already scheduled job, so creating the screen again does not restart its period.
        if (hasTrafficRestriction || trafficRestrictionExtra) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val workRequest = PeriodicWorkRequest.Builder(DailyWorker::class.java, 24, TimeUnit.HOURS)
                .setConstraints(constraints)
                .addTag("DAILY_WORK_MANAGER_TAG")
                .build()

            WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                "DAILY_WORK_MANAGER_TAG",
                ExistingPeriodicWorkPolicy.KEEP,
                workRequest
            )
        }

        checkChargebackState()
    }

    /**
     * Unread-count events are delivered on the main thread, so the badge views can be changed
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(countItem: IntItem) {
        updateHelpBadge(countItem)
    }

    /**
     * Every branch ends by setting menuItemSelected and closing the drawers. Returning false tells
     * NavigationView not to show the item as selected.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_item_buy_credits -> {
                // Beta-pro users get the product submenu dashboard. Other users get the order
                // product list.
                if (AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ROLE_BETA_PRO", false)) {
                    DashboardLauncher(this, "SUB_MENU_PRODUCT").launch(-1)
                } else {
                    openProductListWithTitle(null, "ORDER", null)
                }
            }

            R.id.menu_item_configurations -> {
                DashboardLauncher(this, "CONFIG_ALERTS").launch(-1)
            }

            R.id.menu_item_evaluate -> {
                val item = supportNavigationView?.menu?.findItem(R.id.menu_item_evaluate)
                item?.actionView = null
                openNpsFlow("MENU", false, false)
            }

            R.id.menu_item_fleet -> {

                val label = getString(R.string.menu_fleet_title)
                val remoteString = AppUtils.getRemoteString("menu_fleet_url")
                val intent = Intent(this, TypeFormWebViewActivity::class.java)
                intent.putExtra("title", label)
                intent.putExtra("url", remoteString)
                startActivityForResult(intent, 380)
                finishTransition()
            }

            R.id.menu_item_help -> {
                openHelpCenter(null, null)
            }

            R.id.menu_item_history -> {
                DashboardLauncher(this, "history").launch(-1)
            }

            R.id.menu_item_payment -> {
                DashboardLauncher(this, "SUB_MENU_PAYMENT").launch(-1)
            }

            R.id.menu_item_referral -> {
                openReferralCode(false, true)
            }

            // Builds uid, city and platform parameters, then adds brand, version, year and plate
            // from the selected vehicle when present. The city parameter holds SessionManager3's
            // country code in lowercase. The query is appended after a "#" unless the remote URL
            // already has one, so "base" becomes "base#uid=5&city=xx&platform=android".
            R.id.menu_item_reseller -> {
                val locale = Locale.getDefault()
                val city = SessionManager3.getCountryCode().lowercase(locale)

                var queryParam = "uid=$userId&city=$city&platform=android"

                selectedVehicle?.run {
                    brand?.let {
                        queryParam = "$queryParam&brand=$it"
                    }
                    version?.let {
                        queryParam = "$queryParam&version=$it"
                    }
                    year?.toInt()?.let {
                        queryParam = "$queryParam&year=$it"
                    }
                    registrationPlate?.let {
                        queryParam = "$queryParam&plate=$it"
                    }
                }
                val remoteString = AppUtils.getRemoteString("menu_reseller_url")
                val fullUrl = remoteString + (if (remoteString != null && remoteString.contains("#")) "" else "#") + queryParam

                val label = getString(R.string.menu_reseller_title)
                val intent = Intent(this, TypeFormWebViewActivity::class.java)
                intent.putExtra("title", label)
                intent.putExtra("url", fullUrl)
                startActivityForResult(intent, 380)
                finishTransition()
            }

            R.id.menu_item_terms -> {
                AnalyticsTracker.getInstance(this)
                    .logScreen(this, AnalyticsTracker.screenName(null, R.string.screen_menu_terms, this))
                val termsTitle = getString(R.string.global_terms_title)
                // The terms page is the webview_url string with the fixed page name appended.
                val termsUrl = getString(R.string.webview_url) + "/termos-de-uso.html"
                openWebView(termsTitle, termsUrl, "Terms", null, false)
            }

            R.id.menu_item_vehicles -> {
                // Started for result 207. A vehicle picked there comes back through selectVehicle.
                startActivityForResult(Intent(this, VehicleListActivity::class.java), 207)
                finishTransition()
            }
        }
        menuItemSelected = true
        drawerLayout?.closeDrawers()
        return false
    }

    final override fun onPause() {
        super.onPause()
        handler.removeCallbacks(pendingRunnable)
    }

    /**
     * Refreshes the subclass badges every time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        updateDashboardBadges()
    }

    /**
     * Runs on every start in this order: badge setup, city reload, chargeback short-cut, location
     * permission, Firebase properties, balance check or routing, then the delayed location refresh
     * and city combo update. The permission and chargeback branches can return early and skip
     * everything after them.
     */
    override fun onStart() {
        super.onStart()
        isStarted = true
        if (drawerToggle != null) {
            val badge = BadgeDrawable(this)
            badgeDrawable = badge
            drawerToggle?.setDrawerArrowDrawable(badge)
            badgeDrawable?.setBadgeVisible(false)
            // The badge starts from Intercom's unread conversation count. Later counts arrive as
            // IntItem events.
            updateHelpBadge(IntItem(Intercom.client().unreadConversationCount))
        }

        if (currentCity == null) {
            currentCity = SessionManager3.getCurrentCity()
        }

        // Under chargeback, only the logout check runs. Location, routing and city updates are
        // skipped.
        if (AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ROLE_CHARGEBACK", false)) {
            postLogoutCheck()
            return
        }

        if (PermissionUtils.hasLocationPermission(this)) {
            // With permission and no city, the location request looks up the city, and the rest of
            // the start is skipped until that city arrives.
            requestLocation(currentCity == null)
            if (currentCity == null) {
                return
            }
        } else if (!AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("REQUEST_LOCATION_PERMISSION", false)) {
            // The flag is saved before asking, so the permission prompt comes up from here only
            // once.
            AppUtils.saveBoolean(this, "REQUEST_LOCATION_PERMISSION", true)
            if (!PermissionUtils.hasLocationPermission(this)) {
                requestLocationPermission()
                return
            }
            if (!PermissionUtils.hasBackgroundLocationPermission(this)) {
                requestBackgroundLocation()
                return
            }
        }

        // True for launches from the recent-apps list. The location refresh and city combo block
        // at the end runs only when this is false.
        val shouldCheckCity = (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0

        val shouldUpdateProperties = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("FIREBASE_PROPERTY_CITY", false)

        // Firebase city properties are written at most once, unless changeCity wrote them already.
        if (!shouldUpdateProperties && this.currentCity != null) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            firebaseAnalytics.setUserProperty("uf", currentCity?.state)
            firebaseAnalytics.setUserProperty("city", currentCity?.city)
            AppUtils.saveBoolean(this, "FIREBASE_PROPERTY_CITY", true)
        }

        // The extra is removed before opening the activation, so the next start does not repeat
        // it. This path skips refreshUser and routing.
        if (intent.getBooleanExtra("CHECK_BALANCE", false)) {
            intent.removeExtra("CHECK_BALANCE")
            openActivation(intent.getParcelableExtra<Vehicle>("VEHICLE_EXTRA"))
        } else {
            refreshUser()

            if (handleSchemeLauncherIntent()) {
                routeForwarded = true
            } else {
                postLogoutCheck()
            }
        }

        if (!shouldCheckCity) {
            // The location refresh runs 300 ms later through onLocationRefreshIntent with no data.
            DelayedTasks.postDelayed(this, Runnable { onLocationRefreshIntent(null) }, 300L, false)

            AppUtils.prepareCityState()
            var updateCityState = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("RESET_CITY_FOR_DYNAMIC_CITY", false)
            val publicParkingConfig = currentCity?.publicParkingConfig
            if (publicParkingConfig != null) {
                // If the city has no boundsFormat, or any of these parking config fields is null,
                // the dynamic-city flag is reset to false. The city combo is then updated below,
                // so the city can be chosen again.
                if (currentCity?.boundsFormat == null || publicParkingConfig.shortName == null
                    || publicParkingConfig.trafficCompanyName == null
                    || publicParkingConfig.parkingServiceName == null
                    || publicParkingConfig.accentColor == null
                    || publicParkingConfig.activationTemplate == null
                    || publicParkingConfig.smsActivationNeedsRule == null
                    || publicParkingConfig.showsOrderProductDetail == null
                    || publicParkingConfig.showsCityFooterBar == null
                    || publicParkingConfig.hasOrderFunds == null
                    || publicParkingConfig.shouldHighlightActivationButtons == null
                    || publicParkingConfig.activationDetailButtonBordered == null
                    || publicParkingConfig.supportsExtension == null
                    || publicParkingConfig.supportsCancelation == null
                    || publicParkingConfig.supportsActivationStop == null
                    || publicParkingConfig.registrationPlateDefaultsToMercosulStandard == null
                ) {
                    AppUtils.saveBoolean(this, "RESET_CITY_FOR_DYNAMIC_CITY", false)
                    updateCityState = false
                }
            }

            val city = currentCity
            // The combo is updated when no city is known or the dynamic-city flag is false.
            // Otherwise it is left as it is.
            if (city == null || !updateCityState) {
                updateCityCombo(city)
            }
        }
    }

    final override fun onStop() {
        super.onStop()
        handler.removeCallbacks(pendingRunnable)
    }

    /**
     * The drawer is locked closed while no user is loaded. A stored ROUTE_WHEN_LOGIN link is
     * cleared and then routed only when a user is present. When launched from history,
     * DeepLinkRouter gets true as its third argument.
     */
    open fun onUserLoaded(user: User?) {
        drawerLayout?.setDrawerLockMode(if (user != null) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        val routeWhenLogin = AppUtils.getPrefs(this, "PREFS_UTILS").getString("ROUTE_WHEN_LOGIN", null)
        if (routeWhenLogin != null && routeWhenLogin.isNotEmpty() && user != null) {
            AppUtils.saveString(this, "PREFS_UTILS", "ROUTE_WHEN_LOGIN", null)
            val checkWaiting = (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0
            DeepLinkRouter.routeDeepLink(this, Uri.parse(routeWhenLogin), checkWaiting, true, false)
        }

        val referrerPromotionUid = AppUtils.getPrefs(this, "PREFS_UTILS").getString("REFERRER_PROMOTION_UID", null)
        // This check reads the currentUser field, not the user parameter. The stored uid is
        // cleared before the sticky post, so the promotion is posted once. Being sticky, it also
        // reaches a subscriber that registers later.
        if (referrerPromotionUid != null && currentUser != null) {
            Log.i("PROMO>>", "CALL AssociatePromotionCodeEvent: $referrerPromotionUid")
            AppUtils.saveString(this, "PREFS_UTILS", "REFERRER_PROMOTION_UID", null)
            EventBus.getDefault().postSticky(TokenHolder3(referrerPromotionUid))
        }
    }

    /**
     * The sticky event is removed at once so it is not delivered again when the screen
     * re-registers. A login-tag event applies pendingCity and returns. A logTag event stores the
     * user and clears the login helper, then the refresh stops and the user is reloaded.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Throws(IOException::class)
    override fun onEvent(userEvent: UserEvent2) {
        EventBus.getDefault().removeStickyEvent(userEvent)
        val tag = userEvent.target
        if (tag == loginTag) {
            changeCity(pendingCity, true)
            return
        }
        if (tag === logTag) {
            this.currentUser = userEvent.user
            loginHelper?.clear("LOGIN", null)
        }
        stopRefreshing()
        refreshUser()
    }

    /**
     * Acts only on failures of the login request, and removes them from the sticky store. A 406
     * sends the user to the welcome screen, a 403 shows the access-denied message, and any other
     * failure shows the generic response error.
     */
    @Subscribe
    override fun onEvent(sendFailedEvent: LoginFailedEvent) {
        val response = sendFailedEvent.response
        if (sendFailedEvent.request === loginTag) {
            hideLoading()
            EventBus.getDefault().removeStickyEvent(sendFailedEvent)
            if (response != null && response.code() == 406) {
                goToWelcome(false)
                return
            }
            if (response != null && response.code() == 403) {
                DialogUtils.showMessage(this, "Acesso negado.", "Certifique-se de desligar qualquer VPN que esteja ativa no momento ou reinicie a sua conexão com a internet.", 1, errorHandler, logTag)
                return
            }
            DialogUtils.showResponseError(this, sendFailedEvent, 1, logTag)
        }
    }

    /**
     * When the logout check fails, the user is reloaded from the session. If a pull-to-refresh was
     * running, the event is marked silent before the refresh indicator is stopped.
     */
    @Subscribe
    fun onEvent(callFailureA: CallFailureA) {
        if (logoutRequest === callFailureA.request) {
            refreshUser()
            val layout = swipeRefresh
            if (layout != null && layout.isRefreshing) {
                callFailureA.silent = true
            }
            layout?.isRefreshing = false
            stopRefreshing()
        }
    }

    /**
     * Stores the returned list in citiesState and reloads the session city. A pending check
     * records its next time as now plus 2 hours, and saves the position as "lat#lon", e.g.
     * "-23.5#-46.6", or "null#null" with no location.
     */
    @Subscribe
    fun onEvent(cityListEvent: CitiesByLocationLoadedEvent) {
        if (cityListEvent.target == cityByLocationRequest) {
            citiesState.value = cityListEvent.items as List<City>?
            currentCity = SessionManager3.getCurrentCity()
            val firstCity = citiesState.value?.getOrNull(0)
            if (cityCheckPending) {
                cityCheckPending = false

                val dateLong = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2)
                AppUtils.saveLong(this, "CITY_LAST_CHECK_DATE", dateLong)
                val latitude = lastLocation?.latitude
                val longitude = lastLocation?.longitude
                AppUtils.saveString(this, "PREFS_UTILS", "CITY_LAST_CHECK_LOCATION", "$latitude#$longitude")
            }
            val firstCityName = firstCity?.city
            val currentCityName = currentCity?.city
            // The combo is updated when no city came back or the first city's name differs from
            // the current one. A first city with a null name leaves the combo as it is.
            if (firstCity == null || firstCityName != null && firstCityName != currentCityName) {
                updateCityCombo(firstCity)
            }
        }
    }

    /**
     * A 403 on the city lookup shows the access-denied message. Any other failure updates the
     * combo with no city.
     */
    @Subscribe
    fun onEvent(requestFailed: AppealRequestFailed) {
        if (requestFailed.request == cityByLocationRequest) {
            val response = requestFailed.response
            if (response != null && response.code() == 403) {
                DialogUtils.showMessage(this, "Acesso negado.", "Certifique-se de desligar qualquer VPN que esteja ativa no momento ou reinicie a sua conexão com a internet.", 1, errorHandler, logTag)
                return
            }
            updateCityCombo(null)
        }
    }

    @Subscribe
    @Throws(IOException::class)
    fun onEvent(holderA: CityResultEventA) {
        // Applies the returned city with changeOption false, so the route-city retry in changeCity
        // is skipped and a logout check is posted. The city is then logged as JSON.
        if (holderA.target == cityChangeRequest) {
            val city = holderA.city
            changeCity(city, false)
            Log.d("City>", "change: \n" + CityRepo.printJson(city))
        }
    }

    @Subscribe
    fun onEvent(failureEvent: ParkingFailureEvent) {
        // Failures of the city change hide the loading view. A 403 shows the access-denied
        // message, and anything else shows the generic response error.
        if (failureEvent.request == cityChangeRequest) {
            hideLoading()
            val response = failureEvent.response
            if (response != null && response.code() == 403) {
                DialogUtils.showMessage(this, "Acesso negado.", "Certifique-se de desligar qualquer VPN que esteja ativa no momento ou reinicie a sua conexão com a internet.", 1, errorHandler, logTag)
                return
            }
            DialogUtils.showResponseError(this, failureEvent, 1, logTag)
        }
    }

    /**
     * An empty hook that subclasses can override.
     */
    open fun setupLayout() {}

    /**
     * 300 ms after start and after a purchase in the product list (233): the location is asked
     * again where it may be used (LocationListenerImpl keeps the fix), and a purchase's result shows
     * the credits confirmation with its NPS / ambassador prompts (TaskRunner kind 17).
     */
    fun onLocationRefreshIntent(data: Intent?) {
        if (PermissionUtils.hasLocationPermission(this)) requestLocation(false)
        if (data != null) app.display.TaskRunner(17, this, data).run()
    }

    /**
     * Called after every city change and after remote config is fetched.
     */
    abstract fun refreshCityUi()

    /**
     * Called on every onResume.
     */
    abstract fun updateDashboardBadges()

    /**
     * Called after a vehicle is chosen from the vehicle list, the vehicle sheet or activity
     * results 205 and 206.
     */
    abstract fun refreshDashboardDatabase()
}
