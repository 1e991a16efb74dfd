package app.display

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.lifecycle.i0_2
import androidx.lifecycle.j0_2
import androidx.lifecycle.k0_2
import app.activity.results.CallbackRouter
import app.adapters2.CameraConfig
import app.base.ActivationActivity2
import app.base.ActivityHolder
import app.base.BaseActivity2
import app.base.BaseHomeActivity
import app.base.BaseVehicleDebitsActivity
import app.base.CameraScanActivity
import app.base.DelayedAction
import app.base.WebViewJsBridge
import app.camera.AnalysisHolder
import app.camera.CameraController
import app.camera.CameraSelector
import app.camera.PreviewBuilder
import app.cameraprovider.CameraBinder
import app.collections.LinkedEntry
import app.consume.CueConsumer
import app.core.CameraLogger
import app.delay.DelayedActionFactory
import app.media.MediaServices
import app.dispatch.ValueConsumer
import app.events2.AccessTokenKey
import app.events2.EventAccumulator
import app.events2.EventPersister
import app.eventlog.EventQueue
import app.events2.EventRecord
import app.events2.FlushBehavior
import app.events2.FlushReason
import app.events2.KitsState
import app.events.EventExecutors
import accountflow.BaseFormActivity
import app.guard.FailureGuard
import app.listeners.OrderDismissListener
import app.livedata.LiveDataHolder
import app.mediator.SourceMediator
import app.policy.PolicyViolation
import app.ui.callbacks2.SeekMap
import app.sets.SwitchLambda
import app.settings.FlushSettings
import app.surface.SurfaceSink
import java.util.concurrent.Future
import app.ui.ScreenLambda
import com.google.android.gms.maps.CameraUpdateFactory
import app.view.ViewTagger
import br.com.dormerix.zonaazul.activity.ActivationDetailActivity
import br.com.dormerix.zonaazul.activity.FineAppealDocumentActivity
import br.com.dormerix.zonaazul.activity.HeatMapActivity
import br.com.dormerix.zonaazul.activity.PDFRendererActivity
import br.com.dormerix.zonaazul.activity.SearchMapActivity
import br.com.dormerix.zonaazul.activity.VehicleFinesDetailActivity
import br.com.dormerix.zonaazul.activity.WebViewActivity
import br.com.dormerix.zonaazul.model.KeyValue
import br.com.dormerix.zonaazul.model.MicroInsuranceBanner
import br.com.dormerix.zonaazul.model.PaymentOption
import app.flow.FlowUtils
import br.com.jalravo.R
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Runs one of several unrelated actions chosen by kind. first and second are cast to the types
 * that kind expects, and a mismatch throws ClassCastException. Any kind above 28 falls to the else
 * branch.
 */
class TaskRunner(
        @JvmField val kind: Int,
        @JvmField val first: Any?,
        @JvmField val second: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val activity = first as ActivityCallback
                val intent = second as Navigator
                activity.router().navigate(intent)
            }

            1 -> {
                val tracker = first as ReleaseTracker
                val camera = second as TrackedCamera
                // Completes the pending release future only when the last tracked camera is
                // removed. The completer must be set whenever releasing is non-empty, or the !!
                // throws.
                synchronized(tracker.lock) {
                    tracker.releasing.remove(camera)
                    if (tracker.releasing.isEmpty()) {
                        val completer = tracker.completer!!
                        completer.complete(null)
                        // Clearing both fields lets the next release cycle install a fresh future.
                        tracker.completer = null
                        tracker.future = null
                    }
                }
            }

            2 -> {
                val surface = first as DeferrableSurface
                val trace = second as String?
                try {
                    // Blocks this thread until the surface's termination future completes.
                    surface.terminationFuture.get()
                    surface.notifyTerminated(
                            DeferrableSurface.useCounter.decrementAndGet(),
                            DeferrableSurface.terminationCounter.get(),
                            "Surface terminated")
                } catch (e: Exception) {
                    CameraLogger.warn(
                            "DeferrableSurface",
                            "Unexpected surface termination for $surface\nStack Trace:\n$trace")
                    // closed and useCount are read under the surface lock so the message shows a
                    // consistent pair. The exception propagates out of run().
                    synchronized(surface.lock) {
                        throw IllegalArgumentException(
                                String.format(
                                        "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                        surface,
                                        surface.closed,
                                        surface.useCount),
                                e)
                    }
                }
            }

            3 -> {
                val entry = first as Map.Entry<*, *>
                val holder = second as ValueHolder
                val observer = entry.key as ValueObserver
                observer.handle(holder.value)
            }

            4 -> {
                val androidialog = first as LiveDataHolder
                val builder = second as ValueConsumer
                // Nothing is consumed when the source holds no value yet.
                val holder = (androidialog.source as k0_2).d() as ValueHolder?
                if (holder != null) {
                    builder.consume(holder.value)
                }
            }

            5 -> {
                val tagger = first as ViewTagger
                val views = second as Array<View>
                // A key of -1 disables that step. The timestamp pass runs before the clearing
                // pass, so when both keys are set, both tags are written.
                if (tagger.timestampTagKey != -1) {
                    for (view in views) {
                        view.setTag(tagger.timestampTagKey, System.nanoTime())
                    }
                }
                if (tagger.clearedTagKey != -1) {
                    for (view in views) {
                        view.setTag(tagger.clearedTagKey, null)
                    }
                }
            }

            6 -> {
                val fragmentName = first as String
                val violation = second as PolicyViolation
                Log.e(
                        "FragmentStrictMode",
                        "Policy violation with PENALTY_DEATH in $fragmentName",
                        violation)
                // Rethrowing after logging terminates whatever thread runs this task.
                throw violation
            }

            7 -> (first as CueConsumer).accept(second)
            8 -> (first as SurfaceSink).deliver(second as SeekMap?)

            9 -> {
                val key = first as AccessTokenKey
                val event = second as EventRecord
                // Nothing runs while FailureGuard blocks EventQueue. Any throwable is reported to
                // FailureGuard rather than propagated to the executor.
                if (!FailureGuard.isBlocked(EventQueue::class.java)) {
                    try {
                        val store = EventQueue.store
                        synchronized(store) {
                            val accumulator = store.accumulatorFor(key)
                            if (accumulator != null) {
                                accumulator.add(event)
                            }
                        }
                        // Flush at once past the event threshold, otherwise schedule a delayed flush.
                        if (FlushSettings.flushBehavior() != FlushBehavior.EXPLICIT_ONLY &&
                                EventQueue.store.eventCount() > 100) {
                            // The threshold is strictly greater than 100, so the 101st queued
                            // event triggers the immediate flush.
                            EventQueue.flush(FlushReason.EVENT_THRESHOLD)
                        } else if (EventQueue.scheduledFlush == null) {
                            EventQueue.scheduledFlush =
                                    EventQueue.scheduler.schedule(
                                            EventQueue.flushTask, 15L, TimeUnit.SECONDS)
                        }
                    } catch (e: Throwable) {
                        FailureGuard.report(e, EventQueue::class.java)
                    }
                }
            }

            10 -> {
                val key = first as AccessTokenKey
                val accumulator = second as EventAccumulator
                if (!FailureGuard.isBlocked(EventQueue::class.java)) {
                    try {
                        EventPersister.persist(key, accumulator)
                    } catch (e: Throwable) {
                        FailureGuard.report(e, EventQueue::class.java)
                    }
                }
            }

            11 -> {
                val context = first as Context
                val kits = second as KitsState
                val bundle = Bundle()
                val kitClasses =
                        arrayOf(
                                "com.facebook.core.Core",
                                "com.facebook.login.Login",
                                "com.facebook.share.Share",
                                "com.facebook.places.Places",
                                "com.facebook.messenger.Messenger",
                                "com.facebook.applinks.AppLinks",
                                "com.facebook.marketing.Marketing",
                                "com.facebook.gamingservices.GamingServices",
                                "com.facebook.all.All",
                                "com.android.billingclient.api.BillingClient",
                                "com.android.vending.billing.IInAppBillingService",
                        )
                val libNames =
                        arrayOf(
                                "core_lib_included",
                                "login_lib_included",
                                "share_lib_included",
                                "places_lib_included",
                                "messenger_lib_included",
                                "applinks_lib_included",
                                "marketing_lib_included",
                                "gamingservices_lib_included",
                                "all_lib_included",
                                "billing_client_lib_included",
                                "billing_service_lib_included",
                        )

                // One bit per kit class found on the classpath.
                var bitmask = 0
                // Indices 0 to 10 cover the eleven entries. kitClasses and libNames must stay
                // parallel, and the break bound of 10 must change if either array grows.
                var index = 0
                while (true) {
                    val next = index + 1
                    val className = kitClasses[index]
                    val libName = libNames[index]
                    try {
                        Class.forName(className)
                        bundle.putInt(libName, 1)
                        // Bit i marks kitClasses[i] as present. If only the core and login classes
                        // resolve, the bitmask is 0b11 = 3.
                        bitmask = bitmask or (1 shl index)
                    } catch (e: ClassNotFoundException) {}
                    if (next > 10) break
                    index = next
                }

                val prefs =
                        context.getSharedPreferences(
                                "com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                // An event is logged only when the set of kits differs from the stored mask. With
                // no kits found, the mask is 0, which equals the default, so nothing is logged on
                // a first run.
                if (prefs.getInt("kitsBitmask", 0) != bitmask) {
                    // The new mask is stored before logging, so a failed or blocked log call is
                    // not retried for the same mask.
                    prefs.edit().putInt("kitsBitmask", bitmask).apply()
                    if (!FailureGuard.isBlocked(kits)) {
                        try {
                            kits.logEvent(
                                    "fb_sdk_initialize",
                                    null,
                                    bundle,
                                    true,
                                    EventExecutors.current())
                        } catch (e: Throwable) {
                            FailureGuard.report(e, kits)
                        }
                    }
                }
            }

            12 -> {
                val androidialog = first as SourceMediator
                val builder = second as i0_2?
                val lambda = SwitchLambda(androidialog, 6)
                val wrapper = ObserverAdapter(lambda, 1)
                // Null is rejected after the lambda and wrapper are built but before anything
                // touches the source map.
                if (builder == null) {
                    throw NullPointerException("source cannot be null")
                }
                val sourceObserver = j0_2(builder, wrapper)
                // Adds the source to the mediator's linked map unless it is already there.
                val sources = androidialog.sources
                val found = sources.find(builder)
                var existing: Any? = null
                if (found != null) {
                    existing = found.value
                } else {
                    val added = LinkedEntry(builder, sourceObserver)
                    // The size is bumped before linking. When the list is empty, the new entry
                    // becomes both start and end.
                    sources.size++
                    val last = sources.end
                    if (last == null) {
                        sources.start = added
                        sources.end = added
                    } else {
                        last.next = added
                        added.previous = last
                        sources.end = added
                    }
                }
                val previous = existing as j0_2?
                if (previous != null && previous.b !== wrapper) {
                    throw IllegalArgumentException(
                            "This source was already added with the different observer")
                }
                // A newly added source is subscribed at once only while the mediator has active
                // observers. Otherwise nothing is subscribed here.
                if (previous == null && androidialog.activeCount > 0) {
                    builder.f(sourceObserver)
                }
            }

            13 -> {
                val factory = first as DelayedActionFactory
                val latch = second as CountDownLatch
                try {
                    factory.run()
                } finally {
                    // The latch is counted down even if run() throws, so threads awaiting it are
                    // never left waiting.
                    latch.countDown()
                }
            }

            14 -> {
                val activity = first as ActivationDetailActivity
                val banner = second as MicroInsuranceBanner?
                val bannerView = activity.bannerView
                if (bannerView != null) {
                    bannerView.setBanner(banner)
                }
                val view = activity.bannerView
                if (view != null) {
                    view.show()
                }
            }

            15 -> {
                val handler = first as Handler
                val behavior = second as ActivationActivity2?
                try {
                    // Sleeps on the calling thread for 250 ms. An interrupt only cuts the wait
                    // short, and the post still happens.
                    Thread.sleep(250L)
                } catch (e: InterruptedException) {}
                handler.post(DelayedAction(behavior, 2))
            }

            16 -> {
                val activity = first as BaseActivity2
                val intent = second as Intent?
                activity.startActivityForResult(intent, 0)
                activity.animateForwardTransition()
            }

            17 -> {
                val activity = first as BaseHomeActivity
                val intent = second as Intent?
                FlowUtils.notifyStep(activity, FlowUtils.currentStep)
                // A missing intent or missing extras count as false.
                val showNps = intent?.getBooleanExtra("ORDER_NPS", false) ?: false
                val showAmbassador =
                        intent?.getBooleanExtra("ORDER_BRAND_AMBASSADOR", false) ?: false
                val dialog = MediaServices.createBanner(activity, null)
                dialog.showDelayed(
                        activity.getString(R.string.global_confirmation),
                        activity.getString(
                                R.string.public_parking_activation_credits_confirmation_message),
                        1500L,
                        "SUCCESS")
                dialog.setOnDismissListener(
                        OrderDismissListener(activity, showAmbassador, showNps, 1))
            }

            18 -> bindCamera()

            19 -> {
                val activity = first as BaseVehicleDebitsActivity
                val payload = second as List<*>?
                val androidialog = activity.confirmSheet
                if (androidialog != null) {
                    androidialog.setPoll(payload)
                }
                val view = activity.confirmSheet
                if (view != null) {
                    view.show()
                }
            }

            20 -> {
                val activity = first as BaseVehicleDebitsActivity
                val payload = second as PaymentOption?
                val view = activity.paymentSheet
                if (view != null) {
                    view.selectOption(activity, payload)
                }
            }

            21 -> {
                val activity = first as FineAppealDocumentActivity
                val payload = second as PaymentOption?
                val host = activity.barrierSheet
                if (host != null) {
                    host.selectOption(activity, payload)
                }
            }

            22 -> {
                val activity = first as HeatMapActivity
                val payload = second as Location?
                if (activity.googleMap != null) {
                    // The visibility switch happens only once, so later location updates do not
                    // toggle the placeholder again.
                    if (activity.binding.loadingView.visibility != View.VISIBLE) {
                        activity.binding.loadingView.visibility = View.VISIBLE
                        activity.binding.placeholder.visibility = View.GONE
                        activity.binding.mapContainer.visibility = View.VISIBLE
                    }
                    if (activity.binding.overlay.visibility != View.VISIBLE) {
                        activity.binding.overlay.visibility = View.VISIBLE
                    }
                    // Falls back to zoom 17 when the launching intent has no MAP_ZOOM_EXTRA.
                    val zoom = activity.intent.getFloatExtra("MAP_ZOOM_EXTRA", 17f)
                    // A null location leaves the camera where it is.
                    if (payload != null) {
                        val update =
                                CameraUpdateFactory.newLatLngZoom(
                                        LatLng(payload.latitude, payload.longitude), zoom)
                        activity.googleMap?.moveCamera(update)
                    }
                }
            }

            23 -> {
                val keyValue = first as KeyValue
                val activity = second as PDFRendererActivity
                val key = keyValue.key
                if (key == "SHARE") {
                    activity.shareDocument()
                } else if (key == "DELETE") {
                    // The delete flag is written to the activity's own intent, which is returned
                    // as the result data.
                    activity.intent.putExtra("delete", true)
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                    activity.finish()
                }
            }

            24 -> {
                val activity = first as SearchMapActivity
                val payload = second as Location?
                if (activity.googleMap != null) {
                    if (activity.locationBinding.loadingView.visibility != View.VISIBLE) {
                        activity.locationBinding.loadingView.visibility = View.VISIBLE
                        activity.locationBinding.placeholder.visibility = View.GONE
                        activity.locationBinding.mapContainer.visibility = View.VISIBLE
                    }
                    if (activity.binding.overlay.visibility != View.VISIBLE) {
                        activity.binding.overlay.visibility = View.VISIBLE
                    }
                    activity.hasLocation = true
                    // Unlike the heat map branch, a null location throws here whenever the map
                    // exists.
                    activity.locationAccuracy = payload!!.accuracy
                    val zoom = activity.intent.getFloatExtra("MAP_ZOOM_EXTRA", 17f)
                    val update =
                            CameraUpdateFactory.newLatLngZoom(
                                    LatLng(payload.latitude, payload.longitude), zoom)
                    activity.googleMap!!.moveCamera(update)
                }
            }

            25 -> {
                val activity = first as VehicleFinesDetailActivity
                val payload = second as List<*>?
                val view = activity.paymentSheet
                if (view != null) {
                    view.showOptions(
                            activity, payload, "FINES".lowercase(Locale.getDefault()))
                }
            }

            26 -> {
                val activity = first as VehicleFinesDetailActivity
                val payload = second as PaymentOption?
                val view = activity.paymentSheet
                if (view != null) {
                    view.selectOption(activity, payload)
                }
            }

            27 -> {
                val scanner = first as ActivityHolder
                val intent = second as Intent?
                val activity = scanner.activity as WebViewActivity
                activity.startActivityForResult(intent, 0)
                activity.animateForwardTransition()
                // The web view activity finishes right after launching the next one.
                activity.finishAfterTransition()
            }

            28 ->
                    (first as WebViewJsBridge)
                            .activity
                            .binding
                            .toolbar
                            .setTitleText(second as String?)

            else ->
                    (first as BaseFormActivity).startActivity(
                            second as Intent?)
                            .also {
                                (first as BaseFormActivity).overridePendingTransition(0, 0)
                            }
        }
    }

    private fun bindCamera() {
        val preview2 = (first as Future<*>).get() as CameraBinder
        val compileResult: CameraScanActivity = second as CameraScanActivity
        val preview = PreviewBuilder(1).build()
        val previewView = compileResult.previewView
        // A missing previewView passes a null surface provider.
        preview.setSurfaceProvider(previewView?.surfaceProvider)
        val functionName = AnalysisHolder()
        val registry = FareKeyFunction(ExecutorFactory.create(functionName.analyzer))
        CameraRegistry.register(registry)
        val controller = CameraController(registry)
        val executor = compileResult.cameraExecutor
        val config =
                CameraConfig(
                        ScreenLambda(compileResult, 23),
                        12)
        // Installs the analyzer and its executor under the controller's lock.
        val lock = controller.lock
        // Lock order is the controller lock, then the session lock. Code taking both must keep
        // this order.
        synchronized(lock) {
            val sessionCamera = controller.session
            if (sessionCamera != null) {
                val handler = CallbackRouter(config, 15)
                val sessionLock = sessionCamera.sessionLock
                synchronized(sessionLock) {
                    sessionCamera.callback = handler
                    sessionCamera.executor = executor
                }
            }

            // start() runs only when no config was installed yet, so repeated binds do not restart
            // the controller.
            if (controller.cameraConfig == null) {
                controller.start()
            }
            controller.executor = executor
            controller.cameraConfig = config
        }
        try {
            val selector = CameraSelector.DEFAULT_BACK_CAMERA
            // All existing use cases are unbound first, so only this preview and controller stay
            // bound. Failures are logged with scanCodePrefix and not rethrown.
            preview2.repository.unbindAll()
            preview2.bind(compileResult, selector, preview, controller)
        } catch (e: Exception) {
            Log.e(compileResult.scanCodePrefix, "Binding failed! :(", e)
        }
    }
}
