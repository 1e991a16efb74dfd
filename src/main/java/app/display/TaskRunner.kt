/*
 * Runs one of many unrelated UI and background actions as a single Runnable. The constructor fixes
 * an integer kind and two untyped arguments, and run() casts first and second to the types that
 * kind expects before acting on them. A wrong pairing of kind and arguments therefore fails only
 * when run() executes, with a ClassCastException. Kind 18 goes to bindCamera, which waits on a
 * camera-provider future and then binds preview and analysis use cases. Every kind not listed in
 * run(), including 0-5 and 7-11, falls to the else branch, which treats first as a form activity.
 */
package app.display

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.adapters.LifecycleDismissHandler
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
import app.media.MediaServices
import accountflow.BaseFormActivity
import app.sets.SwitchLambda
import java.util.concurrent.Future
import app.ui.ScreenLambda
import com.google.android.gms.maps.CameraUpdateFactory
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
import br.com.dormerix.zonaazul.utils.FeedbackUtils
import br.com.jalravo.R
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * kind selects the branch in run(), and first and second are read only by that branch. Their types
 * and nullability change from kind to kind. For example, kind 23 expects the activity in second,
 * not in first.
 */
class TaskRunner(
        @JvmField val kind: Int,
        @JvmField val first: Any?,
        @JvmField val second: Any?
) : Runnable {

    override fun run() {
        // Most branches cast with as to a non-null type, so a null or mismatched argument throws
        // before any side effect. Branches that cast to a nullable type accept null instead.
        when (kind) {
            // Kind 0 was a navigation library's router call (navigate on its own navigator), which no app code posts.

            // Kinds 1-5 were CameraX (release tracker, DeferrableSurface termination), LiveData and
            // view-tagging internals that R8 merged in here; no app code builds them, so they fall to else.

            6 -> {
                val fragmentName = first as String
                val violation = second as Violation
                // Logs before rethrowing, because the throw ends this run and crashes whichever
                // thread executes it.
                Log.e(
                        "FragmentStrictMode",
                        "Policy violation with PENALTY_DEATH in $fragmentName",
                        violation)
                throw violation
            }

            // Kinds 7-11 were media3 (cue and surface sinks) and Facebook SDK app-event queue internals
            // (event flush, persistence, kits bitmask) merged in here; no app code builds them.

            12 -> {
                val androidialog = first as MediatorLiveData<Any?>
                val builder = second as LiveData<Any?>?
                val lambda = SwitchLambda(androidialog, 6)
                val wrapper = Observer<Any?> { lambda(it) }
                // The null check runs after the observer is built, so a null source ends in this
                // NullPointerException and never reaches addSource.
                if (builder == null) {
                    throw NullPointerException("source cannot be null")
                }
                // MediatorLiveData.addSource keeps the source map, rejects a source already added
                // with another observer, and subscribes at once only while the mediator is active.
                androidialog.addSource(builder, wrapper)
            }

            13 -> {
                val factory = first as Runnable
                val latch = second as CountDownLatch
                try {
                    // countDown sits in finally so a thread waiting on the latch is released even
                    // if the runnable throws; the exception still propagates afterwards.
                    factory.run()
                } finally {
                    latch.countDown()
                }
            }

            14 -> {
                val activity = first as ActivationDetailActivity
                val banner = second as MicroInsuranceBanner?
                val bannerView = activity.bannerView
                // Assigns the banner even when it is null, then shows the view. Each step re-reads
                // bannerView, and when it is null neither step runs.
                if (bannerView != null) {
                    bannerView.banner = banner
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
                    // Blocks the running thread for 250 ms, and an interrupt only cuts the wait
                    // short. The post still happens, and behavior!! throws only after the sleep.
                    Thread.sleep(250L)
                } catch (e: InterruptedException) {}
                handler.post(DelayedAction(behavior!!, 2))
            }

            16 -> {
                val activity = first as BaseActivity2
                val intent = second as Intent?
                activity.startActivityForResult(intent!!, 0)
                activity.animateForwardTransition()
            }

            17 -> {
                val activity = first as BaseHomeActivity
                val intent = second as Intent?
                FeedbackUtils.perform(activity, FeedbackUtils.DEFAULT)
                // Both flags default to false when the intent or the extra is missing.
                val showNps = intent?.getBooleanExtra("ORDER_NPS", false) ?: false
                val showAmbassador =
                        intent?.getBooleanExtra("ORDER_BRAND_AMBASSADOR", false) ?: false
                val dialog = MediaServices.createBanner(activity, null)
                // The dialog appears 1500 ms later, so the dismiss listener set next is in place
                // before it can be dismissed.
                dialog.showDelayed(
                        activity.getString(R.string.global_confirmation),
                        activity.getString(
                                R.string.public_parking_activation_credits_confirmation_message),
                        1500L,
                        "SUCCESS")
                dialog.setOnDismissListener(
                        LifecycleDismissHandler(activity, showAmbassador, showNps, 1))
            }

            18 -> bindCamera()

            19 -> {
                val activity = first as BaseVehicleDebitsActivity
                val payload = second as List<*>?
                val androidialog = activity.confirmSheet
                if (androidialog != null) {
                    // filterIsInstance drops elements that are not PollQuestions, and a null list
                    // leaves poll null.
                    androidialog.poll = payload?.filterIsInstance<br.com.dormerix.zonaazul.model.PollQuestions>()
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
                    // Skipped when the sheet is null; a null payload is passed through as is.
                    view.selectOption(activity, payload)
                }
            }

            21 -> {
                val activity = first as FineAppealDocumentActivity
                val payload = second as PaymentOption?
                val host = activity.barrierSheet
                if (host != null) {
                    // Same forwarding as kind 20, but through the barrier sheet of the fine appeal
                    // screen.
                    host.selectOption(activity, payload)
                }
            }

            22 -> {
                val activity = first as HeatMapActivity
                val payload = second as Location?
                if (activity.googleMap != null) {
                    if (activity.binding.loadingView.visibility != View.VISIBLE) {
                        activity.binding.loadingView.visibility = View.VISIBLE
                        activity.binding.placeholder.visibility = View.GONE
                        activity.binding.mapContainer.visibility = View.VISIBLE
                    }
                    if (activity.binding.overlay.visibility != View.VISIBLE) {
                        activity.binding.overlay.visibility = View.VISIBLE
                    }
                    // Without MAP_ZOOM_EXTRA the zoom is 17, so a location of (-23.5, -46.6) moves
                    // the camera there at zoom 17. A null location leaves the camera where it is.
                    val zoom = activity.intent.getFloatExtra("MAP_ZOOM_EXTRA", 17f)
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
                // Keys other than SHARE and DELETE are ignored.
                if (key == "SHARE") {
                    activity.shareFile()
                } else if (key == "DELETE") {
                    // The flag goes into the activity's own intent, which is then returned as the
                    // RESULT_OK data.
                    activity.intent.putExtra("delete", true)
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                    activity.finish()
                }
            }

            24 -> {
                val activity = first as SearchMapActivity
                val payload = second as Location?
                if (activity.map != null) {
                    // Done once: an invisible spinner marks the switch done without covering the map.
                    if (activity.mapBinding.loadingView.visibility != View.INVISIBLE) {
                        activity.mapBinding.loadingView.visibility = View.INVISIBLE
                        activity.mapBinding.placeholder.visibility = View.GONE
                        activity.mapBinding.mapContainer.visibility = View.VISIBLE
                    }
                    if (activity.binding.overlay.visibility != View.VISIBLE) {
                        activity.binding.overlay.visibility = View.VISIBLE
                    }
                    // hasLocation is set before the camera moves. A null location throws at
                    // payload!! after the views have already switched.
                    activity.hasLocation = true
                    activity.lastAccuracy = payload!!.accuracy
                    val zoom = activity.intent.getFloatExtra("MAP_ZOOM_EXTRA", 17f)
                    val update =
                            CameraUpdateFactory.newLatLngZoom(
                                    LatLng(payload.latitude, payload.longitude), zoom)
                    activity.map!!.moveCamera(update)
                }
            }

            25 -> {
                val activity = first as VehicleFinesDetailActivity
                val payload = second as List<*>?
                val view = activity.paymentSheet
                if (view != null) {
                    // The list is passed unfiltered. Locale.ROOT makes the tag "fines" on every
                    // device locale.
                    view.showOptions(
                            activity, payload, "FINES".lowercase(Locale.ROOT))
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
                activity.startActivityForResult(intent!!, 0)
                activity.animateForwardTransition()
                // finishAfterTransition closes the web view only after the forward transition
                // started above.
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

    /**
     * Must run off the main thread if the future may still be pending, since get() blocks until
     * the provider is ready.
     */
    private fun bindCamera() {
        // get() is outside the try below, so a failed or cancelled future throws out of run()
        // instead of being logged.
        val preview2 = (first as Future<*>).get() as ProcessCameraProvider
        val compileResult: CameraScanActivity = second as CameraScanActivity
        val preview = Preview.Builder().build()
        val previewView = compileResult.previewView
        // A null previewView gives a null surface provider, so frames have nowhere to render.
        preview.setSurfaceProvider(previewView?.surfaceProvider)
        // ImageAnalysis.Builder stands for the merged analysis config, registry and controller.
        val controller = ImageAnalysis.Builder().build()
        val executor = compileResult.cameraExecutor
        val config =
                CameraConfig(
                        ScreenLambda(compileResult, 23),
                        12)
        // Installs the analyzer and its executor (ImageAnalysis keeps them under its own lock).
        controller.setAnalyzer(executor, config)
        try {
            val selector = CameraSelector.DEFAULT_BACK_CAMERA
            // unbindAll releases use cases from any earlier bind, so calling this again rebinds
            // instead of failing on a camera that is already in use.
            preview2.unbindAll()
            preview2.bindToLifecycle(compileResult, selector, preview, controller)
        } catch (e: Exception) {
            // Binding errors are logged under the activity's scanCodePrefix tag and swallowed,
            // which leaves the camera unbound.
            Log.e(compileResult.scanCodePrefix, "Binding failed! :(", e)
        }
    }
}
