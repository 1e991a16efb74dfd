/*
 * Base activity shared by the app's screens. It applies a city theme before the window exists, and
 * it registers the screen on EventBus between onStart and onStop. Activity results and permission
 * results go to open hook methods that subclasses override. It keeps the session state for the
 * screen (currentUser, loginTag, socialLogin, inboxReadEvent, authenticationRequest). Each
 * @Subscribe handler compares the reply's request with these fields by identity, so only the
 * screen that posted a request acts on the reply. Purchases run through startPurchase,
 * onActivityResult and submitPayment, then a chain of fingerprint and challenge events that ends
 * in onOrderCreated or onAuthenticationFailed.
 */
package app.base

import android.Manifest
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import br.com.dormerix.zonaazul.activity.booking.BookingCheckoutActivity
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.dispatch.AnalyticsTracker
import app.api.callback.FingerprintSubmitFailedEvent
import app.api.callback.FingerprintSubmittedEvent
import app.api.callback.OrderUpdateEvent
import app.api.callback.PaymentChallengeEvent
import app.api.callback.PaymentFingerprintEvent
import app.api.callback.PaymentFingerprintEvent2
import app.api.callback.PaymentTransaction
import app.api.callback.PixFailureEvent
import app.api.callback.PaymentFingerprintFailed
import app.api.callback.RetryFailedEvent
import app.api.callback.TimedCode
import app.api.callback.TimedText
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import android.os.AsyncTask
import app.api.callback.AppVersionEvent
import app.api.callback.KeyValue2
import app.api.callback.LoginCommand
import app.api.callback.LoginDeviceValidationEvent
import app.api.callback.LoginFailedEvent
import app.api.callback.LogoutEvent
import app.api.callback.PlaceholderRecord
import app.api.callback.InboxReadFailedEvent
import app.api.callback.ReceiptFailureEvent
import app.api.callback.ReferrerPromotion
import app.api.callback.ReferrerPromotionEvent
import app.api.callback.UpgradeRequiredFailure
import app.api.callback.RequestResultEvent
import app.api.callback.SocialLoginFailedEvent
import app.api.callback.SocialLoginOtpRequiredEvent
import app.api.callback.SocialLoginForm
import app.api.callback.StatusEvent
import app.api.callback.SyncFailure
import app.api.callback.TermsRequiredEvent
import app.api.callback.UserEvent2
import app.api.callback.CancelledEvent
import app.api.callback.UserSession
import app.api.callback.ValidationSuccess
import app.network.ApiTimeoutException
import result.ApiResult
import ui.ComposeSpacers
import app.events2.UiTask
import app.events2.BookingAvailabilityCards
import analytics2.DashboardLauncher
import cache.AppCache
import app.launch.DelayedIntentLauncher
import app.location.GeoLocationManager
import app.location.GpsRequestEvent
import app.login.LoginHelper
import app.media.MediaServices
import app.nps.NpsRunnable
import app.report.ErrorReporter
import app.core.AddressManager
import app.session.NpsPrompt
import app.session2.SessionManager2
import app.core.SessionManager3
import app.session.WindowHelper
import app.sync.SyncCallback
import app.analytics.AnalyticsListener
import app.ui.anim.ViewAnimator
import adapters.ActivationBalanceHeaderItem
import app.ui.widgets.ComboSelectorView
import app.ui.widgets.NotificationView
import app.ui.widgets.PermissionClickListener
import app.ui.widgets.RetrieveMessageView
import app.web.UrlBuilder
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.activity.ActivationActivity
import br.com.dormerix.zonaazul.activity.ActivationBalanceCheckActivity
import br.com.dormerix.zonaazul.activity.ActivationDetailActivity
import br.com.dormerix.zonaazul.activity.MainActivity
import br.com.dormerix.zonaazul.activity.MainPlusActivity
import br.com.dormerix.zonaazul.activity.NpsActivity
import br.com.dormerix.zonaazul.activity.PendingBankSlipActivity
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.dormerix.zonaazul.activity.ProductListActivity
import br.com.dormerix.zonaazul.activity.ProfileDataRequirementActivity
import br.com.dormerix.zonaazul.activity.ReferralCodeActivity
import br.com.dormerix.zonaazul.activity.RedeemCodeActivity
import br.com.dormerix.zonaazul.activity.RegisterConfirmationActivity
import br.com.dormerix.zonaazul.activity.ValidateAccountEmailActivity
import br.com.dormerix.zonaazul.activity.ValidateDeviceTypeActivity
import br.com.dormerix.zonaazul.activity.VehicleMarketValueActivity
import br.com.dormerix.zonaazul.activity.VehicleTaxesDashboardActivity
import br.com.dormerix.zonaazul.activity.WebViewActivity
import br.com.dormerix.zonaazul.activity.WelcomeActivity
import br.com.dormerix.zonaazul.activity.FuelDashboardActivity
import br.com.dormerix.zonaazul.activity.help.HelpCenterActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerDashboardActivity
import br.com.dormerix.zonaazul.activity.tag.TagDashboardActivity
import br.com.dormerix.zonaazul.activity.user.AccountUserActivity
import br.com.dormerix.zonaazul.activity.user.OTPRequestCodeNewActivity
import br.com.dormerix.zonaazul.activity.vehicle.VehicleEditRegisterActivity
import br.com.dormerix.zonaazul.activity.vehicle.VehicleRegisterActivity
import br.com.dormerix.zonaazul.googlepay.GooglePayService
import br.com.dormerix.zonaazul.model.Activation
import br.com.dormerix.zonaazul.model.City
import br.com.dormerix.zonaazul.model.Dashboard
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.PaymentProfile
import br.com.dormerix.zonaazul.model.Product
import br.com.dormerix.zonaazul.model.ProductOrder
import br.com.dormerix.zonaazul.model.ProfileDataRequirement
import br.com.dormerix.zonaazul.model.SocialAccount
import br.com.dormerix.zonaazul.model.SocialLoginBody
import br.com.dormerix.zonaazul.model.TrustedDeviceSheet
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.ActivityHelper
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DeepLinkRouter
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.PermissionUtils
import br.com.dormerix.zonaazul.utils.SecurityConstants
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.activity.SelectPaymentMethodActivity
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.jalravo.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import io.realm.Realm
import io.realm.RealmResults
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses must call through to onCreate, onStart and onStop. Those three set up the theme, the
 * login helper, the error view and the EventBus registration that every handler below depends on.
 */
abstract class BaseActivity2 : AppCompatActivity() {
    /**
     * The session user. Login replies, social login replies and the OTP screen's result fill it.
     * onLoginSuccess, openAccountScreen, openOtpScreen and openValidateEmail hand it on, and
     * connectSocialAccount refuses to run while it is null.
     */
    @JvmField
    var currentUser: User? = null
    /** The user a registration or login step builds and hands on to the next step (not the session's [currentUser]). */
    @JvmField
    var user: User? = null
    /**
     * The login request this screen posted. The UserEvent2 and LoginFailedEvent handlers act only
     * when the reply's request is this same object (===), so replies meant for other open screens
     * are ignored here.
     */
    @JvmField
    var loginTag: LoginCommand? = null
    /**
     * The last SocialLoginForm that connectSocialAccount posted. The UserEvent2 handler also
     * accepts a user whose request is this exact object.
     */
    @JvmField
    var socialLogin: SocialLoginForm? = null
    /** The register session a screen posted; its reply handlers match their request against it. */
    @JvmField
    var session: UserSession? = null
    /** The loading flag LoadingViewCompose draws; showLoading/hideLoading set it. */
    @JvmField
    val loadingState: MutableState<Boolean> = mutableStateOf(false)
    /**
     * The vehicle that dashboard cards build their URLs with. handleDashboardCard loads it from
     * SessionManager2 only while it is null, and openVehicleEditById overwrites it when it is
     * given no id.
     */
    @JvmField
    var selectedVehicle: Vehicle? = null
    @JvmField
    var currentVehicle: Vehicle? = null
    @JvmField
    var needsRefresh: Boolean = false
    /**
     * True once onResume has finished its Play services check without an IllegalArgumentException.
     * onPause sets it back to false.
     */
    @JvmField
    var resumed: Boolean = false
    /**
     * The last read request that markInboxMessageRead posted. The StatusEvent and
     * InboxReadFailedEvent handlers log only the replies whose target or request is this object.
     */
    @JvmField
    var inboxReadEvent: KeyValue2? = null
    @JvmField
    var isPending: Boolean = false
    @JvmField
    var items: List<SocialAccount>? = null
    /**
     * The sheet that showSocialAccountSheet attaches. While it is shown, onBackPressed and
     * closeDialogs slide it away instead of leaving the screen.
     */
    @JvmField
    var bottomSheet: ComboSelectorView? = null
    /**
     * Set when openProductList has forwarded this screen. It is written in onSaveInstanceState and
     * read back in onCreate, so a recreated screen still knows it forwarded.
     */
    @JvmField
    var routeForwarded: Boolean = false
    /**
     * The last profile that paymentRequestFrom received. It is kept across calls, so a later
     * result without "selectedPaymentProfile" reuses this one to decide the personal or business
     * flag.
     */
    @JvmField
    var paymentProfile: PaymentProfile? = null
    @JvmField
    var vehicleId: Long? = null
    /**
     * Built only once by checkLocationEnabled. While it is non-null, later calls neither build nor
     * show another dialog, and closeDialogs dismisses it.
     */
    @JvmField
    var locationDialog: AlertDialog? = null
    /**
     * A single background thread that receives the biometric prompt's callbacks.
     * startBiometricAuth creates it lazily, and onDestroy shuts it down and clears it.
     */
    @JvmField
    var executor: ExecutorService? = null
    /**
     * Set by markNeedsSync. onStop then calls syncPushRegistration, which removes the location
     * updates, each time the screen stops.
     */
    @JvmField
    var needsSync: Boolean = false
    /**
     * Makes goToWelcome run at most once per screen instance, even when several logout events
     * arrive.
     */
    @JvmField
    var logoutRedirected: Boolean = false
    @JvmField
    var registerEventBus: Boolean = true
    /**
     * Defaults to the runtime class name of the screen. The error dialogs receive it, and it is
     * the screen name that every alias property below reads and writes.
     */
    @JvmField
    var logTag: String = javaClass.name

    // The screen name that the screens set and the trackers read is the same value as logTag,
    // under either name.
    var screenName: String
        get() = logTag
        set(value) {
            logTag = value
        }
    var trackingScreen: String
        get() = logTag
        set(value) {
            logTag = value
        }
    var tracker: String
        get() = logTag
        set(value) {
            logTag = value
        }

    var screenTracking: String
        get() = logTag
        set(value) {
            logTag = value
        }

    /** The account flow's bundle and accounts ("ACCOUNT_BUNDLE"/"ACCOUNT_LIST"), handed on by the screen that opened this one. */
    var accountBundle: Bundle? = null
    var accountList: ArrayList<Parcelable>? = null

    /** The screen's tracked name (the older vehicle detail form sets it) and whether its bar leads back. */
    @JvmField
    var screenTracker: String? = null
    @JvmField
    var toolbarEnabled: Boolean = false

    /** Set by a screen opened as a modal step. */
    @JvmField
    var isModal: Boolean = false

    var analyticsScreen: String
        get() = logTag
        set(value) {
            logTag = value
        }
    var analyticsScreenName: String
        get() = logTag
        set(value) {
            logTag = value
        }
    /** Set once the screen has laid out its views and asked for its data. */
    open var isReady: Boolean = false
    // eventsEnabled is registerEventBus under the name the account screens set.
    var eventsEnabled: Boolean
        get() = registerEventBus
        set(value) {
            registerEventBus = value
        }
    // The screen's content view, as the account screens keep it.
    @JvmField
    var contentRoot: View? = null

    init {
        HashSet<Any>()
        HashMap<Any, Any>()
    }

    /**
     * The click listener of the alert shown when a login fails with a 406 response and is not
     * silent.
     */
    @JvmField
    val errorHandler = io.intercom.android.sdk.activities.ActivityClickListener(this, 2)
    /**
     * The preference key of the biometric credential. startBiometricAuth sets it before it builds
     * the SecurityConstants helper. It is either the key for one document or the key for the code.
     */
    @JvmField
    var fingerprintKey: String? = null
    /**
     * Handed to loginHelper.state in every onCreate. The base never fills it, so it holds whatever
     * a subclass stored before calling super.onCreate.
     */
    @JvmField
    var savedState: Bundle? = null
    /**
     * Created once in onCreate. onLoginSuccess and the UserEvent2 handler dereference it with !!,
     * so both require onCreate to have run.
     */
    @JvmField
    var loginHelper: LoginHelper? = null

    /**
     * Created in onCreate. handleNetworkError dereferences it to show the retry view, and
     * dismissError hides it again.
     */
    @JvmField
    var errorView: RetrieveMessageView? = null

    /**
     * The theme overlay has to be applied before super.onCreate, so that views inflated by the
     * base and by subclasses take the city's style.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // The city code of the stored session. Any code not listed below, an empty one included,
        // falls back to the SAO style.
        val fontScheme = SessionManager3.getCityCode()


        val themeRes = when (fontScheme) {
            "BHZ" -> R.style.BHZ
            "CAU" -> R.style.CAU
            "CJZ" -> R.style.CJZ
            "CWB" -> R.style.CWB
            "FTZ" -> R.style.FTZ
            "JDN" -> R.style.JDN
            "SGR" -> R.style.SGR
            "SSA" -> R.style.SSA
            else -> R.style.SAO
        }

        // On API 28 and lower the app is forced into night mode. Newer versions keep the
        // delegate's default mode.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }



        // With force set to true, applyStyle overrides attributes that the manifest theme has
        // already set.
        theme.applyStyle(themeRes, true)
        super.onCreate(savedInstanceState)

        // Dark bar icons are requested only when night mode is off. This keeps them readable on
        // the transparent status and navigation bars set just below.
        val useDarkFont = !SessionManager3.isNightModeActive(this)
        val window = window
        WindowHelper.applyLightStatusBar(window, false)
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = useDarkFont
            isAppearanceLightNavigationBars = useDarkFont
        }
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT



        if (savedInstanceState != null) {
            savedInstanceState.getBoolean("firstTime", true)
        }
        // A fresh start, or a bundle without the key, gives false.
        routeForwarded = savedInstanceState != null && savedInstanceState.getBoolean("routeForwarded", false)

        // The remote config is fetched again on every screen creation, with a callback bound to
        // this screen.
        AppUtils.fetchRemoteConfig(false, AccountActionHandler(this))

        // If a subclass built the helper before super.onCreate, the base keeps it and does not
        // attach its own listener.
        if (loginHelper == null) {
            loginHelper = LoginHelper(this)
            loginHelper!!.listener = BookingAvailabilityCards(this, 4)
        }

        loginHelper!!.state = savedState

        // A new retry view is built on every creation. Its dismiss listener is bound to this
        // screen.
        errorView = RetrieveMessageView(this)
        errorView!!.dismissEventListener = CallbackRouter(this, 2)
    }

    /**
     * The message of the location-services dialog that checkLocationEnabled builds. Screens
     * override it to show their own rules.
     */
    open fun getGpsRulesMessage(): Int {
        return R.string.gps_parking_rules_message
    }

    open fun refreshContent() {}

    open fun onConnectivityChanged(isConnected: Boolean) {}

    // The error view's close button hides it again.
    fun dismissError() {
        errorView?.animateVisibility(true)
    }

    /**
     * "firstTime" is always saved as false, so a restored screen can tell that it has been shown
     * before. routeForwarded goes through the bundle and comes back in onCreate.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("firstTime", false)
        outState.putBoolean("routeForwarded", routeForwarded)
    }

    /**
     * Shows the app-version dialog. A blocking update is shown every time it arrives. An optional
     * update is held back while the time stored by markVersionAlertShown is less than three days
     * old.
     */
    @Subscribe
    fun onEvent(event: AppVersionEvent) {
        val prefs = getSharedPreferences("PREFERENCES_APP_VERSION_CHECK", MODE_PRIVATE)


        // A value of -1 means nothing is stored, so the dialog is shown. The key has a fixed
        // suffix: if the key changes, no stored time is found and every user sees the dialog
        // again.
        val shouldAlertTime = prefs.getLong("KEY_SHOULD_ALERT_4.12.8", -1L)
        if (shouldAlertTime != -1L) {
            val currentDate = Date()
            val alertDate = Date(shouldAlertTime)


            // Example: a time stored two days ago gives about 172800000 ms, which is below
            // 259200000 (72 hours), so an optional alert returns here. A stored time in the future
            // gives a negative difference, which also counts as recent.
            val diffMillis = currentDate.getTime() - alertDate.getTime()
            val threeDaysMillis = 259200000


            if (diffMillis < threeDaysMillis && !event.appShouldBeUpdated) {
                return
            }
        }

        val builder = AppUtils.createDialogBuilder(this).setTitle(event.appVersion.title)
            .setMessage(event.appVersion.body)


        // A blocking update cannot be cancelled and has only the update button. An optional one
        // has a "not now" button and a yes button.
        if (event.appShouldBeUpdated) {
            AnalyticsTracker.getInstance(this).trackScreen("New app version - Blocking")
            builder.setIcon(R.drawable.ic_new_app_warning)
                .setCancelable(false)
                .setPositiveButton(
                    "Ok, atualizar agora",
                    BottomSheetComponents(this, 2)
                )
        } else {
            AnalyticsTracker.getInstance(this).trackScreen("New app version - Optional")
            builder.setIcon(R.drawable.ic_new_app)
                .setNeutralButton(
                    "Agora não",
                    BottomSheetComponents(this, 3)
                )
                .setPositiveButton(
                    R.string.global_yes,
                    BottomSheetComponents(this, 4)
                )
        }
        builder.create()
        // A dialog shown on a finishing activity has no valid window and would throw, so showing
        // is skipped in that case.
        if (!this.isFinishing) {
            builder.show()
        }
    }

    /**
     * Stores the current time as the moment the optional alert was last shown or answered. The
     * AppVersionEvent handler compares against it to hold the next optional alert back for three
     * days.
     */
    fun markVersionAlertShown() {
        val editor: SharedPreferences.Editor =
            getSharedPreferences("PREFERENCES_APP_VERSION_CHECK", MODE_PRIVATE).edit()
        editor.putLong("KEY_SHOULD_ALERT_4.12.8", Date().getTime()).apply()
    }

    public override fun onPause() {
        super.onPause()
        this.resumed = false
    }

    /**
     * Checks Play services on every resume. A problem the user can resolve is only tracked. An
     * unresolvable one is tracked as incompatible, then a toast is shown and the screen finishes.
     * resumed becomes true only when no IllegalArgumentException is thrown.
     */
    public override fun onResume() {
        super.onResume()
        try {
            val googleAPI = GoogleApiAvailability.getInstance()
            val result = googleAPI.isGooglePlayServicesAvailable(this)
            if (result != ConnectionResult.SUCCESS) {
                if (googleAPI.isUserResolvableError(result)) {
                    this.trackPlayServicesStatus(0)
                } else {
                    trackPlayServicesStatus(-1)
                    Toast.makeText(this, R.string.device_incompatible_message, Toast.LENGTH_LONG)
                        .show()
                    finish()
                }
            } else {
                trackPlayServicesStatus(1)
            }
            this.resumed = true
        } catch (e: IllegalArgumentException) {
            ErrorReporter.instance().report(e)
        }
    }

    // status: 1 = up to date, 0 = resolvable (out of date), -1 = incompatible
    fun trackPlayServicesStatus(status: Int) {
        // Always writes the boolean preference (true only for status 1). The analytics event is
        // sent only when the status text differs from the last one sent, so two resumes with
        // status 1 send "updated" once.
        val lastTracking = AppUtils.getPrefs(this, "PREFS_UTILS")
            .getString("GOOGLE_PLAY_SERVICES_TRACKING", null)


        AppUtils.setPrefBoolean(
            this,
            "HAS_GOOGLE_SERVICES_UP_DATE",
            status == 1
        )
        val currentStatus: String = if (status != -1) {
            if (status != 1) "out of date" else "updated"
        } else {
            "incompatible"
        }
        if (lastTracking != null && lastTracking == currentStatus) {
            return
        }
        AnalyticsTracker.getInstance(this).trackEvent4("Google Services", "Status", currentStatus, "1")
        AppUtils.setPrefString(
            this,
            "PREFS_UTILS",
            "GOOGLE_PLAY_SERVICES_TRACKING",
            currentStatus
        )
    }

    /**
     * The isRegistered check comes first because EventBus throws when the same subscriber
     * registers twice. Sticky events posted while the screen was stopped are delivered during this
     * registration.
     */
    public override fun onStart() {
        super.onStart()
        if (registerEventBus) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }


        // Cancels any pending notifications for the stored activations
        val realm = Realm.getDefaultInstance()
        // All stored activations are read from a Realm instance opened for this start and closed
        // after the loop.
        val activations: RealmResults<Activation> =
            realm.where(Activation::class.java).findAll()
        if (activations != null && !activations.isEmpty()) {
            for (activation in activations) {
                for (i in 0..3) {
                    // Each activation owns four notification ids, made by writing the activation
                    // id and the index 0 to 3 side by side as decimal text. Activation 42 cancels
                    // 420, 421, 422 and 423. The joined text must fit in an Int: id 300000000 with
                    // index 3 gives 3000000003, which is above 2147483647, so that id is skipped.
                    val notificationId = String.format(
                        Locale.getDefault(), "%d%d", activation.getId(), i
                    ).toIntOrNull() ?: continue
                    val notificationManager = getSystemService(
                        Context.NOTIFICATION_SERVICE
                    ) as NotificationManager
                    notificationManager.cancel(notificationId)
                }
            }
        }
        realm.close()
    }

    /**
     * The screen is unregistered before super.onStop, so no event reaches a stopped screen.
     * Non-sticky events posted in the meantime are lost for this screen.
     */
    public override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (this.needsSync) {
            this.syncPushRegistration()
        }
        super.onStop()
    }

    /**
     * shutdown lets a callback already queued finish. Clearing the field makes a later
     * startBiometricAuth build a new thread.
     */
    public override fun onDestroy() {
        executor?.shutdown()
        executor = null
        super.onDestroy()
    }

    /**
     * The toolbar's up arrow behaves exactly like Back, so a shown bottom sheet closes first.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * A shown bottom sheet takes the first Back press. The next press leaves the screen.
     */
    override fun onBackPressed() {
        val sheet = this.bottomSheet
        if (sheet != null && sheet.shown) {
            sheet.animateSlide(true)
            return
        }
        super.onBackPressed()
    }

    /**
     * Removes the shared GeoLocationManager's location updates, using its own callback. It does
     * nothing while the manager has no client.
     */
    fun syncPushRegistration() {
        val manager = GeoLocationManager.getInstance(this)
        val client = manager.locationClient
        if (client != null) {
            client.removeLocationUpdates(manager.locationCallback)
        }
    }

    /**
     * The checks run in this order: the Google Pay sheet, the payment screens (235, 321), OTP
     * (600), location settings (141), phone state (125), message URL (380) and email validation
     * (801). Any other code goes to super.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            // A successful sheet hands its PaymentData to onPaymentResult. An error passes its
            // status code, or 0 when none can be read. A cancel only hides the loading view.
            if (resultCode == RESULT_OK && data != null) {
                com.google.android.gms.wallet.PaymentData.getFromIntent(data)?.let { onPaymentResult(it) }
            } else if (resultCode == com.google.android.gms.wallet.AutoResolveHelper.RESULT_ERROR) {
                onErrorCode(com.google.android.gms.wallet.AutoResolveHelper.getStatusFromIntent(data)?.statusCode ?: 0)
            } else {
                hideLoading()
            }
            return
        }
        // 235 (startPurchase) and 321 (method selection) hand back how to pay; an order the
        // payment screen already approved is not paid again.
        if ((requestCode == 235 || requestCode == 321) && resultCode == RESULT_OK && data != null &&
            data.getStringExtra("ORDER_STATUS") != "APPROVED"
        ) {
            // paymentRequestFrom may update paymentProfile before submitPayment stores the
            // request. The body is null because no device data has been collected yet.
            submitPayment(paymentRequestFrom(data), null)
            return
        }
        // 600 is the OTP screen that openOtpScreen opens. It returns the verified user in
        // OTP_USER. When VALIDATE_EMAIL is true, the social connection is sent again instead of
        // the login being completed.
        if (requestCode == 600 && resultCode == RESULT_OK) {
            this.onLoadingFinished()


            this.currentUser = data!!.getParcelableExtra("OTP_USER")


            if (data.getBooleanExtra(
                    "VALIDATE_EMAIL",
                    false
                )
            ) {
                retryConnectSocial()
            } else {
                onLoginSuccess(this.currentUser)
            }


            return
        }
        // 141 is the location settings screen that openLocationSettings opens. onLocationGranted
        // runs only when services are on and permission is held. Otherwise
        // ensureLocationPermission has already asked again or shown its snackbar.
        if (requestCode == 141) {
            if (this.ensureLocationPermission()) {
                onLocationGranted()
                return
            }
        } else {
            // Every return from 125 calls onPhoneStateGranted, whatever its result code.
            if (requestCode == 125) {
                onPhoneStateGranted()
                return
            }
            // Only 380 with RESULT_OK gets past this check. For it, the "url" extra is read for
            // its type, title and body query parameters, which a banner shows after 600 ms.
            if (requestCode != 380 || resultCode != RESULT_OK) {
                // 801 is the email validation screen that openValidateEmail opens. It returns the
                // user, and the social connection is then tried again.
                if (requestCode == 801 && resultCode == RESULT_OK) {
                    currentUser = data!!.getParcelableExtra("OTP_USER")
                    retryConnectSocial()
                    return
                }
                super.onActivityResult(requestCode, resultCode, data)
                return
            }
            val url = Uri.parse(data!!.getStringExtra("url")!!)
            if (url != null) {
                val type = url.getQueryParameter("type")
                val title = url.getQueryParameter("title")
                val message = url.getQueryParameter("body")
                MediaServices.createBanner(this, null).showDelayed(title, message, 600L, type)
            }
        }
    }

    /**
     * Request codes: 10 is the camera (requestCameraPermission), 123 is location (both location
     * request methods) and 124 is READ_PHONE_STATE. Other codes go to super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode != 10) {
            if (requestCode != 123) {
                if (requestCode != 124) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                    return
                }
                // An empty grantResults, which means the request was cancelled, returns without a
                // dialog. On a denial, a dialog shows the device id and model formatted into the
                // warning text.
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onReadPhoneStateGranted()
                        return
                    }
                    // This tells the positive button's listener whether the system can still show
                    // the request again, or whether only the settings screen is left.
                    val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.READ_PHONE_STATE
                    )
                    val message = String.format(
                        Locale.getDefault(),
                        getString(AppUtils.getResourceId("string", R.string.imei_warning, this)),
                        ActivityHelper.getDeviceId(this),
                        ActivityHelper.getDeviceModel(this)
                    )
                    val dialog = AppUtils.createDialogBuilder(this).setMessage(message)
                        .setPositiveButton(R.string.global_ok, PhoneStatePermissionListener(this, showRationale))
                        .setNeutralButton(R.string.global_cancel, BottomSheetComponents(this, 1))
                        .setOnDismissListener(DismissDialogListener()).create()
                    if (!this.isFinishing) {
                        dialog.show()
                        return
                    }
                }
            } else if (checkLocationEnabled(true)) {
                // This runs only while location services are on; otherwise
                // checkLocationEnabled(true) has opened its dialog and nothing else happens. A
                // grant first starts a location fetch and then calls onLocationGranted.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadLocation()
                    onLocationGranted()
                    return
                }
                onLocationDenied()
            }
            return
        }
        // For the camera, an empty grantResults counts as a denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onCameraGranted()
            return
        }
        onCameraDenied()
    }

    /**
     * A null result has no error, so it goes to DialogUtils. The retry view needs onCreate to have
     * built errorView.
     */
    open fun handleNetworkError(result: ApiResult?) {
        val ex = result?.error
        val isConnect = ex is ConnectException
        val isTimeout = ex is ApiTimeoutException
        val isUnknownHost = ex is UnknownHostException

        // Connection refused, API timeout and unknown host show the retry view with CONNECT,
        // TIMEOUT or UNKNOWN. Every other error goes to DialogUtils.
        if (isConnect || isTimeout || isUnknownHost) {
            // The checks run in this order, so a ConnectException is always reported as CONNECT.
            val errorType =
                if (isConnect) "CONNECT" else (if (isTimeout) "TIMEOUT" else "UNKNOWN")
            errorView!!.show(this, errorType)
        } else {
            DialogUtils.showResponseError(
                this,
                result,
                1,
                logTag
            )
        }
    }

    /**
     * Clears the whole task and starts the welcome screen. logoutRedirected makes further logout
     * events on this screen do nothing.
     */
    fun goToWelcome(animated: Boolean) {
        if (this.logoutRedirected) {
            return
        }
        val intent = Intent(this, WelcomeActivity::class.java)
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        startActivity(intent)
        this.finishAfterTransition()
        if (animated) {
            this.animateSlideInLeft()
        }
        this.logoutRedirected = true
    }

    /**
     * createMainIntent picks the main screen by role. NEW_TASK together with CLEAR_TASK removes
     * every screen below it, so Back from there leaves the app.
     */
    fun goToMainScreen() {
        val intent: Intent = this.createMainIntent()
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        this.finishAfterTransition()
    }

    /**
     * A screen that is not a main screen finishes with RESULT_OK and its own launching intent as
     * the result data, which the caller's onActivityResult then reads. A main screen stays as it
     * is.
     */
    open fun returnToPreviousOrMain() {
        val isMainScreen = this is MainActivity || this is MainPlusActivity
        if (!isMainScreen) {
            this.setResult(RESULT_OK, intent)
            finish()
            return
        }
        if (!isMainScreen) {
            this.goToMainScreen()
        }
    }

    /**
     * NPS_LAST_CHECK_DATE holds the earliest time of the next prompt, not the last one. Example: a
     * prompt at 10:00 stores 12:00, and a call at 11:00 then shows nothing.
     */
    fun showNpsIfDue(showBusinessNps: Boolean, showConsumerNps: Boolean) {
        val lastCheckTime = AppUtils.getPrefLong(this, "NPS_LAST_CHECK_DATE")
        val lastCheckCalendar: Calendar = Calendar.getInstance()
        if (lastCheckTime > 0) {
            lastCheckCalendar.setTimeInMillis(lastCheckTime)
        }
        val now: Calendar = Calendar.getInstance()


        // With no stored value, both calendars hold the time they were created. The later one
        // normally compares greater, unless both fall in the same millisecond.
        val shouldShow = now.compareTo(lastCheckCalendar) > 0

        if (shouldShow && (showBusinessNps || showConsumerNps)) {
            // Only showBusinessNps is passed on to the task. showConsumerNps only decides whether
            // a prompt is due. The task runs 300 ms later.
            val delayedTask = NpsRunnable(this, showBusinessNps, 2)
            DelayedTasks.postDelayed(this, delayedTask, 300L, false)
            val currentTimeMillis = System.currentTimeMillis()
            AppUtils.setPrefLong(
                this,
                "NPS_LAST_CHECK_DATE",
                TimeUnit.HOURS.toMillis(2L) + currentTimeMillis
            )
        }
    }

    /**
     * The default refresh only hides the loading view. Screens override it to reload.
     */
    open fun onDataRefresh() {
        this.hideLoading()
    }

    open fun onLoadingFinished() {}

    // The screens that show a loading state override both.
    open fun showLoading() {
        // loadingState is Compose state, so every composable reading it redraws when it changes.
        loadingState.value = true
    }

    open fun hideLoading() {
        loadingState.value = false
    }

    /** After a back press or finish(): the leaving transition; screens add their own exit steps. */
    open fun handleBack() {
        // The slide to the right, used as the transition of a screen that is leaving.
        animateSlideInLeft()
    }

    /** Closes what the screen shows over itself: the location dialog and the bottom sheet. */
    fun closeDialogs() {
        locationDialog?.dismiss()
        val sheet = bottomSheet
        if (sheet != null && sheet.shown) sheet.animateSlide(true)
    }

    // Closes the screen (its back action, or after handing on to another screen).
    open fun closeScreen() {
        // finish comes first, so the override sets the exit animation of this screen.
        finish()
        animateSlideInLeft()
    }

    // showProgress/hideProgress are the same pair under the names some screens call.
    // Hooks of the product list and history screens (they override them; the base does the plain part).
    open fun onCancelFlow() {}
    /**
     * runOnUiThread runs at once when already on the main thread, and otherwise posts. Background
     * callbacks can call this.
     */
    open fun hideLoadingOnUi() = runOnUiThread { hideLoading() }
    open fun dismissFlowOnUi() {}
    open fun hideMessageBanner() {}
    /**
     * By default, payment errors go through the same routing as any network error.
     */
    open fun handlePaymentError(result: ApiResult?) = handleNetworkError(result)
    open fun refreshLocationState() {}
    open fun refreshUi() {}
    open fun onListEmpty() {}
    open fun requestData(clear: Boolean) {}
    // Hooks that Java screens override: the document status poll (ValidateDocumentActivity), a
    // finished payment-method authentication (ValidatePaymentActivity) and the close request of a
    // step screen (OTPValidateCodeActivity; the base just closes).
    open fun requestStatus(loading: Boolean) {}
    open fun onAuthenticationCompleted(methodId: Long?) {}
    open fun onFinishRequested() = closeScreen()

    /** Whether the screen's app bar shows the logo (CreatePaymentMethodActivity sets it). */
    @JvmField
    var showLogo: Boolean = false

    open fun showProgress() = showLoading()
    open fun hideProgress() = hideLoading()

    /**
     * Sets the analytics account type from the document length: "12345678901" (11 characters) is
     * PERSONAL and any other length is BUSINESS. The document is saved for use after logout, the
     * user is stored and "LOGIN" is dispatched. returnToPreviousOrMain runs even for a null user.
     */
    open fun onLoginSuccess(user: User?) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        if (user != null) {
            if (user.document != null) {
                firebaseAnalytics.setUserProperty(
                    "accountType", if (user.document.length == 11) "PERSONAL" else "BUSINESS"
                )
            }


            // openSchemeLauncherUrl falls back to this saved document when no user is logged in.
            AppUtils.saveLogoutDocument(this, user.document)


            this.currentUser = user
            loginHelper!!.dispatch("LOGIN", user)
        }
        returnToPreviousOrMain()
    }

    /**
     * Logs every call. A null id stops after the log. Otherwise the request is kept in
     * inboxReadEvent so that the two reply handlers can recognise their reply.
     */
    fun markInboxMessageRead(messageId: String?, source: String?) {
        ComposeSpacers.log("applyMessageRead: ", messageId, "READ-INBOX")
        if (messageId != null) {
            inboxReadEvent = KeyValue2(messageId, source)
            EventBus.getDefault().post(this.inboxReadEvent)
        }
    }

    /**
     * AddressManager's flag chooses between the balance-check screen (231) and the activation
     * screen (346). A given vehicle becomes the stored selection; null uses the session's selected
     * vehicle, which may itself be null.
     */
    fun openActivation(vehicle: Vehicle?) {
        val intent: Intent
        val requestCode: Int


        if (AddressManager.isBalanceCheckEnabled()) {
            intent = Intent(this, ActivationBalanceCheckActivity::class.java)
            requestCode = 231
        } else {
            intent = Intent(this, ActivationActivity::class.java)
            requestCode = 346
        }


        val activeVehicle: Vehicle?


        if (vehicle != null) {
            // Stored under VEHICLE_SELECTED_ID. openSchemeLauncherUrl later reads this id.
            AppUtils.setPrefLong(
                this, "VEHICLE_SELECTED_ID",
                vehicle.getId()
            )
            activeVehicle = vehicle
        } else {
            activeVehicle = SessionManager2.getSelectedVehicle(this)
        }


        // The vehicle is nested in a bundle under BUNDLE_VEHICLE_EXTRA, not placed directly in the
        // intent extras.
        val b = Bundle()
        b.putParcelable("VEHICLE_EXTRA", activeVehicle)
        intent.putExtra("BUNDLE_VEHICLE_EXTRA", b)
        startActivityForResult(intent, requestCode)
        this.animateForwardTransition()
    }

    /**
     * The referrer uid is cleared first, so it is used only once. Then the role preference, the
     * remote flag and finally the plain main screen are tried in that order.
     */
    fun navigateAfterLogin() {
        AppUtils.setPrefString(this, "PREFS_UTILS", "REFERRER_UID", null)
        val isBetaPro = AppUtils.getPrefs(this, "PREFS_UTILS")
            .getBoolean("ROLE_BETA_PRO", false)
        val showRegisterCompleted = AppUtils.getBooleanConfig(
            "should_show_register_completed"
        )


        // The first two branches clear the task themselves. The last one leaves it to
        // goToMainScreen.
        if (isBetaPro) {
            val intent = Intent(this, MainPlusActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            this.animateForwardTransition()
            this.finishAfterTransition()
        } else if (showRegisterCompleted) {
            val intent = Intent(
                this, RegisterConfirmationActivity::class.java
            )
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            this.animateForwardTransition()
            this.finishAfterTransition()
        } else {
            this.goToMainScreen()
        }
    }

    /**
     * Users with ROLE_BETA_PRO get MainPlusActivity and everyone else gets MainActivity. No flags
     * are set here.
     */
    fun createMainIntent(): Intent {
        val isBetaPro = AppUtils.getPrefs(this, "PREFS_UTILS")
            .getBoolean("ROLE_BETA_PRO", false)


        val c = if (isBetaPro) MainPlusActivity::class.java else MainActivity::class.java
        return Intent(this, c)
    }

    /**
     * SINGLE_TOP reuses a MainActivity that is already at the top.
     */
    fun openParkingMain(bundle: Bundle?) {
        val intent = Intent(this, MainActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("BUNDLE_EXTRAS_ZUL_PARKING", bundle)

        // This screen finishes right after starting the other one, so it never receives the result
        // for request code 0.
        startActivityForResult(intent, 0)
        this.animateForwardTransition()
        this.finishAfterTransition()
    }


    /**
     * The REQUEST_CODE extra repeats the request code (205), so the opened screen knows how it was
     * started.
     */
    fun openVehicleRegister() {
        val intent = Intent(this, VehicleRegisterActivity::class.java)
        intent.putExtra("REQUEST_CODE", 205)
        startActivityForResult(intent, 205)
        this.slideFromTop()
    }

    /**
     * A null id falls back to the session's selected vehicle, which is also cached in
     * selectedVehicle. findVehicle looks the vehicle up by its "id" field.
     */
    fun openVehicleEditById(targetId: Long?) {
        var id = targetId
        if (id == null) {
            val vehicle = SessionManager2.getSelectedVehicle(this)
            selectedVehicle = vehicle
            id = vehicle?.id
        }
        // If no id is found, null is passed on, and openVehicleEditRegister then uses the selected
        // vehicle again.
        openVehicleEditRegister(if (id != null) SessionManager2.findVehicle(id, "id") else null)
    }

    /**
     * A null vehicle is replaced by the session's selected one. The screen returns under 206,
     * which the REQUEST_CODE extra also carries.
     */
    fun openVehicleEditRegister(vehicle: Vehicle?) {
        val target = vehicle ?: SessionManager2.getSelectedVehicle(this)
        val intent = Intent(this, VehicleEditRegisterActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("VEHICLE_EXTRA", target)
        intent.putExtra("BUNDLE_VEHICLE_EXTRA", bundle)
        intent.putExtra("REQUEST_CODE", 206)
        startActivityForResult(intent, 206)
        this.animateForwardTransition()
    }

    /**
     * Runs once per process, because NpsPrompt.hasStarted is shared. It opens the store page and
     * posts SyncCallback on the main looper one hour (3600000 ms) later.
     */
    fun showNpsSurvey(source: String?, isAmbassador: Boolean) {
        val handler = Handler(Looper.getMainLooper())
        val task: () -> Unit = { openPlayStore() }


        if (!NpsPrompt.hasStarted) {
            NpsPrompt.hasStarted = true

            task.invoke()

            handler.postDelayed(SyncCallback(2), 3600000L)
        }
    }

    /**
     * Either the store prompt or the NPS screen is shown. In both cases, source is then set as a
     * user property on every analytics listener.
     */
    fun openNpsFlow(source: String?, showSurvey: Boolean, isAmbassador: Boolean) {
        if (showSurvey) {
            this.showNpsSurvey(source, isAmbassador)
        } else {
            val intent = Intent(this, NpsActivity::class.java)
            intent.putExtra("EXTRA_TRACKING_SOURCE", source)
            intent.putExtra("EXTRA_AMBASSADOR", false)
            intent.putExtra("EXTRA_SIMPLIFIED", isAmbassador)
            startActivity(intent)
        }


        // Each listener receives the same value, null included.
        val listeners = AnalyticsTracker.getInstance(this).listeners
        for (listener in listeners) {
            listener.setUserProperty(source)
        }
    }

    /**
     * Maps NOTIFICATION_TYPE to a header text, a body title and a tracking screen. A type with a
     * header replaces the message with that header. A type with only a body keeps the message
     * sent, or an empty text. An unknown type leaves bodyResId at 0, so nothing is shown.
     */
    fun handleNotificationIntent(data: Intent?) {
        if (data != null) {
            val notificationBundle = data.getBundleExtra("NOTIFICATION_MESSAGE_BUNDLE")
            if (notificationBundle != null) {
                val type = notificationBundle.getString("NOTIFICATION_TYPE")
                var messageText = notificationBundle.getString("NOTIFICATION_MESSAGE")
                val tagLabel = notificationBundle.getString("NOTIFICATION_FORMAT")
                if (type != null) {
                    var headerResId = 0
                    var bodyResId = 0
                    var trackingName = 0


                    if (type == "pendingBankSlipCanceled") {
                        bodyResId = R.string.payment_bankslip_pending_cancel_confirmation_message
                        headerResId = R.string.bank_slip_cancel_success_message
                        trackingName = R.string.screen_bank_slip_cancel_confirmation
                    } else if (type == "pendingDebitCanceled") {
                        bodyResId = R.string.debit_cancel_success_title
                        headerResId = R.string.debit_cancel_success_message
                        trackingName = R.string.screen_debit_cancel_confirmation
                    } else if (type == "activationCanceled") {
                        headerResId = R.string.activation_cancel_success_message
                        bodyResId = R.string.global_confirmation
                    } else if (type == "buyCanceled") {
                        bodyResId = R.string.global_confirmation
                    } else if (type == "pendingPixCanceled") {
                        headerResId = R.string.payment_pix_cancel_confirmation_message
                        trackingName = R.string.screen_pix_cancel_confirmation
                        bodyResId = R.string.global_confirmation
                    } else if (type == "pendingPixApproved") {
                        headerResId = R.string.public_parking_activation_credits_confirmation_message
                        trackingName = R.string.screen_pix_confirmation
                        bodyResId = R.string.global_confirmation
                    } else if (type == "vehicleRemoved") {
                        headerResId = R.string.vehicle_removed
                        trackingName = R.string.screen_register_vehicle_removed
                        bodyResId = R.string.global_confirmation
                    } else if (type == "vehicleUpdated") {
                        headerResId = R.string.vehicle_update
                        trackingName = R.string.screen_register_vehicle_updated
                        bodyResId = R.string.global_confirmation
                    }
                    // bodyResId is 0 only for unknown types, so only the listed types reach the
                    // view.
                    if (bodyResId != 0) {
                        if (headerResId != 0) {
                            // The header text is formatted with NOTIFICATION_FORMAT when that is
                            // present, so for example a vehicle type can name the plate it refers
                            // to.
                            messageText = getString(headerResId)
                            if (tagLabel != null) {
                                messageText =
                                    String.format(Locale.getDefault(), messageText, tagLabel)
                            }
                        } else if (messageText == null) {
                            messageText = ""
                        }


                        NotificationView.obtain(this)
                            .showTimed(1000L, getString(bodyResId), messageText)


                        // activationCanceled and buyCanceled have no tracking screen, so only the
                        // other six types are tracked.
                        if (trackingName != 0) {
                            AnalyticsTracker.getInstance(this).showDialog(
                                this,
                                AnalyticsTracker.buildDialog(null, trackingName, this)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The FAQ event is tracked only when a category is given. categoryQuery takes precedence over
     * category for the one "category" key. With both null, the bundle is empty.
     */
    fun openHelpCenter(category: String?, categoryQuery: String?) {
        if (category != null) {
            AnalyticsTracker.getInstance(this)
                .trackEvent(this.getString(R.string.global_event_faq))
        }


        val b = Bundle()
        if (categoryQuery != null) {
            b.putString("category", categoryQuery)
        } else if (category != null) {
            b.putString("category", category)
        }


        val intent = Intent(this, HelpCenterActivity::class.java)
        intent.putExtra("bundle", b)
        startActivity(intent)
    }

    /**
     * Opens the product list in ORDER mode under 232. Without animation, (0, 0) turns off the
     * default transition. routeForwarded is saved so that a recreated screen knows it already
     * forwarded.
     */
    fun openProductList(routeNotification: Bundle?, animated: Boolean) {
        val intent = Intent(this, ProductListActivity::class.java)
        intent.putExtra("routeNotification", routeNotification)
        intent.putExtra("paymentType", "ORDER")
        startActivityForResult(intent, 232)


        if (animated) {
            this.animateForwardTransition()
        } else {
            overridePendingTransition(0, 0)
        }
        this.routeForwarded = true
    }

    fun openProductListWithTitle(bundle: Bundle?, paymentType: String?, title: String?) {
        val intent = Intent(this, ProductListActivity::class.java)
        intent.putExtra("paymentType", paymentType)
        intent.putExtra("TITLE_EXTRA", title)
        intent.putExtra("BUNDLE_EXTRAS_ZUL_PARKING", bundle)


        // paymentType must not be null. "ORDER" uses 232 and every other value uses 233.
        val requestCode = if (paymentType!! == "ORDER")
            232
        else
            233
        startActivityForResult(intent, requestCode)
        this.animateForwardTransition()
    }

    /** The pending order's payment screen, under the older screens' name. */
    fun openPendingOrder(order: Order?) = openPendingPayment(order)

    /** A result that carries a notification (a pending payment's screen, result 5), under the older screens' name. */
    fun handleResultIntent(data: Intent?) = handleNotificationIntent(data)

    /** A failed order fetch, under the older screens' name. */
    fun handleOrderError(event: ApiResult) = handleOrderStatusFailure(event)

    /**
     * Only pending orders are opened: "BANKSLIP" matched exactly uses 325 and passes the order's
     * category as its paymentType. Other types and a null order open nothing.
     */
    fun openPendingPayment(pendingOrder: Order?) {
        val intent: Intent?
        var requestCode = 0
        if (pendingOrder == null) {
            return
        }


        if ("BANKSLIP" == pendingOrder.paymentType) {
            intent = Intent(this, PendingBankSlipActivity::class.java)
            intent.putExtra("paymentType", pendingOrder.category)
            requestCode = 325
        } else if ("PIX".equals(pendingOrder.paymentType, ignoreCase = true)) {
            // PIX is matched without regard to case, so "pix" and "Pix" also open this screen
            // under 332.
            intent = Intent(this, PixPaymentActivity::class.java)
            requestCode = 332
        } else {
            intent = null
        }
        if (intent != null) {
            intent.putExtra("REQUEST_CODE", requestCode)
            intent.putExtra("pendingOrder", pendingOrder)
            startActivityForResult(intent, requestCode)
            this.animateForwardTransition()
        }
    }

    fun openFuelDashboard(launchFuel: Bundle?) {
        val intent = Intent(this, FuelDashboardActivity::class.java)
        if (launchFuel != null) {
            intent.putExtra("SCHEME_LAUNCHER_FUEL", launchFuel)
        }
        startActivity(intent)
        this.animateForwardTransition()
    }

    /**
     * Only users with the ROLE_TAG preference get the dashboard. For everyone else the call does
     * nothing.
     */
    fun openTagDashboard(launchTag: Bundle?) {
        val isTag = AppUtils.getPrefs(this, "PREFS_UTILS")
            .getBoolean("ROLE_TAG", false)
        if (isTag) {
            val intent = Intent(this, TagDashboardActivity::class.java)
            intent.putExtra("SCHEME_LAUNCHER_TAG", launchTag)
            startActivity(intent)
            this.animateForwardTransition()
        }
    }

    fun openReferralCode(fromPush: Boolean, fromMenu: Boolean) {
        val intent = Intent(this, ReferralCodeActivity::class.java)
        intent.putExtra("push", fromPush)
        intent.putExtra("menu", fromMenu)
        startActivity(intent)
        this.slideFromTop()
    }

    /**
     * From a push, the user is not read, so the share sheet always opens. Otherwise a user who has
     * a referral code gets the referral screen instead of the share sheet.
     */
    fun shareReferralCode(message: String?, title: String?, fromPush: Boolean) {
        var user: User? = null


        if (!fromPush) {
            user = SessionManager2.getCurrentUser()
        }


        // The subject and the chooser's title come from message, and the shared text comes from
        // title, as the parameters are passed.
        if (user != null && user.referral != null && user.referral.code != null) {
            this.openReferralCode(false, false)
        } else {
            val intent = Intent(Intent.ACTION_SEND)
            intent.setType("text/plain")
            intent.putExtra(Intent.EXTRA_SUBJECT, message)
            intent.putExtra(Intent.EXTRA_TEXT, title)
            val intentFactory = Intent.createChooser(intent, message)
            startActivity(intentFactory)
        }
    }

    /**
     * The url argument goes into the "inbox_id" extra.
     */
    fun openInboxWebView(url: String?, isFromNotification: Boolean, isInboxPush: Boolean) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("inbox_id", url)
        intent.putExtra("isInboxPush", isInboxPush)
        // From a notification, the start is delayed by 300 ms through DelayedTasks and has no
        // transition. Otherwise the screen starts at once under 0 with the forward slide.
        if (isFromNotification) {
            val delay: Long = 300
            DelayedTasks.postDelayed(
                this, DelayedIntentLauncher(16, this, intent), delay, false
            )
        } else {
            startActivityForResult(intent, 0)
            this.animateForwardTransition()
        }
    }

    /**
     * A splash page gets ACCENT_BACKGROUND and slides in from the top. Other pages use the forward
     * slide. The GTM name is added only when it is given.
     */
    fun openWebView(
        title: String?, url: String?, tracking: String?, segmentTracking: String?,
        splash: Boolean
    ) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("EXTRA_TRACKING_SCREEN_NAME", tracking)
        intent.putExtra("ACCENT_BACKGROUND", splash)
        if (segmentTracking != null) {
            intent.putExtra("EXTRA_GTM_TRACKING_SCREEN_NAME", segmentTracking)
        }
        intent.putExtra("url", url)
        startActivity(intent)

        if (splash) {
            this.slideFromTop()
        } else {
            this.animateForwardTransition()
        }
    }

    fun openWebViewWithUserData(
        name: String?,
        title: String?,
        vehicle: Vehicle?,
        forceWeb: Boolean
    ) {
        val user = SessionManager2.getCurrentUser()


        var params = "platform=android"

        // Only the first word of the user's name is sent, so a full name containing spaces shows
        // up as just its first word.
        val userId = if (user != null && user.id != null) "&uid=" + user.id else ""
        val firstName = if (user != null && user.name != null) "&name=" + Uri.encode(
            user.name.split(" ")[0]
        ) else ""
        val email = if (user != null && user.email != null) "&email=" + user.email else ""
        val document = if (user != null && user.document != null)
            "&document=" + user.document
        else
            ""
        var city = ""

        // Example: a city "Campinas" with state "SP" gives "&city=Campinas%2C%20SP", because
        // Uri.encode encodes the comma and the space.
        val zulCity: City? =
            SessionManager3.getCity()
        val cityState = if (zulCity != null) zulCity.state else null
        if (zulCity != null) {
            city = "&city=" + Uri.encode(zulCity.city + (if (cityState != null) ", $cityState" else ""))
        }

        params = params + userId + firstName + email + document + city


        // Each vehicle field is added only when it is present. Brand, version and model are
        // encoded, and the year is added only when it is positive.
        if (vehicle != null) {
            if (vehicle.getUniqueIdentifier() != null) {
                params += "&vehicle_hash=" + vehicle.getUniqueIdentifier()
            }
            if (vehicle.getBrand() != null) {
                params += "&brand=" + Uri.encode(vehicle.getBrand())
            }
            if (vehicle.getVersion() != null) {
                params += "&version=" + Uri.encode(vehicle.getVersion())
            }
            if (vehicle.getModel() != null) {
                params += "&model=" + Uri.encode(vehicle.getModel())
            }
            if (vehicle.getYear() != null && vehicle.getYear().toInt() > 0) {
                params += "&year=" + vehicle.getYear()
            }
            if (vehicle.getRegistrationPlate() != null) {
                params += "&plate=" + vehicle.getRegistrationPlate()
            }
        }

        // A link that already has "?" or "#" takes "&". A link matching the form-host check takes
        // "#", so the values go into the fragment. Any other link takes "?".
        val symbol =
            if (name != null && (name.contains("#") || name.contains("?"))) "&"
            else (if (name != null && name.contains("typeform")) "#" else "?")
        val url = name + symbol + params


        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        intent.putExtra("forceShare", forceWeb)
        startActivity(intent)
        this.animateForwardTransition()
    }

    /** openWebViewWithUserData under the name the valuation screen's links call. */
    fun openWebView(url: String?, title: String?, vehicle: Vehicle?, forceWeb: Boolean) =
        openWebViewWithUserData(url, title, vehicle, forceWeb)

    fun openVehicleMarketValue(typeformToken: String?) {
        val intent = Intent(this, VehicleMarketValueActivity::class.java)
        intent.putExtra("typeformMessageCallback", typeformToken)
        startActivityForResult(intent, 203)
        this.animateForwardTransition()
    }

    /**
     * CLEAR_TOP removes the screens above an existing copy. The result 801 comes back to
     * onActivityResult, which tries the social connection again.
     */
    fun openValidateEmail(user: User?, sheet: TrustedDeviceSheet?) {
        val intent = Intent(
            this, ValidateAccountEmailActivity::class.java
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("OTP_USER", user)
        intent.putExtra("trustedDeviceSheet", sheet)
        startActivityForResult(intent, 801)
        this.animateForwardTransition()
    }

    fun openOtpScreen(user: User?, isRegister: Boolean, sheet: TrustedDeviceSheet?) {
        // The document is saved before the screen opens, so it survives a logout in the middle of
        // the flow.
        AppUtils.saveLogoutDocument(this, user?.document)
        val intent: Intent?


        if (sheet != null && sheet.maskedPhoneNumber != null && !isRegister) {
            // A login (not a registration) whose sheet carries a masked phone goes to the
            // device-type choice. Every other case goes to the code request. Both return under
            // 600.
            intent = Intent(
                this, ValidateDeviceTypeActivity::class.java
            )
        } else {
            intent = Intent(
                this,
                OTPRequestCodeNewActivity::class.java
            )
        }


        intent.putExtra("trustedDeviceSheet", sheet)
        intent.putExtra("OTP_USER", user)
        intent.putExtra("OTP_USER_REGISTER", isRegister)
        startActivityForResult(intent, 600)
        this.animateForwardTransition()
    }

    /**
     * Rebuilds the launcher link from SCHEME_LAUNCHER_URL on the launching intent. It keeps the
     * scheme, host and path, then appends the original query, platform, city, selected vehicle, a
     * document hash and uid. Without the extra, nothing happens.
     */
    fun openSchemeLauncherUrl(deliveryId: Long?) {
        if (intent.getStringExtra("SCHEME_LAUNCHER_URL") != null) {
            val uri = Uri.parse(this.getIntent().getStringExtra("SCHEME_LAUNCHER_URL"))

            val scheme: String? = uri.getScheme()
            val domain: String = uri.getHost() ?: ""
            val path: String = uri.getPath() ?: ""


            var query = ""

            // The separator depends only on the host: hosts matching the form-host check use "#",
            // and all others use "?".
            val symbol =
                if (domain.contains("typeform")) "#" else "?"


            var parms =
                (if (uri.getQuery() != null && !uri.getQuery()!!.isEmpty()) uri.getQuery() + "&" else "") + "platform=android"


            val zulCity: City? =
                SessionManager3.getCity()
            val cityState = if (zulCity != null) zulCity.state else ""
            if (zulCity != null) {
                parms += "&city=" + Uri.encode(zulCity.city + (if (cityState != null) ", $cityState" else ""))
            }


            // This is the id that openActivation stored. A missing preference (0 or less) adds no
            // vehicle_id.
            val vehicleId = AppUtils.getPrefLong(this, "VEHICLE_SELECTED_ID")
            if (vehicleId > 0) {
                parms += "&vehicle_id=$vehicleId"
            }


            val user = SessionManager2.getCurrentUser()



            // The logged-in user's document is used first. Without one, the document saved at
            // logout is used.
            var document: String? = null

            if (user != null && user.document != null) {
                document = user.document
            }
            else
            {
                document =   (getApplicationContext().getSharedPreferences("LOGOUT_PREFS_DOCUMENT", Context.MODE_PRIVATE)).getString("DOCUMENT_LOGOUT_SAVED", null)
            }




            // Only the MD5 hex of the document goes into the link. An empty or missing document
            // adds nothing.
            parms += if (document != null && !document.isEmpty()) "&doc_hash=" + AppUtils.md5Hex(document) else ""




            parms += "&uid=$deliveryId"


            query = scheme + "://" + domain + path + symbol + parms


            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("EXTRA_TRACKING_SCREEN_NAME", "Push Url")
            intent.putExtra("EXTRA_GTM_TRACKING_SOURCE", "push")
            intent.putExtra("isInboxPush", true)
            intent.putExtra("url", query)
            startActivity(intent)
            this.animateForwardTransition()
        }
    }

    /**
     * With forceCallback, CLEAR_TOP replaces any other flags, so an existing dashboard comes back
     * with the callback flag.
     */
    fun openInsurerDashboard(path: String?, forceCallback: Boolean) {
        val intent = Intent(this, InsurerDashboardActivity::class.java)
        intent.putExtra("typeformCallback", forceCallback)
        intent.putExtra("path", path)
        if (forceCallback) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivityForResult(intent, 0)
        this.animateForwardTransition()
    }

    /**
     * overridePendingTransition applies to the start or finish just requested, so this must be
     * called right after it. All the alias methods below call one of these four.
     */
    fun animateForwardTransition() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
    }

    /**
     * Slow fade for the screen coming in, while the current one slides up.
     */
    fun animateFadeInSlow() {
        overridePendingTransition(R.anim.fade_in_slow, R.anim.slide_to_top)
    }

    /**
     * Slide from the left for the screen coming in and to the right for the one leaving; this is
     * the back movement.
     */
    fun animateSlideInLeft() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
    }

    /**
     * Slides the new screen down from the top while the current one fades out slowly.
     */
    fun slideFromTop() {
        overridePendingTransition(R.anim.slide_from_top, R.anim.fade_out_slow)
    }

    // The screens call the four transitions above under other names too: opening a screen
    // (after a start), sliding one in from the top, leaving one (after finish), and closing one
    // that came from the top.
    fun applyOpenTransition() = animateForwardTransition()
    fun applyForwardTransition() = animateForwardTransition()
    fun applyTransition() = animateForwardTransition()
    fun animateForward() = animateForwardTransition()
    fun animateSlideFromTop() = slideFromTop()
    fun applyExitTransition() = animateSlideInLeft()
    fun applyBackTransition() = animateSlideInLeft()
    fun animateExit() = animateSlideInLeft()
    fun animateBack() = animateSlideInLeft()
    fun animateOut() = animateSlideInLeft()
    fun finishTransition() = animateSlideInLeft()
    fun applyCloseTransition() = animateFadeInSlow()
    fun applyEnterTransition() = animateForwardTransition()
    fun animateEnter() = animateForwardTransition()
    fun releaseResources() = animateSlideInLeft()
    fun animateSlideInRight() = animateSlideInLeft()
    fun overridePendingTransitionExit() = animateForwardTransition()
    fun onExit() = animateSlideInLeft()
    fun afterFinish() = animateSlideInLeft()

    /** Asks for the screen's details again (the older vehicle detail form's years and versions). */
    open fun loadDetails(reload: Boolean) {}

    fun animateTransition() = animateForwardTransition()

    /** Loads a statement list's next page (the toll tag statement screens), with the loading view when [progress]. */
    open fun loadStatements(progress: Boolean) {}

    /** The login step of the account screen (the merged login listener's "LOGIN" action). */
    fun openLogin(extras: Bundle?) = openAccountScreen(true)

    /** Ends the purchase flow once the screen has handed over to another one: back to the caller, cancelled. */
    open fun finishFlow() {
        // RESULT_CANCELED is set before finish, so the caller's onActivityResult sees the flow as
        // cancelled.
        setResult(RESULT_CANCELED)
        finish()
        animateSlideInLeft()
    }

    /** The logged account as kept in Realm. */
    val loggedAccountRealm: User?
        get() = SessionManager2.getCurrentUser()
    fun slideForward() = animateForwardTransition()
    fun animateClose() = animateSlideInLeft()
    fun startTransition() = animateForwardTransition()
    fun enterTransition() = animateForwardTransition()
    fun exitTransition() = animateSlideInLeft()
    fun onBackNavigated() = animateSlideInLeft()
    fun animateFadeInSlowerReverse() = animateFadeInSlow()
    fun animateFadeOutBackwardsSlow() = animateFadeInSlow()

    /** The toolbar's HELP action: the help center. */
    fun openHelp() = openHelpCenter(null, null)

    /** The help center at a category (and a search in it). */
    fun openHelp(category: String?, query: String?) = openHelpCenter(category, query)

    // The Java listeners and the deep-link router call these under other names (help sections,
    // transitions, the tag dashboard, a vehicle's edit screen, the change-contact web flow).
    fun openSection(category: String?, query: String?) = openHelpCenter(category, query)
    fun openScreen(category: String?, query: String?) = openHelpCenter(category, query)
    fun animateBackTransition() = animateSlideInLeft()
    fun onNavigated() = animateForwardTransition()
    fun openTag(launchTag: Bundle?) = openTagDashboard(launchTag)
    fun openVehicleEdit(vehicle: Vehicle?) = openVehicleEditRegister(vehicle)
    fun openContactChannel(change: String) = openChangeContact(change)
    fun openRedeemCode(code: String?, animated: Boolean) = openRedeem(code, animated)
    fun openProduct(category: String?, query: String?) = openHelpCenter(category, query)
    fun openLearnMore(category: String?, query: String?) = openHelpCenter(category, query)
    fun applyPushTransition() = animateForwardTransition()
    /** The history screen's page load (its requestData) under the name its list listener calls. */
    fun loadHistory(clear: Boolean) = requestData(clear)

    /** The redeem-code screen, prefilled with a launcher code; its result (340) shows the redeemed order. */
    fun openRedeem(code: String?, animated: Boolean) {
        // The launcher code is prefilled through SCHEME_LAUNCHER_REDEEM. The screen returns under
        // 340. Without animation, no transition is set.
        val intent = Intent(this, RedeemCodeActivity::class.java)
        intent.putExtra("SCHEME_LAUNCHER_REDEEM", code)
        startActivityForResult(intent, 340)
        if (animated) animateForwardTransition()
    }

    // Java screens set these two fields through setters (DealershipsActivity, ProductListActivity).
    fun setLogTag(value: String) {
        logTag = value
    }

    fun setRegisterEventBus(value: Boolean) {
        registerEventBus = value
    }

    /** A screen shown as a modal: it slides in from the top. */
    fun applyModalTransition() = slideFromTop()

    /** Google Pay gave the payment's data (LOAD_PAYMENT_DATA_REQUEST_CODE, RESULT_OK). */
    open fun onPaymentResult(paymentResult: com.google.android.gms.wallet.PaymentData) {
        // By default only the loading view is hidden. Screens that pay through Google Pay override
        // this to submit the data.
        hideLoading()
    }

    /** Google Pay failed with [statusCode] (AutoResolveHelper.RESULT_ERROR). */
    open fun onErrorCode(statusCode: Int) {
        hideLoading()
        DialogUtils.showGenericError(this, logTag)
    }

    /** The server's document validation page; the screen reads its state again when it is back. */
    open fun openWebValidation(url: String?) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
        animateForwardTransition()
    }

    /** The payment-method choice for a product; its answer (321) goes to submitPayment. */
    fun showPaymentMethods(product: Any?) {
        // A Product is passed as it is. Any other object opens the screen with no product.
        // singleShot is always true here.
        val intent = Intent(this, SelectPaymentMethodActivity::class.java)
        if (product is Product) intent.putExtra("product", product)
        // A fueling session is paid by its total (the choice screen builds the order from the value).
        if (product is br.com.dormerix.zonaazul.model.FuelSession) intent.putExtra("MARKET_PLACE_ITEM_VALUE", product.total ?: 0f)
        // Example: a fueling session whose total is null is sent with the value 0.
        intent.putExtra("singleShot", true)
        startActivityForResult(intent, 321)
        animateForwardTransition()
    }

    /** A failed request's error, with the loading view hidden. */
    open fun showError(outcome: ApiResult) {
        // The loading view is hidden first, so the error dialog is not shown over a spinner.
        hideLoading()
        DialogUtils.showResponseError(this, outcome, 1, logTag)
    }

    fun handleOrderStatusFailure(event: ApiResult) = showError(event)

    // Hooks of the payment screens (each overrides what its flow uses).
    open fun handleEvent(event: ApiResult) {}
    open fun refreshOrder(order: Order?) {}
    open fun refreshOrderStatus(important: Boolean) {}
    open fun onOrderUpdated(order: Order?) {}

    /** Puts the fragment over the whole screen; Back (or the fragment popping itself) removes it. */
    fun showFragment(fragment: androidx.fragment.app.Fragment) {
        // The fragment is added over the current views in android.R.id.content, not in place of
        // them. addToBackStack is what lets Back pop it again.
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit()
    }

    /**
     * CLEAR_TOP is set, and activationId is added only when the vehicle has an activation. This
     * screen finishes right away, so result 342 never reaches it.
     */
    fun openActivationDetail(vehicle: Vehicle?) {
        val detailIntent = Intent(this, ActivationDetailActivity::class.java)
        detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (vehicle != null && vehicle.getActivation() != null) {
            detailIntent.putExtra("activationId", vehicle.getActivation().getId())
        }
        startActivityForResult(detailIntent, 342)
        this.animateForwardTransition()
        this.finishAfterTransition()
    }

    fun startActivityWithRequestCode(
        intent: Intent,
        requestCode: Int?,
        shouldAnimate: Boolean
    ) {
        // The code is also put into the REQUEST_CODE extra. A null requestCode fails at the !!
        // before the screen starts.
        intent.putExtra("REQUEST_CODE", requestCode)
        startActivityForResult(intent, requestCode!!)
        if (shouldAnimate) {
            animateForwardTransition()
        }
    }

    /**
     * Order of steps: the type defaults to NATIVE, the inbox message is marked read, requirement
     * cards open the profile-data screen and stop, the link is built, the card is dispatched by
     * type, and finally five tracking parameters are sent.
     */
    fun handleDashboardCard(dashboard: Dashboard?) {
        if (dashboard == null) return


        // A null or empty type counts as NATIVE.
        val type: String = if (dashboard.getType() == null
            || dashboard.getType().isEmpty()
        ) "NATIVE" else dashboard.getType()


        val requirement: ProfileDataRequirement? = dashboard.getProfileDataRequirement()
        val cardRequirement: String? =
            if (requirement != null) requirement
                .getType() else null


        if (dashboard.getInboxId() != null) {
            markInboxMessageRead(dashboard.getInboxId(), "INBOX")
        }


        val requirementTypes = listOf(
            "VEHICLE_REGISTER", "VEHICLE_MODEL_YEAR_VERSION", "USER_REGISTER"
        )


        // Cards that need missing profile data open the requirement screen and return, so they
        // skip the tracking at the end.
        if (cardRequirement != null && requirementTypes.contains(cardRequirement)) {
            val intent = Intent(
                this, ProfileDataRequirementActivity::class.java
            )
            intent.putExtra("DASHBOARD_EXTRA", dashboard)
            intent.putExtra("VEHICLE_EXTRA", selectedVehicle)
            startActivity(intent)
            this.slideFromTop()
            return
        }


        var url: String? = null
        // selectedVehicle is loaded from the session only when it is still null. The user id is
        // null when no user is set.
        if (dashboard.getUrl() != null) {
            if (selectedVehicle == null) selectedVehicle =
                SessionManager2.getSelectedVehicle(this)
            url = UrlBuilder.build(
                dashboard.getUrl()!!, selectedVehicle,
                if (currentUser != null) currentUser!!.id else null
            )
        }


        // A NATIVE card with a null id, or with an id not listed, does nothing, but it is still
        // tracked.
        when (type) {
            "NATIVE" -> if (dashboard.getId() != null) {
                when (dashboard.getId()) {
                    "MAINTENANCE", "INSURANCE", "DEALERSHIPS", "QUATRO_RODAS", "ESTAPAR", "FIND_PARKING", "TRAFFIC_RESTRICTION" -> {
                        if (dashboard.getId() == "INSURANCE") {
                            AnalyticsTracker.getInstance(this)
                                .trackEvent("insurance_interaction")
                        }
                        if (dashboard.getId() == "QUATRO_RODAS") {
                            AnalyticsTracker.getInstance(this)
                                .trackEvent("4rodas_interaction")
                        }
                        DashboardLauncher(this, dashboard.getId()).launch(0)
                    }

                    "INSURER" -> {
                        AnalyticsTracker.getInstance(this).trackEvent("insurance_interaction")
                        openInsurerDashboard(null, false)
                    }

                    "ZONA_AZUL" -> {
                        // A vehicle that can extend or has free checkout opens its activation
                        // detail. One whose activation has a pending order opens the activation
                        // screen. Everything else opens the parking main screen with the parking
                        // option flag set.
                        val preVehicle: Vehicle? = dashboard.getVehicle()
                        AnalyticsTracker.getInstance(this).trackEvent("zonaazul_interaction")
                        if (preVehicle != null && (AppUtils.canExtend(preVehicle)
                                    || AppUtils.isFreeCheckout(preVehicle))
                        ) {
                            openActivationDetail(preVehicle)
                        } else {
                            val activation: Activation? =
                                if (preVehicle != null) AppUtils.activationOf(preVehicle) else null
                            if (activation != null && activation.pendingOrder != null) {
                                openActivation(preVehicle)
                            } else {
                                AppUtils.setPrefBoolean(this, "ZUL_PARK_OPTION", true)
                                this.openParkingMain(null)
                            }
                        }
                    }

                    "TAG" -> {
                        // Status MISSING gives REQUEST_TAG; SHIPPED or DELIVERED give
                        // ACTIVATE_TAG; any other status, or none, gives a null path. The
                        // dashboard still opens only for users with ROLE_TAG.
                        var path: String? = null
                        val status: String? = dashboard.getStatus()
                        if (status != null) {
                            if (status == "MISSING") {
                                path = "REQUEST_TAG"
                            } else if (status == "SHIPPED" || status == "DELIVERED") {
                                path = "ACTIVATE_TAG"
                            }
                        }
                        val launchTag = Bundle()
                        launchTag.putString("path", path)
                        openTagDashboard(launchTag)
                    }

                    "FUEL" -> openFuelDashboard(null)
                    "TOLL" -> DashboardLauncher(this, dashboard.getId()).launch(202)

                    "TAXES" -> {
                        // The taxes dashboard is opened with explicit null route and path extras.
                        val intent = Intent(this, VehicleTaxesDashboardActivity::class.java)
                        intent.putExtra("route", null as String?)
                        intent.putExtra("path", null as String?)
                        startActivityForResult(intent, 0)
                        this.animateForwardTransition()
                    }

                    "CAR_VALUATION" -> openVehicleMarketValue(null)
                }
            }

            "EXTERNAL" -> if (url != null) {
                // Links that contain the app's own link marker go through DeepLinkRouter, with the
                // logged-in flag taken from currentUser. All other links open in an outside
                // viewer.
                if (url.contains("estaciona-mais")) {
                    DeepLinkRouter.routeDeepLink(
                        this, Uri.parse(url), false,
                        currentUser != null, false
                    )
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // If no app can show the link, startActivity throws ActivityNotFoundException,
                    // and a generic error is shown instead.
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        DialogUtils.showGenericError(this, logTag)
                    }
                }
            }

            "IN_APP_BROWSER" -> if (url != null) {
                // Opened in a custom tab. A null link opens nothing.
                ComposeSpacers.customTabs().openUrl(this, Uri.parse(url))
            }

            "WEBVIEW" -> if (url != null) {
                this.openWebView(null, url, logTag, null, false)
            }
        }


        // Null card fields are sent as empty strings, so the event always has all five parameters.
        val eventBundle = Bundle()
        eventBundle.putString("event_parameter_1", if (dashboard.getId() != null) dashboard.getId() else "")
        eventBundle.putString("event_parameter_2", if (dashboard.getContentKey() != null) dashboard.getContentKey() else "")
        eventBundle.putString("event_parameter_3", if (dashboard.getStyle() != null) dashboard.getStyle() else "")
        eventBundle.putString("event_parameter_4", if (dashboard.getTitle() != null) dashboard.getTitle() else "")
        eventBundle.putString("event_parameter_5", if (dashboard.getSubtitle() != null) dashboard.getSubtitle() else "")
        AnalyticsTracker.getInstance(this).trackBundle(eventBundle, "home_card_interaction")
    }

    /**
     * The body goes into the "sms_body" extra of an sms: link. A null number does nothing.
     */
    fun sendSms(phoneNumber: String?, messageBody: String?) {
        if (phoneNumber != null) {
            val uri = Uri.parse("sms:".plus(phoneNumber))
            if (uri != null) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(uri)
                intent.putExtra("sms_body", messageBody)
                startActivity(intent)
            }
        }
    }

    open fun retryConnectSocial() {
        connectSocialAccount()
    }

    /** dialPhone under the name NoConnectionDetailActivity's click listener calls. */
    fun dialNumber(phoneNumber: String?) = dialPhone(phoneNumber)

    /**
     * ACTION_DIAL only fills in the dialer and does not place the call, so no call permission is
     * needed.
     */
    fun dialPhone(phoneNumber: String?) {
        if (phoneNumber != null) {
            val uri = Uri.parse("tel:".plus(phoneNumber))
            if (uri != null) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.setData(uri)
                startActivity(intent)
            }
        }
    }

    open fun onCredentialsSaved(data: String?) {
    }

    /**
     * Builds a sheet with one Google row, a header and an email footer. Item clicks and footer
     * clicks both go to AccountActionHandler. The sheet is kept in bottomSheet so Back closes it.
     */
    fun showSocialAccountSheet() {
        val accounts = ArrayList<SocialAccount>()
        val googleAccount = SocialAccount(
            "Google", getString(R.string.social_connect_google_button_title)
        )


        accounts.add(googleAccount)
        bottomSheet =
            ComboSelectorView(this)
        bottomSheet!!.populate(
            accounts,
            null,
            R.layout.item_social_account,
            206,
            true,
            true
        )
        bottomSheet!!.bindSecondary(ActivationBalanceHeaderItem(null, 1, R.layout.header_social_account, 126), false)
        bottomSheet!!.bindPrimary(
            ActivationBalanceHeaderItem(
                null, 2, R.layout.footer_social_account_email, 126, R.id.email_button,
                R.id.new_account
            ), true
        )
        bottomSheet!!.setItemEventListener(AccountActionHandler(this))
        bottomSheet!!.setFooterEventListener(AccountActionHandler(this))
        bottomSheet!!.attachToActivity(this, null)
    }

    fun connectSocialAccount() {
        // Without a user, there is no token or email to send. The generic error is shown and the
        // loading view hidden.
        if (this.currentUser == null) {
            DialogUtils.showError(
                1, this,
                this.getString(R.string.global_error_message), logTag
            )
            hideLoading()
        } else {
            this.onLoadingFinished()
            val body = SocialLoginBody(
                this.currentUser!!.token,
                this.currentUser!!.email
            )


            // The form is kept in socialLogin before posting, so the UserEvent2 reply that comes
            // back can be matched by identity.
            val form = SocialLoginForm()
            form.provider = this.currentUser!!.socialProvider
            form.body = body
            socialLogin = form
            EventBus.getDefault().post(this.socialLogin)


            Log.i("SOCIAL:", "connect: " + this.currentUser!!.socialProvider)
            Log.i("SOCIAL:", "connect: " + this.currentUser!!.email)
        }
    }

    /**
     * Used when biometrics are not available. The flow continues as if the credentials had been
     * saved.
     */
    open fun onCredentialsSavedFallback() {
        returnToPreviousOrMain()
    }

    /** The biometric prompt failed: the user is told with the generic error. */
    open fun onBiometricError() {
        DialogUtils.showGenericError(this, logTag)
    }

    /**
     * Called when no cipher could be built or building it threw. The password is null when a
     * stored credential was being loaded.
     */
    open fun onBiometricFailed(error: String?) {
    }

    /**
     * A non-null password encrypts and saves it. A null password decrypts the stored credential.
     * Devices without biometrics or device credentials go to onCredentialsSavedFallback. A missing
     * cipher or a thrown exception goes to onBiometricFailed.
     */
    fun startBiometricAuth(
        password: String?, currentCredentials: String?, prefName: String
    ) {
        val result = BiometricManager.from(this).canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL
        )


        if (result == BiometricManager.BIOMETRIC_SUCCESS) {
            // Example: the document prefix with credentials "123" gives
            // "KEY_FINGERPRINT_DOCUMENT_CREDENTIALS_123". Any other prefName uses the shared code
            // key.
            this.fingerprintKey =
                if (prefName == "KEY_FINGERPRINT_DOCUMENT_CREDENTIALS_")
                    "KEY_FINGERPRINT_DOCUMENT_CREDENTIALS_" + currentCredentials
                else
                    "KEY_FINGERPRINT_CODE_VALUE"


            // The executor is created once and reused. BiometricPrompt delivers the callback's
            // results on it, not on the main thread.
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor()
            }


            val authCallback = BiometricCallback(this, password)
            val biometricPrompt = BiometricPrompt(this, executor!!, authCallback)


            // Whether a credential is already stored decides the prompt's title, and for logins
            // whether confirmation is required.
            val defaultCredentialExists: Boolean =
                AppUtils.hasFingerprintKey(this, this.fingerprintKey)

            val title: Int
            val confirmationRequired: Boolean
            // The code prompt always requires confirmation. The login prompt requires it only
            // while saving a credential for the first time.
            if (prefName == "KEY_FINGERPRINT_CODE_VALUE") {
                title = if (defaultCredentialExists)
                    R.string.biometric_description_load_code else R.string.biometric_description_save_code
                confirmationRequired = true
            } else {
                confirmationRequired = !defaultCredentialExists
                title = if (defaultCredentialExists)
                    R.string.biometric_description_load_login
                else
                    R.string.login_keychain_insert_message
            }


            val negativeButtonText: String = this.getString(R.string.global_cancel)
            val promptInfo: BiometricPrompt.PromptInfo =
                BiometricPrompt.PromptInfo.Builder()
                    .setTitle(this.getString(title))
                    .setNegativeButtonText(negativeButtonText)
                    .setConfirmationRequired(confirmationRequired)
                    .build()


            val helper = SecurityConstants(this, this.fingerprintKey)
            // The mode must match the flow: a non-null password encrypts (save), and null decrypts
            // (load).
            val operationType = if (password == null)
                Cipher.DECRYPT_MODE
            else
                Cipher.ENCRYPT_MODE


            try {
                val cipher: Cipher? = helper.getCipher(operationType)


                // Wrapping the cipher in a CryptoObject ties the key use to the successful
                // authentication.
                if (cipher != null) {
                    biometricPrompt.authenticate(
                        promptInfo,
                        BiometricPrompt.CryptoObject(cipher)
                    )
                } else {
                    this.onBiometricFailed(password)
                    Log.i("CYPHER>>", "startBiometric | cypher NULL ")
                }
            } catch (e: Exception) {
                this.onBiometricFailed(password)
                Log.i("CYPHER>>", "startBiometric | cypher Exception " + e.message)
            }
            return
        }
        this.onCredentialsSavedFallback()
    }

    /**
     * Fine and coarse location are requested together under 123. The result arrives in
     * onRequestPermissionsResult.
     */
    fun requestLocationPermission() {
        val permissions =
            arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)


        ActivityCompat.requestPermissions(
            this,
            permissions, 123
        )
    }

    /** Asks for location in the background (the city check), after the foreground permission. */
    fun requestBackgroundLocation() {
        // This uses the same code 123, so its result takes the same location branch as the
        // foreground request.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 123)
    }

    /** The app's own page in the system settings (where a denied permission is granted). */
    fun openDeviceSettings() {
        // Opens the app's own details page, identified by its package name, in the system
        // settings.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        startActivity(intent)
    }

    /** The booking checkout for a chosen fare and period (the extras BookingCheckoutActivity reads). */
    fun openParkingFareActivity(fare: Parcelable?, initialDateTime: String?, finishDateTime: String?) {
        val intent = Intent(this, BookingCheckoutActivity::class.java)
        intent.putExtra("FARE_EXTRA", fare)
        intent.putExtra("INITIAL_DATE_TIME", initialDateTime)
        intent.putExtra("FINISH_DATE_TIME", finishDateTime)
        startActivity(intent)
        animateForwardTransition()
    }

    /** A one-shot location fetch on the shared GeoLocationManager (its LocationEvent carries the result). */
    fun loadLocation() {
        // The fix arrives later as a LocationEvent from the shared manager, not as a return value.
        GeoLocationManager.getInstance(this).requestLocation(null, false)
    }

    /**
     * 141 brings the user back to onActivityResult, which checks services and permission again.
     */
    fun openLocationSettings() {
        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 141)
    }

    /**
     * Returns true only when location services are on and permission is held. Otherwise it asks
     * for the permission when forced or when the system would not show a rationale, and returns
     * false; the caller then waits for onRequestPermissionsResult.
     */
    fun requestLocationIfNeeded(forceRequest: Boolean): Boolean {
        val servicesEnabled = checkLocationEnabled(false)


        if (servicesEnabled) {
            if (PermissionUtils.hasLocationPermission(this)) {
                return true
            }
            val shouldRequest = (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION))


            // Without a rationale (a first request, or "don't ask again"), the request goes
            // straight out. With one, it goes out only when forced.
            if (forceRequest || !shouldRequest) {
                this.requestLocationPermission()
            }
        }
        return false
    }

    /**
     * Returns true at once when location services are on. Otherwise it builds the services dialog
     * once and returns false, whether or not the dialog appears.
     */
    fun checkLocationEnabled(showDialog: Boolean): Boolean {
        if (PermissionUtils.isLocationEnabled(this)) {
            return true
        }


        if (locationDialog == null) {
            val sharedPrefs = getSharedPreferences(
                "PREFERENCES_LOCATION_REQUEST",
                Context.MODE_PRIVATE
            )
            // A value of -1 means no refusal has been stored.
            val refusedTime = sharedPrefs.getLong("refused_location_time", -1L)


            val now = System.currentTimeMillis()


            // A refusal within the last 30 minutes suppresses the dialog unless forced
            if (refusedTime != -1L && refusedTime > (now - 1800000L)
                && !showDialog
            ) {
                // Example: a refusal at 10:00 and a call at 10:20 without showDialog end here. At
                // 10:40 the dialog is built.
                this.onLocationDenied()
                return false
            }


            // Cancel and yes both go to BottomSheetComponents listeners bound to this screen. The
            // dialog is then shown from the main thread.
            locationDialog = AppUtils.createDialogBuilder(this)
                .setTitle(R.string.gps_title)
                .setMessage(this.getGpsRulesMessage())
                .setNeutralButton(
                    R.string.global_cancel, BottomSheetComponents(this, 5)
                )
                .setPositiveButton(
                    R.string.global_yes, BottomSheetComponents(this, 6)
                )
                .create()


            runOnUiThread(UiTask(this, 2))
        }
        return false
    }

    /**
     * Returns true only when services are on and permission is held. Without a rationale the
     * permission is asked for directly. With one, an indefinite snackbar offers to allow it.
     */
    fun ensureLocationPermission(): Boolean {
        if (!checkLocationEnabled(false)) {
            return false
        }
        if (!PermissionUtils.hasLocationPermission(this)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            ) {
                requestLocationPermission()
                return false
            }
            // The content view exists once a layout is set. The snackbar attaches to it.
            val view = findViewById<View>(android.R.id.content)!!
            val snackbar = Snackbar.make(
                view,
                view.resources.getText(R.string.location_required),
                Snackbar.LENGTH_INDEFINITE
            )
            snackbar.setAction(R.string.global_to_allow, PermissionClickListener(this, 7))
            snackbar.show()
            return false
        }
        return true
    }

    /**
     * When the system asks for a rationale, a warning dialog comes first and its allow button asks
     * under 10. Otherwise the request goes straight out. Either way the answer reaches
     * onCameraGranted or onCameraDenied.
     */
    fun requestCameraPermission() {
        Log.w("HERE>>", "Camera permission is not granted. Requesting permission")
        val permissions =
            arrayOf<String>(Manifest.permission.CAMERA)


        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.CAMERA
            )
        ) {
            AppUtils.createDialogBuilder(this)
                .setTitle(
                    getString(R.string.global_dialog_warning_title)
                )
                .setMessage(getString(R.string.camera_warning))
                .setPositiveButton(
                    R.string.global_to_allow,
                    { _, _ -> ActivityCompat.requestPermissions(this, permissions, 10) }
                )
                .setNeutralButton(
                    R.string.global_cancel,
                    BottomSheetComponents(this, 0)
                )
                .setOnDismissListener(DismissDialogListener())
                .create().also {
                    if (!this.isFinishing) {
                        it.show()
                    }
                }
        } else {
            ActivityCompat.requestPermissions(this, permissions, 10)
        }
    }

    /**
     * API 26 and up opens the settings of the alert channel. Older versions try the app's
     * notification settings, then its details page, and finally show a dialog with manual
     * instructions.
     */
    fun openNotificationSettings() {
        if (Build.VERSION.SDK_INT >= 26) {
            val intent = Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS")
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
            intent.putExtra("android.provider.extra.CHANNEL_ID", getString(R.string.alerts_channel_id))
            startActivity(intent)
            return
        }
        // The extras are set both in the old app_package/app_uid form and in the newer form, so
        // different system settings apps can read them.
        val intent = Intent()
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
        intent.putExtra("app_package", packageName)
        intent.putExtra("app_uid", applicationInfo.uid)
        intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
        val packageManager: PackageManager = this.packageManager
        // resolveActivity checks that some activity handles the intent, so startActivity does not
        // throw.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
            return
        }
        val detailsIntent = Intent()
        detailsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
        detailsIntent.addCategory("android.intent.category.DEFAULT")
        detailsIntent.setData(Uri.parse("package:" + packageName))
        if (detailsIntent.resolveActivity(packageManager) != null) {
            startActivity(detailsIntent)
            return
        }
        val dialog = AppUtils.createDialogBuilder(this)
            .setTitle(R.string.alert_settings_navigation_title)
            .setMessage("Para receber as Notificações, acesse o aplicativo \"Configurações\" e habilite as notificações para o aplicativo Estaciona Mais.")
            .setPositiveButton(R.string.global_ok, DismissDialogListener(5)).create()
        if (!this.isFinishing) {
            dialog.show()
        }
    }

    /**
     * Permission and result hooks called from onActivityResult and onRequestPermissionsResult. The
     * base does nothing in them.
     */
    open fun onPhoneStateGranted() {
    }

    open fun onReadPhoneStateGranted() {
    }

    open fun onCameraGranted() {
    }

    open fun onCameraDenied() {
    }

    open fun onLocationDenied() {
    }

    open fun onLocationGranted() {
    }

    /**
     * shouldForceLogin true opens the login step; false opens registration, since isRegister is
     * its negation. The result 601 is not handled in the base.
     */
    fun openAccountScreen(shouldForceLogin: Boolean) {
        val intent =
            Intent(this, AccountUserActivity::class.java)
        intent.putExtra("USER_EXTRA", this.currentUser)
        intent.putExtra("shouldForceLogin", shouldForceLogin)
        intent.putExtra("isRegister", !shouldForceLogin)
        startActivityForResult(
            intent, 601
        )
        this.animateForwardTransition()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: LogoutEvent) {
        // The sticky event is removed first, so it is handled once and screens that register later
        // do not clear the session again.
        EventBus.getDefault().removeStickyEvent(event)


        clearSessionData()
    }

    /**
     * Logs only the reply to this screen's own read request.
     */
    @Subscribe
    fun onEvent(event: StatusEvent) {
        if (event.target === inboxReadEvent) {
            Log.i("READ-INBOX", "InboxItemReadedEvent " + event)
        }
    }

    @Subscribe
    fun onEvent(event: InboxReadFailedEvent) {
        if (event.request === inboxReadEvent) {
            Log.i("READ-INBOX", "ReadInboxItemErrorEvent " + event)
        }
    }

    /**
     * Posts a GpsRequestEvent, and from then on each onStop removes the location updates.
     */
    fun markNeedsSync() {
        this.needsSync = true
        EventBus.getDefault().post(GpsRequestEvent())
    }

    /**
     * The user is read and its document saved before Realm is cleared, so the document is still
     * available after logout. Then a placeholder event is posted and the stored data is removed in
     * one transaction.
     */
    open fun clearSessionData() {
        AppCache.cache.clear()
        val user = SessionManager2.getCurrentUser()
        AppUtils.saveLogoutDocument(this, user?.document)
        val event = PlaceholderRecord()
        EventBus.getDefault().post(event)
        val realm = Realm.getDefaultInstance()
        try {
            // On failure Realm is still closed, any exception from the close is added as
            // suppressed, and the original error is thrown again.
            realm.executeTransaction(AccountActionHandler(this))
        } catch (e: Throwable) {
            try {
                realm.close()
            } catch (ignored: Throwable) {
                e.addSuppressed(ignored)
            }
            throw e
        }
        // onLoadingFinished is reached only when the transaction succeeded.
        realm.close()
        this.onLoadingFinished()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: TermsRequiredEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        // termsShown is shared by all screens, so the terms page opens once per process even when
        // several screens receive the event.
        if (AppUtils.termsShown) {
            return
        }
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("title", this.getString(R.string.global_terms_title))
        intent.putExtra("url", this.getString(R.string.webview_url) + "/termos-de-uso.html")
        intent.putExtra("termsTutorial", false)
        intent.putExtra("forceOptIn", true)
        startActivity(intent)
        AppUtils.termsShown = true
    }

    @Subscribe
    fun onEvent(event: RequestResultEvent) {
        val source = event.target
    }

    /**
     * "email" selects the email change; any other value selects the phone number change. Example:
     * "email" opens the change-email page with "/?callback_url=" followed by the app's own link
     * for change-email.
     */
    fun openChangeContact(change: String) {
        val email = change == "email"
        val callbackType = if (email) "change-email" else "change-phone-number"
        val deepLink = "estaciona-mais://$callbackType"


        var signupUrl =
            this.getString(if (email) R.string.base_web_change_email else R.string.base_web_change_phone_number)
        signupUrl += "/?callback_url=$deepLink"
        val screenName =
            if (email) R.string.screen_forgot_password_change_email else R.string.screen_forgot_password_change_phone_number
        val buttonTracking =
            if (email) "change_email_button" else "change_phone_number_button"


        ComposeSpacers.customTabs().openUrl(this, Uri.parse(signupUrl))
        AnalyticsTracker.getInstance(this).showDialog(
            this,
            AnalyticsTracker.buildDialog(null, screenName, this)
        )
        AnalyticsTracker.getInstance(this).trackEvent(buttonTracking)
    }

    /**
     * Only removes the sticky event, so it is not delivered again to screens that register later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ValidationSuccess) {
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * The target must be a ReferrerPromotion, because the cast throws for anything else. Its uid
     * is stored for a later step.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReferrerPromotionEvent) {
        EventBus.getDefault().removeStickyEvent(event)


        AppUtils.setPrefString(
            this, "PREFS_UTILS", "REFERRER_PROMOTION_UID",
            (event.target as ReferrerPromotion).uid
        )
    }

    /**
     * Removes the sticky event, then accepts the user only when the reply answers this screen's
     * login or social login request. It then clears the helper's "LOGIN" state. Subclasses
     * override it to continue their flow.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Throws(IOException::class)
    open fun onEvent(event: UserEvent2) {
        EventBus.getDefault().removeStickyEvent(event)
        val source = event.target
        if (source != null) {
            val user = event.user
            if (user != null && (source === this.loginTag || source === this.socialLogin)) {
                this.currentUser = user
                loginHelper!!.clear("LOGIN", null)
            }
        }
    }

    /**
     * Acts only on this screen's login request. 406 is tracked and then shown either as an alert
     * or, when silent, as the invalid-data error. 403 shows the connection advice. Every other
     * failure shows the response error.
     */
    @Subscribe
    open fun onEvent(event: LoginFailedEvent) {
        val source = event.request
        val response = event.response


        if (source === this.loginTag) {
            this.hideLoading()


            // A 406 response is tracked before either dialog, so both the silent and the
            // non-silent case are counted.
            if (response != null && response.raw().code == 406) {
                AnalyticsTracker.getInstance(this)
                    .trackEvent4("Login", "Warning", "invalid-login", "")

                if (!event.silent) {
                    val message = this.getString(R.string.global_login_error_406)
                    DialogUtils
                        .showAlert(
                            this,
                            null,
                            message,
                            1,
                            errorHandler,
                            logTag,
                            null
                        )
                    return
                }
                DialogUtils.showError(
                    1, this,
                    this.getString(R.string.login_invalid_data_error_message),
                    null
                )
                return
            }
            if (response != null && response.raw().code == 403) {
                DialogUtils.showSimpleAlert(
                    this, "Acesso negado.",
                    "Certifique-se de desligar qualquer VPN que esteja ativa no momento ou reinicie a sua conexão com a internet.",
                    1, logTag
                )
                return
            }
            DialogUtils.showResponseError(
                this, event, 1,
                logTag
            )
        }
    }

    /**
     * Only a failure that carries data opens the email validation, built from its trusted-device
     * sheet. Without data, only the loading view is hidden.
     */
    @Subscribe
    open fun onEvent(event: SyncFailure) {
        this.hideLoading()
        val data = event.meta
        if (data != null) {
            val sheet = parseTrustedDeviceSheet(data)
            this.openValidateEmail(currentUser, sheet)
        }
    }

    /**
     * A null meta gives a null sheet, which then always leads to the code request screen.
     */
    @Subscribe
    open fun onEvent(event: LoginDeviceValidationEvent) {
        this.hideLoading()
        val sheet = parseTrustedDeviceSheet(event.meta)
        this.openOtpScreen(currentUser, false, sheet)
    }

    /**
     * The request must be a UserSession. Its user fills currentUser only when that is empty, and
     * the OTP screen then opens as a registration.
     */
    @Subscribe
    open fun onEvent(event: UpgradeRequiredFailure) {
        this.hideLoading()
        if (this.currentUser == null) {
            this.currentUser = (event.request as UserSession).user
        }
        val sheet = parseTrustedDeviceSheet(event.meta)
        this.openOtpScreen(currentUser, true, sheet)
    }

    /**
     * The same path as SyncFailure: data opens the email validation.
     */
    @Subscribe
    fun onEvent(event: ReceiptFailureEvent) {
        this.hideLoading()
        val data = event.meta
        if (data != null) {
            val sheet = parseTrustedDeviceSheet(data)
            this.openValidateEmail(currentUser, sheet)
        }
    }

    /**
     * A social login that needs a code opens the OTP screen as a login, not as a registration.
     */
    @Subscribe
    fun onEvent(event: SocialLoginOtpRequiredEvent) {
        this.hideLoading()
        val sheet = parseTrustedDeviceSheet(event.meta)
        this.openOtpScreen(currentUser, false, sheet)
    }

    /**
     * 403, 404 and 409 keep the user and open the registration step of the account screen. Any
     * other code, or no response at all, clears currentUser and shows the response error.
     */
    @Subscribe
    fun onEvent(event: SocialLoginFailedEvent) {
        this.hideLoading()
        val response = event.response


        if (response != null) {
            when (response.raw().code) {
                403 -> {
                    this.openAccountScreen(false)
                }
                404, 409 -> {
                    val user = this.currentUser
                    if (user != null) {
                        user.socialProvider = user.socialProvider
                    }
                    this.openAccountScreen(false)
                }
                else -> {
                    this.currentUser = null
                    DialogUtils.showResponseError(
                        this,
                        event,
                        1,
                        logTag
                    )
                }
            }
        } else {
            this.currentUser = null
            DialogUtils.showResponseError(
                this, event, 1,
                logTag
            )
        }
    }

    /**
     * The sticky event is not removed, so every screen that registers later also goes to the
     * welcome screen. goToWelcome makes each screen react only once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: CancelledEvent) {
        Log.e("ApiClient", "[BaseActivity] UserLoggedOutEvent!!")
        goToWelcome(false)
    }

    /** The help channel on WhatsApp (a toolbar's HELP action); the number is R.string.whatsapp_help_phone. */
    fun openWhatsAppHelp() {
        openWhatsApp(null, getString(R.string.whatsapp_help_phone))
    }

    fun openWhatsApp(deepLinkUrl: String?, fallbackPhone: String?) {
        val pm: PackageManager = this.getPackageManager()
        var url = deepLinkUrl
        if (url == null || !url.contains("http")) {
            url =
                "https://api.whatsapp.com/send?phone=" + (if (fallbackPhone != null) fallbackPhone else url)
        }
        try {
            val sendIntent = Intent("android.intent.action.VIEW")
            sendIntent.setData(Uri.parse(url))

            // The first resolving activity whose package contains "com.whatsapp" is targeted
            // directly. If none matches, the intent stays implicit for any viewer.
            val packages = pm.queryIntentActivities(sendIntent, 0)
            for (packageInfo in packages) {
                val packName = packageInfo.activityInfo.packageName
                if (packName.lowercase(Locale.getDefault()).contains("com.whatsapp")) {
                    sendIntent.setClassName(
                        packageInfo.activityInfo.packageName,
                        packageInfo.activityInfo.name
                    )
                    break
                }
            }
            startActivity(sendIntent)

            animateForwardTransition()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception while starting, an ActivityNotFoundException included, is reported as
            // the app not being installed.
            DialogUtils.showError(
                1, this,
                "Você precisa ter o WhatsApp instalado.", logTag
            )
        }
    }

    // The checkout that buying and activating run through; the payment screens override its hooks.
    // startPurchase opens the payment confirmation; its result (235, or 321 from the method
    // selection) comes back as an OrderPaymentRequest to submitPayment, where the screen posts its
    // order. An order in AUTH_FINGERPRINT or AUTH_CHALLENGE goes through the card authentication
    // (payment/3ds) and comes back to onOrderCreated; a retry or reload is onConnectivityChanged.
    @JvmField
    var orderPaymentRequest: OrderPaymentRequest? = null
    /** The 3DS request in flight; replies to any other are ignored. */
    @JvmField
    var authenticationRequest: Any? = null

    @JvmOverloads
    fun startPurchase(request: ProductBuyRequest?, requestCode: Int, paymentProfiles: ArrayList<PaymentProfile>? = null) {
        val intent = Intent(this, ProductBuyDialog::class.java)
        intent.putExtra("paymentProfiles", paymentProfiles)
        intent.putExtra("productBuyRequest", request)
        intent.putExtra("paymentType", request?.paymentType)
        intent.putExtra("paymentMethod", request?.paymentMethod)
        intent.putExtra("product", request?.product)
        intent.putExtra("productOrder", request?.productOrder)
        request?.marketPlaceValue?.let { intent.putExtra("MARKET_PLACE_ITEM_VALUE", it) }
        request?.marketPlaceQuantity?.let { intent.putExtra("MARKET_PLACE_QUANTITY", it) }
        startActivityForResult(intent, requestCode)
    }

    /** The choices the payment screens hand back (ProductBuyDialog, SelectPaymentMethodActivity). */
    fun paymentRequestFrom(data: Intent): OrderPaymentRequest {
        // A result without a profile keeps the previous paymentProfile.
        data.getParcelableExtra<PaymentProfile>("selectedPaymentProfile")?.let { paymentProfile = it }
        // Example: a "business" profile in any case gives false. PERSONAL, or no profile at all (a
        // null type does not equal "BUSINESS"), gives true.
        val request = OrderPaymentRequest(!paymentProfile?.type.equals("BUSINESS", true))
        request.paymentMethod = data.getParcelableExtra("paymentMethod")
        // methodId accepts any numeric extra, Int or Long, and otherwise falls back to the chosen
        // method's id.
        request.methodId = (data.extras?.get("methodId") as? Number)?.toLong() ?: request.paymentMethod?.id
        // A bank slip for a tag order comes back as TYPE_EXTRA "BANKSLIP" (methodId -1).
        request.paymentMethodType = data.getStringExtra("TYPE_EXTRA")
        request.productOrder = data.getParcelableExtra("productOrder")
        request.product = data.getParcelableExtra("product")
        request.monthlyPayment = data.getParcelableExtra("selectedMonthlyPayment")
        request.activationId = data.getParcelableExtra<ProductBuyRequest>("productBuyRequest")?.activationId
        return request
    }

    /**
     * The base only records the request. Payment screens override this to post their order.
     */
    open fun submitPayment(request: OrderPaymentRequest?, body: PaymentFingerprintBody?) {
        if (request != null) orderPaymentRequest = request
    }

    /** A wallet payment goes ahead only when Google Pay is ready; otherwise the screen stays. */
    open fun validatePayment(method: PaymentMethod?, request: OrderPaymentRequest?, body: PaymentFingerprintBody?): Boolean {
        // isGooglePayReady is true for methods that are not wallet payments, so only a wallet
        // payment that is not ready stops here.
        if (isGooglePayReady(method)) return true
        hideLoading()
        return false
    }

    /** The order after its card authentication (or as the server returned it). */
    open fun onOrderCreated(order: Order?) {}

    /**
     * The loading view is hidden, then connection errors show the retry view and others the error
     * dialog.
     */
    open fun onAuthenticationFailed(result: ApiResult) {
        hideLoading()
        handleNetworkError(result)
    }

    /**
     * TimedText carries the order id as its timestamp and the category as its message, which
     * onFingerprintData reads back. The posted object is the identity key that later replies must
     * match.
     */
    fun startFingerprintAuthentication(orderId: Long?, category: String?) {
        if (orderId == null) return
        showLoading()
        authenticationRequest = TimedText(orderId, category)
        EventBus.getDefault().post(authenticationRequest)
    }

    /**
     * The same as the fingerprint step, with a TimedCode request as the key for
     * PaymentChallengeEvent.
     */
    fun startChallengeAuthentication(orderId: Long?, category: String?) {
        if (orderId == null) return
        showLoading()
        authenticationRequest = TimedCode(orderId, category)
        EventBus.getDefault().post(authenticationRequest)
    }

    @Subscribe
    fun onFingerprintData(event: PaymentFingerprintEvent) {
        // Replies to another screen's request, or to an older request of this screen, are dropped
        // here.
        val request = event.target as? TimedText ?: return
        if (request !== authenticationRequest) return
        val extras = Bundle()
        extras.putLong("orderId", request.timestamp)
        extras.putString("category", request.message)
        val fingerprint = event.fingerprint
        // With fingerprint data, the work goes to ActivityHolder2 on AsyncTask's background
        // executor. Without it, onFingerprintReady runs at once with no body.
        if (fingerprint != null) AsyncTask.execute(ActivityHolder2(this, fingerprint, extras))
        else onFingerprintReady(extras, null)
    }

    /** The device data of the order's fingerprint step (none without it) is sent with the order. */
    open fun onFingerprintReady(extras: Bundle, fingerprintBody: PaymentFingerprintBody?) {
        // The posted event becomes the new key, so only the FingerprintSubmittedEvent for it
        // continues the chain. A missing body is sent as an empty PaymentFingerprintBody.
        authenticationRequest = PaymentFingerprintEvent2(
            extras.getLong("orderId"), extras.getString("category"), fingerprintBody ?: PaymentFingerprintBody()
        )
        EventBus.getDefault().post(authenticationRequest)
    }

    /**
     * The reply must answer the current TimedCode. The PaymentTransaction it posts replaces the
     * key for the OrderUpdateEvent that follows.
     */
    @Subscribe
    fun onChallengeData(event: PaymentChallengeEvent) {
        val request = event.target as? TimedCode ?: return
        if (request !== authenticationRequest) return
        // The challenge is the 3DS2 SDK's screen, which is not served (README): the stand-in
        // answers "N" (not authenticated), and the server's order tells the outcome.
        authenticationRequest = PaymentTransaction(request.timestamp, request.code, "N")
        EventBus.getDefault().post(authenticationRequest)
    }

    /**
     * Continues only for the submission of the current fingerprint request.
     */
    @Subscribe
    fun onAuthenticatedOrder(event: FingerprintSubmittedEvent) {
        if (event.target === authenticationRequest) continueAuthentication(event.order)
    }

    /**
     * The sticky update is removed only when it matches, so an update meant for another screen's
     * request stays for that screen.
     */
    @Subscribe(sticky = true)
    fun onAuthenticatedOrder(event: OrderUpdateEvent) {
        if (event.target !== authenticationRequest) return
        EventBus.getDefault().removeStickyEvent(event)
        continueAuthentication(event.updatedOrder)
    }

    /**
     * Clears the key first. An order still in AUTH_CHALLENGE starts the challenge step with a new
     * key. Any other status, a null order included, ends in onOrderCreated.
     */
    private fun continueAuthentication(order: Order?) {
        authenticationRequest = null
        if (order?.status == "AUTH_CHALLENGE") startChallengeAuthentication(order.id, order.category)
        else onOrderCreated(order)
    }

    /**
     * The four failure events all go through failAuthentication, which ignores failures of any
     * other request.
     */
    @Subscribe
    fun onAuthenticationError(event: PaymentFingerprintFailed) = failAuthentication(event)
    @Subscribe
    fun onAuthenticationError(event: FingerprintSubmitFailedEvent) = failAuthentication(event)
    @Subscribe
    fun onAuthenticationError(event: RetryFailedEvent) = failAuthentication(event)
    @Subscribe(sticky = true)
    fun onAuthenticationError(event: PixFailureEvent) {
        // A sticky PIX failure is removed only when it belongs to the current request. Foreign
        // ones stay for their own screen.
        if (event.request === authenticationRequest) EventBus.getDefault().removeStickyEvent(event)
        failAuthentication(event)
    }

    private fun failAuthentication(result: ApiResult) {
        // The key is cleared before the hook runs, so late replies to the failed request are
        // ignored.
        if (result.request !== authenticationRequest) return
        authenticationRequest = null
        onAuthenticationFailed(result)
    }

    /**
     * A null method, or one without a wallet, is not a wallet payment and counts as ready. Without
     * the service's ready event the answer is false. Otherwise the wallet must be exactly
     * "GOOGLEPAY" and reported ready.
     */
    fun isGooglePayReady(paymentMethodDetail: PaymentMethod?): Boolean {
        if (paymentMethodDetail == null) return true
        if (paymentMethodDetail.wallet == null) return true
        val application = (this.getApplication()) as App
        val googlePay: GooglePayService.GooglePayIsReadyEvent =
            application.googlePayService?.googlePayIsReadyEvent ?: return false

        return "GOOGLEPAY" == paymentMethodDetail.wallet && googlePay.isReady
    }

    fun openPlayStore() {
        // Every ".dev" is removed, so a development build such as "com.x.app.dev" opens the
        // listing of "com.x.app".
        val appPackageName: String = this.getPackageName().replace(".dev", "")
        var intent: Intent
        try {
            intent = Intent(
                (Intent.ACTION_VIEW),
                Uri.parse("market://details?id=$appPackageName")
            )
            // Without a store app, the market link does not resolve, and the catch switches to the
            // web listing.
            if (intent.resolveActivity(this.packageManager) == null) throw ActivityNotFoundException()
        } catch (anfe: ActivityNotFoundException) {
            intent = Intent(
                (Intent.ACTION_VIEW),
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
            )
        }
        // If neither link resolves, nothing opens.
        if (intent.resolveActivity(this.packageManager) != null) {
            startActivity(intent)
        }
    }

    companion object {
        /** The request code of the Google Pay sheet (AutoResolveHelper.resolveTask). */
        const val LOAD_PAYMENT_DATA_REQUEST_CODE = 991

        // Extra naming the screen that a launched screen redirects to once it is shown.
        const val EXTRA_SCREEN = "EXTRA_SCREEN"

        // Marks an input of a form with several errors; an input that passes its check is left as
        // it is.
        @JvmStatic
        fun highlightError(input: FormMaskedInputView?) {
            // A null input or an input that is already valid is left unchanged.
            if (input != null && !input.isValid) {
                input.showError()
            }
        }

        /** highlightError under the name RegisterUserPasswordActivity calls. */
        @JvmStatic
        fun markFieldError(input: FormMaskedInputView?) = highlightError(input)

        /**
         * Builds an order from a product or from loose values. With a product, its id (only when
         * positive), cads and total replace the loose values, and the type defaults to "CAD". A
         * positive total argument still overrides the product's total.
         */
        @JvmStatic
        fun buildProductOrder(
            product: Product?,
            cads: Int?,
            total: Float?,
            fee: Float?,
            type: String?
        ): ProductOrder {
            var productId: Long? = null
            var quantity: Int? = cads
            // Without a product, zero or negative cads become null.
            if (quantity == null || quantity <= 0) {
                quantity = null
            }
            var productTotal: Float? = 0.0f
            var orderType = type
            if (product != null) {
                if ((product.getId() ?: 0L) > 0L) {
                    productId = product.getId()
                }
                quantity = product.getCads()
                productTotal = product.getTotal()
                if (orderType == null) {
                    orderType = "CAD"
                }
            }
            // Example: a product total of 20.0 with total 25.0 gives 25.0. A total of 0 or null
            // gives 20.0. With no product and no total the result is 0.0.
            val finalTotal = if (total != null && total > 0.0f) total else productTotal
            return ProductOrder(productId, quantity, finalTotal, fee, orderType, false)
        }

        // Returns the last selected personal or business profile
        @JvmStatic
        fun findSelectedProfile(list: ArrayList<*>?): PaymentProfile? {
            // Every item must be a PaymentProfile, because the cast throws otherwise. When several
            // profiles are selected, the last one in the list wins.
            var profile: PaymentProfile? = null
            if (list != null) {
                for (item in list) {
                    val candidate = item as PaymentProfile
                    if ((candidate.type.equals("PERSONAL", ignoreCase = true)
                                || candidate.type.equals("BUSINESS", ignoreCase = true))
                        && candidate.selected
                    ) {
                        profile = candidate
                    }
                }
            }
            return profile
        }

        /**
         * Example: city code "CWB" appends the base link followed by "cwb". A code such as "SAO"
         * appends the base link followed by "instalar".
         */
        @JvmStatic
        fun buildShareMessage(): String {
            val message = AppUtils.getRemoteString("share_msg")
            val cityCode = SessionManager3.getCityCode()
            val baseUrl = AppUtils.getRemoteString("share_base_url")
            val installUrl = baseUrl + "instalar"
            val cityUrl = baseUrl + cityCode.lowercase(Locale.getDefault())
            val hasCityPage = cityCode == "BHZ" || cityCode == "CWB" || cityCode == "FTZ" || cityCode == "SSA"
            return message + "\n" + (if (hasCityPage) cityUrl else installUrl)
        }

        /**
         * A null map gives null. Missing keys become null fields. A value that is not a String
         * throws on its cast.
         */
        @JvmStatic
        fun parseTrustedDeviceSheet(map: Map<*, *>?): TrustedDeviceSheet? {
            if (map == null) {
                return null
            }
            val title = if (map["title"] != null) map["title"] as String else null
            val text = if (map["text"] != null) map["text"] as String else null
            val email = if (map["email"] != null) map["email"] as String else null
            val maskedPhoneNumber = if (map["maskedPhoneNumber"] != null) map["maskedPhoneNumber"] as String else null
            val maskedEmail = if (map["maskedEmail"] != null) map["maskedEmail"] as String else null
            val actionLabel = if (map["actionLabel"] != null) map["actionLabel"] as String else null
            // The constructor takes maskedEmail before maskedPhoneNumber, the reverse of the order
            // in which they are read.
            return TrustedDeviceSheet(title, text, email, maskedEmail, maskedPhoneNumber, actionLabel)
        }

        /**
         * Decides what follows a login or registration step. A forgotten-password registration or
         * DEBUG navigates on directly. Otherwise a user is required.
         */
        @JvmStatic
        fun handleFingerPrintAuth(activity: BaseActivity2, target: String, user: User?) {
            if (target == "FORGOT_NEW_REGISTER" || target == "DEBUG") {
                activity.navigateAfterLogin()
            } else if (user != null) {
                val document = user.document
                val password = user.password


                if (target == "LOGIN") {
                    val key = "KEY_FINGERPRINT_DOCUMENT_CREDENTIALS_" + document
                    // A login whose document already has a stored credential, and that still has
                    // the password, returns at once. Otherwise the biometric step runs; with a
                    // null password it loads the stored credential.
                    if (AppUtils.hasFingerprintKey(activity, key) && password != null) {
                        activity.returnToPreviousOrMain()
                    } else {
                        activity.startBiometricAuth(password, document, "KEY_FINGERPRINT_DOCUMENT_CREDENTIALS_")
                    }
                } else if (target == "REGISTER") {
                    // A registration with a password saves it behind biometrics. Without one it
                    // navigates on directly. Other targets do nothing.
                    if (password != null) {
                        activity.startBiometricAuth(password, document, "KEY_FINGERPRINT_DOCUMENT_CREDENTIALS_")
                    } else {
                        activity.navigateAfterLogin()
                    }
                }
            }
        }

        /** Enables or disables the view and, for a group, every view in it. */
        @JvmStatic
        fun setViewEnabled(view: View, enabled: Boolean) {
            view.isEnabled = enabled
            if (view is android.view.ViewGroup) {
                // Recurses into nested groups, so every view in the tree gets the same state.
                for (i in 0 until view.childCount) setViewEnabled(view.getChildAt(i), enabled)
            }
        }

        @JvmStatic
        fun setViewVisibility(view: View, visible: Boolean) = setViewVisible(view, visible)

        @JvmStatic
        fun setViewVisible(view: View, visible: Boolean) {
            // Delegates to ViewAnimator with the inverse flag. Its last argument is false.
            ViewAnimator.setHidden(view, !visible, false)
        }
    }
}
