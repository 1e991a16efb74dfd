/*
 * Runs one small deferred UI or lifecycle action per instance, choosing it by an integer id and
 * casting the stored target to the type that action needs. Each instance is a Runnable, so it can
 * be posted to a handler or scheduler and run later. The cast happens only inside run, so the
 * caller must pair each id with the right target type; a mismatch throws ClassCastException when
 * the task runs, not when it is built. Branches that touch views must run on the main thread.
 */
package app.events2

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.PermissionRequest
import app.base.ActivityHolder2
import app.base.BaseActivity2
import app.session2.SessionManager2
import flags.FeatureFlags
import app.location.GeoLocationManager
import app.booking.compose.BookingSheetType
import java.util.concurrent.ScheduledFuture
import kotlinx.coroutines.launch
import br.com.dormerix.zonaazul.activity.ActivationBalanceCheckActivity
import br.com.dormerix.zonaazul.activity.FineAppealResumeActivity
import br.com.dormerix.zonaazul.activity.ForgotPasswordActivity
import br.com.dormerix.zonaazul.activity.MainActivity
import br.com.dormerix.zonaazul.activity.NpsActivity
import br.com.dormerix.zonaazul.activity.OTPRequestCodeActivity
import br.com.dormerix.zonaazul.activity.RegisterInfoActivity
import br.com.dormerix.zonaazul.activity.SplashActivity
import br.com.dormerix.zonaazul.activity.TollPlannerRouteDetailActivity
import br.com.dormerix.zonaazul.activity.UploadGalleryActivity
import br.com.dormerix.zonaazul.activity.VehicleCRLVActivity
import br.com.dormerix.zonaazul.activity.VehicleMarketValueActivity
import br.com.dormerix.zonaazul.activity.booking.BookingAvailabilityActivity
import br.com.dormerix.zonaazul.activity.magazine.MagazineArticleActivity
import br.com.dormerix.zonaazul.activity.magazine.MagazineHomeActivity
import br.com.dormerix.zonaazul.activity.tag.TagDashboardActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormDropdownActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormOptionsActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormUploadActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormVehicleOptionsActivity
import br.com.dormerix.zonaazul.utils.DialogUtils

/**
 * Runs one of several small deferred actions on [target], chosen by [taskId].
 */
class UiTask(val target: Any, val taskId: Int): Runnable {

    override fun run() {
        // The when has no else branch, so an id that matches no case makes run return without
        // doing anything.
        when(taskId){
            // 0 (an analytics SDK's crash-shielded event-queue flush, obfuscated; no app code posts it): library internals, dropped.
            1 -> {
                val activity = target as ActivationBalanceCheckActivity
                // Clears the flag as well as hiding the view, so the activity's state and its
                // layout agree.
                activity.shouldShowWarning = false
                activity.binding.warningView.visibility = View.GONE
            }
            2 -> {
                val activity = target as BaseActivity2
                try {
                    // The location dialog is shown only while the flag is off and the activity is
                    // not finishing. BadTokenException is caught because the window can be gone by
                    // the time this deferred task runs.
                    if(!FeatureFlags.enabled.get()){
                        if(!activity.isFinishing) {
                            activity.locationDialog?.show()
                        }
                    }
                }catch (e: WindowManager.BadTokenException){
                    //Cant display dialogs
                }
            }
            3 -> {
                // The target here is a holder, not an activity, and the error dialog is shown on
                // the activity it holds, tagged with that activity's logTag.
                val holder = target as ActivityHolder2
                val activity = holder.activity
                DialogUtils.showGenericError(activity, activity.logTag)
            }
            4 -> {
                val activity = target as FineAppealResumeActivity
                // Passing false reports connectivity as lost.
                activity.onConnectivityChanged(false)
            }
            5 -> {
                val activity = target as ForgotPasswordActivity
                // Attaches submitListener as the input's receiver; if documentInput is null,
                // nothing happens.
                activity.documentInput?.setReceiver(activity.submitListener)
            }
            6 -> {
                val activity = target as MainActivity
                // With no parking login the task stops here. Otherwise the promo dialog shows only
                // when that login supports regularization.
                val parkingLogin = activity.parkingLogin ?: return
                if(parkingLogin.supportsRegularization){
                    activity.promoDialog?.show()
                }
            }
            7 -> {
                val activity = target as NpsActivity
                activity.animateContent(true, true)
            }
            8 -> {
                val activity = target as OTPRequestCodeActivity
                val editText = activity.codeInput?.editText
                // The keyboard is requested only after focus is actually gained. SHOW_IMPLICIT
                // asks for the keyboard without forcing it.
                if (editText != null && editText.requestFocus()) {
                    val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            9 -> {
                val activity = target as RegisterInfoActivity
                activity.imageBottomSheet.bindContent()
            }
            10 -> {
                val activity = target as SplashActivity
                activity.checkReady()
            }
            11 -> {
                val activity = target as TollPlannerRouteDetailActivity
                val tagDashboardIntent = Intent(activity, TagDashboardActivity::class.java)
                // Falls back to the session's selected vehicle and stores it on the activity, so
                // later code sees the same vehicle.
                activity.selectedVehicle = activity.selectedVehicle ?: SessionManager2.getSelectedVehicle(activity)
                activity.selectedVehicle?.let {
                    // The plate extra is added only when a vehicle was found; otherwise the
                    // dashboard starts without it.
                    tagDashboardIntent.putExtra("registrationPlate", it.registrationPlate)
                }
                activity.startActivity(tagDashboardIntent)
                // The transition animation is applied after startActivity, so it animates that
                // launch.
                activity.animateForwardTransition()
            }
            12 -> {
                val activity = target as UploadGalleryActivity
                activity.requestVehicleData()
            }
            13 -> {
                val activity = target as VehicleCRLVActivity
                // Clears the pending check first, then enables actions only when the status view
                // is not active, because the negation of isActive is passed.
                activity.isCheckPending = false
                activity.updateActionState(!activity.requireBinding().statusView.isActive())
            }
            14 -> {
                val activity = target as VehicleMarketValueActivity
                activity.refresh()
            }
            15 -> {
                val request = target as PermissionRequest
                // Grants every resource the web page asked for, with no filtering.
                request.grant(request.resources)
            }
            16 -> {
                val activity = target as ZulFormDropdownActivity
                activity.setupLayout()
            }
            17 -> {
                val activity = target as ZulFormOptionsActivity
                activity.setupLayout()
            }
            18 -> {
                val activity = target as ZulFormUploadActivity
                // performClick runs the button's click listener just as a tap would.
                activity.binding.uploadButton.performClick()
            }
            19 -> {
                val activity = target as ZulFormVehicleOptionsActivity
                activity.setupLayout()
            }
            // Reports a timeout error for location retrieval to the manager's listeners.
            20 -> {
                (target as GeoLocationManager).notifyError("Tempo de resgate da localização esgotado.")
            }
            // 21 (SwipeRefreshLayout's obfuscated internal refresh step): library internals, dropped.
            22 -> {
                val activity = target as BookingAvailabilityActivity
                // The sheet type is set before the coroutine starts, so state observers already
                // see COUPON while showCouponSheet runs. The launch ties showCouponSheet to the
                // activity's scope.
                activity.sheetTypeState.value = BookingSheetType.COUPON
                activity.scope.launch {
                    activity.showCouponSheet()
                }
            }
            // 23 (an SDK's crash-shielded internal task): library internals, dropped.
            24 -> {
                val future = target as ScheduledFuture<*>
                // Passing true lets the cancel interrupt the task if it is already running;
                // cancelling a finished future has no effect.
                future.cancel(true)
            }
            // 25 (concurrent-futures' completer): library internals, dropped.
            26 -> {
                val activity = target as MagazineHomeActivity
                // Opens the article the notification named (its path is the article's slug).
                activity.startActivity(Intent(activity, MagazineArticleActivity::class.java).putExtra("slug", activity.path))
                // Clears path after starting the article, so a later run does not open the same
                // article again.
                activity.path = null
            }
            // 27 (Material side sheet's settling tracker): library internals, dropped.
            // 28 and the rest (a library's view-controller listener and reference counter): library internals, dropped.
        }
    }

}
