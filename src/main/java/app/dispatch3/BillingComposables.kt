package app.dispatch3

import android.content.res.Configuration
import android.text.style.StyleSpan
import android.util.Log
import android.window.OnBackInvokedDispatcher

import br.com.dormerix.zonaazul.activity.ForgotPasswordActivity
import br.com.dormerix.zonaazul.activity.InsurerRequestQuoteActivity
import br.com.dormerix.zonaazul.activity.OTPRequestCodeActivity
import br.com.dormerix.zonaazul.activity.RegisterInfoActivity
import br.com.dormerix.zonaazul.activity.SendMailActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormInputActivity
import br.com.dormerix.zonaazul.model.AddressSearchResult
import br.com.dormerix.zonaazul.utils.DialogUtils

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.firebase.datatransport.TransportRegistrar

import kotlin.reflect.KProperty

import app.base.BaseActivity2
import app.dispatch4.WindowInsetsModule
import app.leak.LeakTracker
import app.location.GeoLocationManager
import app.location.LocationHistory
import app.ui.callbacks2.ModuleSpec
import app.ui.widgets.StringMatcher
import sync.SyncCallback
import cues.CueConsumer
import hooks.LifecycleHook
import logging.Logger
import events.EventHolder
import session.SessionFeature
import activitytracker.ActivityTracker
import crash.CrashHandler
import frametracker.FrameTracker
import connectivity.ConnectivityMonitor
import reports.ReportObserver
import results.ResultCallback
import modules.ModuleConfig
import defaults.DefaultModule
import app.ui.callbacks2.ModuleProvider
import components.EventListener2
import app.pay.GooglePayException
import tasks.CompleteListener
import tasks.CompletedTask
import tasks.FailureListener
import tasks.SuccessListener

// `tag` selects which of the bundled callback behaviours this instance performs.
class BillingComposables(val tag: Int) : CueConsumer, LifecycleHook, ReportObserver,
    ResultCallback,
    ModuleProvider, FailureListener, StringMatcher, SuccessListener, CompleteListener,
    EventListener2 {
    /**
     * Every behaviour keyed on 13 falls to the default branches: ConnectivityMonitor in
     * setEnabled, DefaultModule in createModules, the phone check in matches2.
     */
    constructor(activity: BaseActivity2) : this(13) {

    }

    // Matches the four-character codes "COMM" and "MLLT" (the last character is optional when mode is 2).
    override fun matchesCommandCode(mode: Int, first: Int, second: Int, third: Int, fourth: Int): Boolean {
        return first == 67 && second == 79 && third == 77 && (fourth == 77 || mode == 2) || (first == 77 && second == 76 && third == 76 && (fourth == 84 || mode == 2))
    }

    override fun accept(value: Any?) {
        val eventHolder: EventHolder = value as EventHolder
        eventHolder.event.javaClass
    }

    override fun apply(value: Any?): Any? {
        return value
    }

    override fun setEnabled(enabled: Boolean) {
        when (tag) {
            6 -> {
                // Every setEnabled branch does nothing when enabled is false or when LeakTracker
                // has blocked the feature's class.
                if (enabled && !LeakTracker.isBlocked(
                        SessionFeature::class.java
                    )
                ) {
                    try {
                        // The inner catch swallows any Exception from handing the callback to the
                        // executor. Only non-Exception Throwables reach the outer catch and
                        // handleError.
                        try {
                            Logger.getExecutor().execute(SyncCallback(8))
                        } catch (e: Exception) {
                            val logger: Logger = Logger
                        }
                    } catch (e: Throwable) {
                        LeakTracker.handleError(e, SessionFeature::class.java)
                    }
                }
                return
            }

            7 -> {
                if (enabled) {
                    val activityTracker: ActivityTracker = ActivityTracker
                    if (!LeakTracker.isBlocked(ActivityTracker::class.java)) {
                        try {
                            // The flag is set before start(), so if start() throws, enabled stays
                            // true and the error goes to handleError.
                            ActivityTracker.enabled = true
                            ActivityTracker.start()
                        } catch (th: Throwable) {
                            LeakTracker.handleError(th, ActivityTracker::class.java)
                        }
                    }
                }
                return
            }

            8 -> {
                if (enabled) {
                    val crashHandler: CrashHandler = CrashHandler

                    if (!LeakTracker.isBlocked(CrashHandler::class.java)) {
                        try {
                            val syncCallback: SyncCallback = SyncCallback(14)
                            // An Exception from execute is dropped silently. Only other Throwables
                            // are reported, against CrashHandler.
                            try {
                                Logger.getExecutor().execute(syncCallback)
                            } catch (e: Exception) {

                            }
                        } catch (th: Throwable) {
                            LeakTracker.handleError(th, CrashHandler::class.java)
                        }
                    }
                }
                return
            }

            9 -> {
                if (enabled) {
                    val frameTracker: FrameTracker = FrameTracker
                    if (!LeakTracker.isBlocked(FrameTracker::class.java)) {
                        try {
                            FrameTracker.enabled = true
                            FrameTracker.start()
                        } catch (th: Throwable) {
                            LeakTracker.handleError(th, FrameTracker::class.java)
                        }
                    }
                }
                return
            }

            else -> {
                if (enabled) {
                    val connectivityMonitor: ConnectivityMonitor = ConnectivityMonitor
                    if (!LeakTracker.isBlocked(ConnectivityMonitor::class.java)) {
                        try {
                            // The flag is set before start(), so it stays true if start() throws.
                            ConnectivityMonitor.enabled.set(true)
                            ConnectivityMonitor.start()
                        } catch (th: Throwable) {
                            LeakTracker.handleError(th, ConnectivityMonitor::class.java)
                        }
                    }
                }
                return
            }
        }
    }

    /**
     * Always returns a one-element array. Only tag 12 gets the window-insets module.
     */
    override fun createModules(): Array<ModuleSpec> {
        return when (tag) {
            12 -> {
                arrayOf<ModuleSpec>(WindowInsetsModule(ModuleConfig.DEFAULT, 16))
            }
            else -> {
                arrayOf<ModuleSpec>(DefaultModule())
            }
        }
    }

    /**
     * valid starts false, so a tag branch whose length checks all fail returns false.
     */
    override fun matches2(text: String, value: String?): Boolean {
        var valid = false
        when (tag) {
            14 -> {
                val DEFAULT_FLAG: Int = ForgotPasswordActivity.DEFAULT_FLAG;
                valid = DialogUtils.isValidEmail(value)
            }
            15 -> {
                val initialValue: Int = InsurerRequestQuoteActivity.initialValue
                Log.i("HERE>>>", "validateText: " + text)
                valid = DialogUtils.isValidPlate(text)
            }
            16 -> {
                val RESULT_CODE_CANCELED: Int =
                    OTPRequestCodeActivity.RESULT_CODE_CANCELED
                valid = DialogUtils.isValidPhone(value)
            }
            17 -> {
                val properties: Array<KProperty<*>> = RegisterInfoActivity.properties
                // value!! throws on null here. 14 and 18 are the lengths of a CPF and a CNPJ
                // written with their punctuation. Any other length is rejected without validating.
                if (value!!.length == 14) {
                    valid = DialogUtils.isValidCpf(value)
                } else if (value.length == 18) {
                    valid = DialogUtils.isValidCnpj(value)
                }
            }
            18 -> {
                val properties: Array<KProperty<*>> = RegisterInfoActivity.properties
                // Only the length is checked: any 11-character value passes, and null or empty
                // fails.
                if (value != null && !value.isEmpty() && value.length == 11) {
                    valid = true
                }
            }
            19 -> {
                val DEFAULT_RESULT: Int = SendMailActivity.DEFAULT_RESULT
                valid = DialogUtils.isValidEmail(value)
            }
            20 -> {
                val defaultFlag: Int = ZulFormInputActivity.DEFAULT_FLAG
                valid = DialogUtils.isValidEmail(value)
            }
            21 -> {
                val defaultFlag: Int = ZulFormInputActivity.DEFAULT_FLAG
                // The length of text chooses the validator, but the validator is run on value.
                // Lengths other than 11 or 14 give false.
                if (text.length == 11) {
                    valid = DialogUtils.isValidCpf(value)
                } else if (text.length == 14) {
                    valid = DialogUtils.isValidCnpj(value)
                }
            }

            22 -> {
                val defaultFlag: Int = ZulFormInputActivity.DEFAULT_FLAG
                valid = DialogUtils.isValidTime(value)
            }

            else -> {
                val defaultFlag: Int = ZulFormInputActivity.DEFAULT_FLAG
                valid = DialogUtils.isValidPhone(value)
            }
        }
        return valid
    }

    override fun onComplete(task: CompletedTask) {}

    override fun onFailure(e: Exception) {
        // Only GooglePayException is logged, with its status code. Any other failure is ignored.
        if (e is GooglePayException) {
            val exception: GooglePayException = e as GooglePayException
            Log.i("GeoLocationManager::", "Place not found: " + exception.status.code)
        }
    }

    override fun onSuccess(result: Any?) {
        // Class.cast throws ClassCastException if result is not this response type. A null result
        // fails on assignment to the non-null variable.
        val findAutocompletePredictionsResponse: FindAutocompletePredictionsResponse =
            FindAutocompletePredictionsResponse::class.java.cast(result)
        val labels: ArrayList<AddressSearchResult> = ArrayList<AddressSearchResult>()
        val it: java.util.Iterator<*> =
            findAutocompletePredictionsResponse.getAutocompletePredictions().iterator()
        while (it.hasNext()) {
            val prediction: AutocompletePrediction = it.next() as AutocompletePrediction
            val boldSpan: StyleSpan = GeoLocationManager.boldSpan
            // The full text is built without styling, while the primary and secondary text carry
            // the shared bold span. The last three fields are always empty.
            labels.add(
                AddressSearchResult(
                    prediction.getPlaceId(),
                    prediction.getFullText(null),
                    prediction.getPrimaryText(boldSpan),
                    prediction.getSecondaryText(boldSpan),
                    "",
                    "",
                    ""
                )
            )
            Log.i("GeoLocationManager::", prediction.getPlaceId())
            Log.i("GeoLocationManager::", prediction.getPrimaryText(null).toString())
        }
        // One LocationHistory is posted after the loop with every prediction, including an empty
        // list when nothing matched.
        val eventBus: org.greenrobot.eventbus.EventBus = org.greenrobot.eventbus.EventBus.getDefault()
        val locationHistory: LocationHistory = LocationHistory()
        locationHistory.items = labels
        eventBus.post(locationHistory)
    }

    override fun createRegistrar(container: vm.s_2): Any {
        // Only tags 26 and 27 pick another registrar. Every other tag uses a.
        return when (tag) {
            26 -> TransportRegistrar.c(container)
            27 -> TransportRegistrar.b(container)
            else -> TransportRegistrar.a(container)
        }
    }

    companion object {
        fun getColorMode(configuration: Configuration): Int {
            // Configuration.colorMode exists only from API level 26.
            return configuration.colorMode
        }

        fun asBackDispatcher(o: Any?): OnBackInvokedDispatcher? {
            // Class.cast returns null for null and throws ClassCastException for any other
            // non-dispatcher object.
            return OnBackInvokedDispatcher::class.java.cast(o)
        }

        fun setColorMode(configuration: Configuration, colorMode: Int) {
            // This mutates the passed Configuration in place and returns nothing.
            configuration.colorMode = colorMode
        }
    }
}
