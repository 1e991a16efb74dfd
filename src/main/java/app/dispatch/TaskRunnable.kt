/*
 * Runs one of 30 deferred actions, chosen by an integer kind, against a target object passed in as
 * Any. Callers pair a target of the type that kind expects with the kind; the primary constructor
 * takes both, and two secondary constructors fix the kind for an EventRelay. run() casts the
 * target to the type its branch needs and does that branch's work. No state is shared between
 * branches except what the target objects carry. The two persistence kinds take locks on the
 * target's fields and then do their file writes after releasing them.
 */
package app.dispatch

import a5.AudioSessionState
import a5.Logging
import a5.NetworkTypeUpdate
import a5.SessionIdUpdate
import a5.ThreadHandler
import android.content.Context
import android.content.SharedPreferences
import android.os.PowerManager
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.lifecycle.j1
import androidx.lifecycle.k1_2
import androidx.lifecycle.p0_2
import app.ui.widgets.DialogController
import app.ui.widgets.RetrieveMessageView
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchBankActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchCompanyActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchValueActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchVehicleModelActivity
import br.com.dormerix.zonaazul.activity.tag.old.TollTagRegisterCompleteShareActivity
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.TagCheckoutBody
import br.com.dormerix.zonaazul.utils.BannerLifecycleCallbacks
import br.com.dormerix.zonaazul.view.CountDownTimeView
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet
import bt.SessionUserData
import c7.ImageSaver
import c7.PlaybackView
import c7.u_2
import db.TagCheckoutBlock
import db.TagOrderViewModel
import dn.KeyValueSet
import dn.MetadataFileStore
import e0.JobHolder
import app.activity.results.EventRelay
import app.activity.results.PlayerFailureException
import app.activity.results.QueuedMessage
import app.activity.results.g0_2
import kotlinx.coroutines.launch
import f3.ListenerEvent
import f5.AnalyticsDispatcher
import app.core.AsciiText
import app.flow.BalanceState
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import o5.BandwidthEstimator
import o5.NetworkTypeListener
import o5.SampleWindow
import y1.Cancellable
import y4.AudioManagerProvider

/**
 * Runnable that performs one of several deferred tasks on [target], selected by [kind].
 */
class TaskRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Runnable {
    /**
     * Fixes the kind at 28, so run() sends an analytics event through the relay's dispatcher.
     */
    constructor(relay: EventRelay, i: Int) : this(relay as Any, 28)

    /**
     * Stores the message itself as target, not the relay, with kind 29, which reaches run()'s else
     * branch and delivers the message.
     */
    constructor(relay: EventRelay, message: QueuedMessage) : this(message, 29)

    /**
     * Takes the user id's value and clears its mark under the reference's lock, then writes to the
     * store after the lock is released. If the mark was not set, nothing is written. A null id is
     * passed to writeUserId as it is.
     */
    private fun persistUserId() {
        val userData: SessionUserData = target as SessionUserData
        val userId: AtomicMarkableReference<String?> = userData.userId as AtomicMarkableReference<String?>
        var changed = false
        var reference: String? = null
        synchronized(userId) {
            val marked: Boolean = userId.isMarked
            changed = false
            if (marked) {
                reference = userId.reference
                // Keeps the same value but clears the mark, so a later run with no new change
                // finds it unmarked and skips the write.
                userId.set(reference, false)
                changed = true
            } else {
                reference = null
            }
        }
        if (changed) {
            (userData.store as MetadataFileStore).writeUserId(userData.sessionId as String, reference)
        }
    }

    /**
     * Clears the pending slot, then under the task's lock snapshots the key set only if it is
     * marked. The snapshot is written with keysTask.b after both locks are released. If the set is
     * unmarked, no write happens.
     */
    private fun persistKeys() {
        val keysTask: com.google.firebase.messaging.n_2 = target as com.google.firebase.messaging.n_2
        val pending: AtomicReference<Any?> = keysTask.d as AtomicReference<Any?>
        var map: Map<String, String>? = null
        pending.set(null)
        synchronized(keysTask) {
            val current: AtomicMarkableReference<KeyValueSet?> = keysTask.c as AtomicMarkableReference<KeyValueSet?>
            if (current.isMarked) {
                val reference: KeyValueSet = current.reference as KeyValueSet
                synchronized(reference) {
                    // Copies into a new HashMap under the key set's own lock, so the snapshot
                    // stays fixed when the live keys change later, and wraps it unmodifiable
                    // before handing it to the writer.
                    map = Collections.unmodifiableMap(HashMap<String, String>(reference.keys))
                }
                // Same reference, mark cleared: the next run writes again only if something marks
                // the set in between.
                current.set(current.reference as KeyValueSet?, false)
            }
        }
        val snapshot: Map<String, String>? = map
        if (snapshot != null) {
            val userData: SessionUserData = keysTask.e as SessionUserData
            (userData.store as MetadataFileStore).writeKeys(userData.sessionId as String, snapshot, keysTask.b)
        }
    }

    /**
     * Each branch casts target to its own type, so a kind paired with the wrong target fails with
     * ClassCastException. Kind 29 and any unlisted value go to the else branch, which expects a
     * QueuedMessage.
     */
    override fun run() {
        when (kind) {
                0 -> { val handler: ActivityButtonHandler = target as ActivityButtonHandler
                    handler.handle()
            }
                1 -> { val update: NetworkTypeUpdate = target as NetworkTypeUpdate
                    // When get() returns null there is no listener, and the update is dropped
                    // without touching any meter.
                    val listener: NetworkTypeListener? = update.listenerRef.get() as NetworkTypeListener?
                    if (listener != null) {
                        val networkType: Int = update.observer.getNetworkType()
                        val meter: BandwidthEstimator = listener.meter
                        synchronized(meter) {
                            val counter: Int = meter.networkType
                            // The update proceeds only if the meter has no type yet (0) or resets
                            // on change, and also the type differs or no country is known.
                            // Example: stored 2, resetOnNetworkChange true, new 2, countryCode
                            // already set: skipped. Stored 0, new 3: proceeds.
                            if ((counter == 0 || meter.resetOnNetworkChange) && (counter != networkType || meter.countryCode == null)) {
                                // The new type is recorded even for 0, 1 and 8, which then skip
                                // the reset below.
                                meter.networkType = networkType
                                // Types 0, 1 and 8 keep the current estimate.
                                if (networkType != 1 && networkType != 0 && networkType != 8) {
                                    if (meter.countryCode == null) {
                                        val context: Context? = meter.context
                                        val telephonyManager: TelephonyManager? =
                                            context?.getSystemService("phone") as TelephonyManager?
                                        val networkCountryIso: String? =
                                            telephonyManager?.networkCountryIso
                                        // Uses the network country from the telephony service. It
                                        // falls back to the default locale's country when there is
                                        // no context, no telephony manager, or an empty ISO value.
                                        // Either way the result is upper-cased with AsciiText.
                                        meter.countryCode = if (context != null && telephonyManager != null &&
                                            !TextUtils.isEmpty(networkCountryIso)
                                        ) {
                                            AsciiText.toUpperCase(networkCountryIso!!)
                                        } else {
                                            AsciiText.toUpperCase(Locale.getDefault().country)
                                        }
                                    }
                                    meter.bitrateEstimate = meter.initialBitrateFor(networkType)
                                    val elapsedRealtime: Long = SystemClock.elapsedRealtime()
                                    // Flushes the current sample before restarting it. Elapsed
                                    // time counts only while streamCount > 0. Example: start
                                    // 10000, now 10750, one stream gives 750 ms with
                                    // sampleBytesTransferred bytes; with no streams it is 0.
                                    meter.reportSample(
                                        if (meter.streamCount > 0) (elapsedRealtime - meter.sampleStartTimeMs).toInt() else 0,
                                        meter.sampleBytesTransferred,
                                        meter.bitrateEstimate
                                    )
                                    // Restarts the sample period at the same instant that was
                                    // reported, and zeroes the byte and time totals, so later
                                    // samples count from the new network type.
                                    meter.sampleStartTimeMs = elapsedRealtime
                                    meter.sampleBytesTransferred = 0L
                                    meter.totalBytes = 0L
                                    meter.totalElapsedMs = 0L
                                    // Empties the sample window and resets its order, index and
                                    // weight, so no earlier sample feeds the new estimate.
                                    val window: SampleWindow = meter.sampleWindow
                                    window.samples.clear()
                                    window.sortOrder = -1
                                    window.nextSampleIndex = 0
                                    window.totalWeight = 0
                                }
                            }
                        }
                    }
            }
                2 -> { val holder: TaggedHolder = target as TaggedHolder
                    // Releases under the holder's lock. A null wake lock is skipped.
                    synchronized(holder) {
                        val wakeLock: PowerManager.WakeLock? = holder.wakeLock as PowerManager.WakeLock?
                        wakeLock?.release()
                    }
            }
                3 -> { val activity: TollTagRegisterCompleteShareActivity = target as TollTagRegisterCompleteShareActivity
                    val order: Order? = activity.order
                    // `== true` turns a null order or null flag into false; the order is read
                    // again for the second flag.
                    val showBrandAmbassador: Boolean = if (order != null) order.showBrandAmbassador == true else false
                    val orderForReview: Order? = activity.order
                    activity.showPrompts(
                        showBrandAmbassador,
                        if (orderForReview != null) orderForReview.npsReview == true else false
                    )
            }
                4 -> { val owner: androidx.activity.k_2 = target as androidx.activity.k_2
                    val runnable: Runnable? = owner.b
                    if (runnable != null) {
                        // The stored runnable runs once, and the field is cleared only after it
                        // returns, so a later run of this kind does nothing.
                        runnable.run()
                        owner.b = null
                    }
            }
                5 -> {
                    androidx.activity.n_2.a(target as androidx.activity.n_2)
            }
                6 -> {
                    RippleHostView.a(target as RippleHostView)
            }
                7 -> {
                    AndroidContentCaptureManager.a(target as AndroidContentCaptureManager)
            }
                8 -> {
                    TextInputServiceAndroid.a(target as TextInputServiceAndroid)
            }
                9 -> { val owner: p0_2 = target as p0_2
                    val registry: androidx.lifecycle.b0_2 = owner.f
                    // With b and a both 0, one run sends ON_PAUSE and then ON_STOP, because c is
                    // set just before the second check. With only a at 0, ON_STOP is sent only if
                    // an earlier run already set c.
                    if (owner.b == 0) {
                        owner.c = true
                        registry.f(androidx.lifecycle.s_2.ON_PAUSE)
                    }
                    if (owner.a == 0 && owner.c) {
                        registry.f(androidx.lifecycle.s_2.ON_STOP)
                        owner.d = true
                    }
            }
                10 -> { val view: CountDownTimeView = target as CountDownTimeView
                    view.updateCountDown()
            }
                11 -> { val view: RetrieveMessageView = target as RetrieveMessageView
                    val dialogController: DialogController? = view.dismissListener
                    // Nothing happens when no dismissListener is set.
                    dialogController?.retry()
            }
                12 -> { val sheet: SelectVehicleBottomSheet = target as SelectVehicleBottomSheet
                    sheet.collapse()
            }
                13 -> { val callbacks: BannerLifecycleCallbacks = target as BannerLifecycleCallbacks
                    // 0 is View.VISIBLE; a null bannerView is skipped.
                    callbacks.bannerView?.setVisibility(0)
            }
                14 -> { val view: PlaybackView = target as PlaybackView
                    view.updateController(false)
            }
                15 -> { val view: u_2 = target as u_2
                    view.s()
            }
                16 -> { val view: ImageSaver = target as ImageSaver
                    view.invalidate()
            }
                17 -> { val queue: k1_2 = target as k1_2
                    // Holds the deque's lock while iterating, so items cannot change mid-build.
                    // Every item is followed by the separator d. Example: items "a", "b" with ","
                    // give "a,b,". commit() writes synchronously, so run() waits for the
                    // preference write.
                    synchronized(queue.e as ArrayDeque<*>) {
                        val editor: SharedPreferences.Editor = (queue.b as SharedPreferences).edit()
                        val key: String = queue.c as String
                        val builder = StringBuilder()
                        for (item in queue.e as ArrayDeque<String>) {
                            builder.append(item)
                            builder.append(queue.d as String)
                        }
                        editor.putString(key, builder.toString()).commit()
                    }
            }
                18 -> { val event: com.google.firebase.messaging.e0_2 = target as com.google.firebase.messaging.e0_2
                    // Logs the intent's action, then calls d(null) on event.b.
                    Log.w("FirebaseMessaging", "Service took too long to process intent: " + event.a.getAction() + " finishing.")
                    event.b.d(null)
            }
                19 -> {
                    InsurerQuoteSearchBankActivity.handleBackPress(target as InsurerQuoteSearchBankActivity)
            }
                20 -> { val activity: InsurerQuoteSearchCompanyActivity = target as InsurerQuoteSearchCompanyActivity
                    // finish() comes before the exit transition call, in that order.
                    activity.finish()
                    activity.applyExitTransition()
            }
                21 -> {
                    InsurerQuoteSearchValueActivity.handleBackPress(target as InsurerQuoteSearchValueActivity)
            }
                22 -> { val activity: InsurerQuoteSearchVehicleModelActivity = target as InsurerQuoteSearchVehicleModelActivity
                    activity.finish()
                    activity.applyCloseTransition()
            }
                23 -> { val viewModel: TagOrderViewModel = target as TagOrderViewModel
                    // Reads the current checkout body, which may be null, and passes that same
                    // value to publish. It then launches TagCheckoutBlock with the same body, a
                    // null third argument and 1.
                    val mutableStateFlow: BalanceState = viewModel.checkoutState
                    val tagCheckoutBody: TagCheckoutBody? =
                        mutableStateFlow.getValue() as TagCheckoutBody?
                    mutableStateFlow.publish(tagCheckoutBody)

                    j1.d(viewModel).launch(block = TagCheckoutBlock(
                            viewModel,
                            tagCheckoutBody,
                            null,
                            1
                        ))
            }
                24 -> {
                    persistUserId()
            }
                25 -> {
                    persistKeys()
            }
                26 -> { val holder: JobHolder = target as JobHolder
                    val job: Cancellable? = holder.pendingJob as Cancellable?
                    if (job != null) {
                        // Cancels once and clears the reference, so a second run finds null and
                        // does nothing.
                        job.cancel(null)
                        holder.pendingJob = null
                    }
            }
                27 -> { val player: g0_2 = target as g0_2
                    val audioState: AudioSessionState = player.D
                    val context: Context = player.f
                    val generatedId: Int = AudioManagerProvider.get(context).generateAudioSessionId()
                    // -1 means no session id could be generated.
                    val sessionId: Int = if (generatedId == -1) 0 else generatedId
                    // The session id is stored on the state before the alive check, so it is
                    // updated even when the update cannot be posted.
                    audioState.sessionId = sessionId
                    val update = SessionIdUpdate(audioState, sessionId, 0)
                    val handler: ThreadHandler = audioState.handler as ThreadHandler
                    // Posts only while the handler's looper thread is alive; otherwise the
                    // SessionIdUpdate is dropped.
                    if (handler.handler.looper.thread.isAlive) {
                        handler.post(update)
                    }
            }
                28 -> { val relay: EventRelay = target as EventRelay
                    val analytics: AnalyticsDispatcher = relay.analytics
                    // The event time comes from the dispatcher when the runnable runs, not when it
                    // was created.
                    analytics.sendEvent(analytics.currentEventTime(), 1034, ListenerEvent(14))
            }
                else -> { val message: QueuedMessage = target as QueuedMessage
                    try {
                        // Reads the cancelled flag under the message's lock: a message cancelled
                        // after it was posted is not delivered.
                        if (synchronized(message) { message.isCanceled }) return
                        // A cancelled message returns before this point and is not marked
                        // processed.
                        try {
                            message.target.handleMessage(message.type, message.payload)
                        } finally {
                            // Runs in finally, so the message is marked processed even when
                            // handleMessage throws.
                            message.markProcessed(true)
                        }
                    } catch (e: PlayerFailureException) {
                        Logging.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                        // Wraps the failure so it escapes run() unchecked on the executing thread
                        // after being logged.
                        throw RuntimeException(e)
                    }
            }
        }
    }
}
