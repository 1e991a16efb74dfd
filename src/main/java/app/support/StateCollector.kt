/*
 * Collects a flow and handles each value in one of six ways chosen by kind, with receiver and
 * payload cast to whatever that branch needs. Kind 0 forwards states to a listener, and kinds 1 to
 * 3 pass values to n7 and o7 objects or to a downstream collector. Kind 4 reacts to fueling
 * checkout events, and every other kind reacts to tag dashboard events. Those last two branches
 * read the activity's view-model state at the moment of emission, so they act on the state current
 * when an event arrives, not on data carried by the event.
 */
package app.support

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Build
import android.util.Log
import br.com.dormerix.zonaazul.activity.fuel.FuelingCheckoutActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingErrorActivity
import br.com.dormerix.zonaazul.activity.tag.TagDashboardActivity
import br.com.dormerix.zonaazul.activity.tag.TagDeliveryStatusActivity
import br.com.dormerix.zonaazul.activity.tag.TagRequestConfirmationActivity
import br.com.dormerix.zonaazul.model.FuelSession
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import fuel.FuelError
import fuel.FuelRequestEvent
import fuel.FuelSuccessEvent
import app.session.FuelingUiState
import app.core.ff_2
import app.store.p_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.media.MediaServices
import app.ui.widgets.NotificationView
import db.BillingOrigin
import tag.TagError
import tag.TagSuccess
import tag.TagUiState

/**
 * A receiver or payload of the wrong type for the chosen kind fails with a ClassCastException on
 * the first emission, not at construction.
 */
class StateCollector(
    val kind: Int,
    val receiver: Any?,
    val payload: Any?,
) : FlowCollector<Any?> {

    /**
     * emit returns only after the chosen branch has finished, so the upstream waits for that work,
     * including the suspending withContext and downstream emit.
     */
    override suspend fun emit(value: Any?) {

        when (kind) {
            // The payload spec is the same for every emission, so the listener can tell which spec
            // each state belongs to.
            0 -> {
                val state = value as ConstraintsState
                (receiver as ConstraintsListener).onStateChanged(payload as p_2, state)
            }
            1 -> n7.i1.b(receiver as n7.i1, payload as n7.f0_2, value as n7.t_2)
            2 -> {
                val event = value as n7.r0
                // Priority 2 is Log.VERBOSE, so the message string is built only when verbose
                // Paging logging is enabled.
                if (Build.ID != null && Log.isLoggable("Paging", 2)) {
                    val message = "Collected $event"
                    Log.v("Paging", message, null)
                }
                val differ = receiver as o7.a_2
                // The block runs in the context differ.a, and emit suspends until it completes, so
                // these events are handled one at a time.
                withContext(
                    differ.a,
                    a9.n0_2(event, differ, payload as n7.s1, null, 19) as suspend CoroutineScope.() -> Any?
                )
            }
            // value.a is called with the payload function, and its result, not value itself, is
            // sent downstream.
            3 -> (receiver as FlowCollector<Any?>).emit((value as n7.r0).a(payload as suspend (Any?) -> Any?))
            // The receiver is the FuelingCheckoutActivity, and the payload is the FuelSession?
            // used only when an order finishes.
            4 -> {
                val event = value
                val fuelingCheckoutActivity = receiver as FuelingCheckoutActivity
                if (event is FuelError) {
                    val result = event.error
                    val message = result?.message
                    val error = result?.error
                    val code = result?.response?.let { it.raw().code }
                    val data = result?.data
                    val handled = result?.handled
                    // Logged before the liveness check, so the details are recorded even when the
                    // screen is already gone. Every field is read null-safely because result may
                    // be null.
                    Log.i(
                        "ScreenApi>",
                        "\"lifecycleScope|state: $event -> $result \n $message\n $error\n $code\n $data\n $handled"
                    )
                    if (AppUtils.isActivityAlive(fuelingCheckoutActivity)) {
                        // The separate error screen opens only for a non-null result that has no
                        // underlying error, has a title or message, and did not come from
                        // FuelRequestEvent. A result with a message, error null and another source
                        // opens FuelingErrorActivity, while the same result with error set, or a
                        // null result, goes to showError.
                        if (result != null && result.error == null && (result.title != null || result.message != null) && result.source != FuelRequestEvent::class.java) {
                            val intent = Intent(fuelingCheckoutActivity, FuelingErrorActivity::class.java)
                            intent.putExtra("recoverable", result.recoverable as java.io.Serializable)
                            intent.putExtra("title", result.title)
                            intent.putExtra("viewTitle", result.viewTitle)
                            intent.putExtra("message", result.message)
                            intent.putExtra("amount", result.amount)
                            intent.putExtra(
                                "session",
                                (fuelingCheckoutActivity.getViewModel().state.flow.value as FuelingUiState).fuelSession
                            )
                            // Request code 712 lets the activity tell this screen's result apart
                            // from others in its result callback.
                            fuelingCheckoutActivity.startActivityForResult(intent, 712)
                        } else {
                            fuelingCheckoutActivity.showError(result)
                        }
                    }
                }
                // The order comes from the view-model state at emission time. A null order or an
                // unlisted status does nothing.
                if (event is FuelSuccessEvent) {
                    val order = (fuelingCheckoutActivity.getViewModel().state.flow.value as FuelingUiState).order
                    if (order != null) {
                        when (order.status) {
                            "AUTH_CHALLENGE" -> fuelingCheckoutActivity.openAuthChallenge(order.id, "FUEL")
                            "FINISHED" -> {
                                // The payload may be null, in which case onFuelingFinished
                                // receives a null id.
                                val session = payload as FuelSession?
                                fuelingCheckoutActivity.onFuelingFinished(session?.id, order)

                                // Tracked after onFuelingFinished, using the order together with
                                // the activity's vehicle and payment request, any of which may be
                                // null.
                                AnalyticsTracker.getInstance(fuelingCheckoutActivity).trackPurchase(
                                    order.total,
                                    order.id,
                                    "FUEL",
                                    order.paymentType,
                                    fuelingCheckoutActivity.vehicle?.registrationPlate,
                                    fuelingCheckoutActivity.paymentRequest?.redeemCode,
                                    null,
                                    null,
                                    fuelingCheckoutActivity.vehicle?.model,
                                    null,
                                    fuelingCheckoutActivity.paymentRequest?.paymentMethod?.wallet
                                )
                            }
                            "PAYMENT_REJECTED" -> {
                                // Falls back to the global payment-denied string when the order
                                // carries no title.
                                val title = order.title
                                    ?: fuelingCheckoutActivity.getString(R.string.global_payment_denied_title)
                                NotificationView.show(
                                    MediaServices.createBanner(fuelingCheckoutActivity, null),
                                    title,
                                    order.message,
                                    300L,
                                    "ERROR"
                                )
                            }
                            "AUTH_FINGERPRINT" -> fuelingCheckoutActivity.openFingerprintAuth(order.id, "FUEL")
                            else -> {}
                        }
                    }
                }
            }
            else -> {
                // Every kind other than 0 to 4 lands here. The receiver is the
                // TagDashboardActivity, and the payload is a String? compared with "PENDING".
                val event = value
                val tagDashboardActivity = (receiver as TagDashboardActivity)
                if (event is TagError) {
                    val result = event.error
                    val message = result?.message
                    val error = result?.error
                    val code = result?.response?.let { it.raw().code }
                    val data = result?.data
                    val handled = result?.handled
                    Log.i(
                        "InsurerDashboard>>",
                        "\"lifecycleScope|state: $event -> $result \n $message\n $error\n $code\n $data\n $handled"
                    )
                    // Unlike the fueling branch, errors always go to showError while the activity
                    // is alive.
                    if (AppUtils.isActivityAlive(tagDashboardActivity)) {
                        tagDashboardActivity.showError(result)
                    }
                }
                if (event is TagSuccess) {
                    // Whether a balance is loaded decides between recharge and activation. With a
                    // balance, a pending recharge or balance opens recharge; without one, a
                    // pending activation opens activation. A request that does not match is
                    // dropped when the flags are cleared below.
                    val isBalanceLoaded = ((tagDashboardActivity.getViewModel().state.flow.value as TagUiState).dashboard?.balance != null)

                    // Several pending actions can fire in one emission, in the order refresh,
                    // recharge, activation, tag request, deep link.
                    if (tagDashboardActivity.pendingRefresh)
                        tagDashboardActivity.refresh(false)

                    if ((tagDashboardActivity.pendingRecharge || tagDashboardActivity.pendingBalance) && isBalanceLoaded)
                        tagDashboardActivity.openRecharge()

                    if (tagDashboardActivity.pendingActivation && !isBalanceLoaded)
                        tagDashboardActivity.openActivation()

                    if (tagDashboardActivity.pendingTagRequest)
                        tagDashboardActivity.openTagRequest((tagDashboardActivity.getViewModel().state.flow.value as TagUiState).dashboard, BillingOrigin.TAG_REQUEST.key, null)

                    if (tagDashboardActivity.pendingDeepLink)
                        tagDashboardActivity.openDeepLink((tagDashboardActivity.getViewModel().state.flow.value as TagUiState).dashboard, tagDashboardActivity.deepLink?.let { ff_2.a(it, "action") }, tagDashboardActivity.deepLink?.let { ff_2.a(it, "reason") })

                    // Each assignment copies the flag set just before it, so all six flags end
                    // false. The deep link is dropped whether or not its action ran.
                    tagDashboardActivity.apply {
                        pendingRefresh = false
                        pendingBalance = pendingRefresh
                        pendingRecharge = pendingBalance
                        pendingActivation = pendingRecharge
                        pendingTagRequest = pendingActivation
                        pendingDeepLink = pendingTagRequest
                        deepLink = null
                    }
                    // startActionHandled is set before dispatching, so the start action runs at
                    // most once, and an unknown action is still marked handled.
                    if (tagDashboardActivity.startAction != null && !tagDashboardActivity.startActionDisabled && !tagDashboardActivity.startActionHandled) {
                        tagDashboardActivity.startActionHandled = true
                        when (tagDashboardActivity.startAction) {
                            "ACTIVATE_TAG" -> tagDashboardActivity.openActivation()
                            "REQUEST_TAG" -> tagDashboardActivity.openTagRequest((tagDashboardActivity.getViewModel().state.flow.value as TagUiState).dashboard, BillingOrigin.TAG_REQUEST.key, null)
                            else -> {}
                        }
                    }

                    // A null tagOrderId maps to -1, so only a positive order id continues.
                    if ((tagDashboardActivity.tagOrderId?.toLong() ?: -1L) > 0) {
                        when {
                            ((payload as String?) == "PENDING") -> {
                                tagDashboardActivity.getViewModel().loadDashboard(tagDashboardActivity.vehicle.value as Vehicle?, true, true)
                            }
                            else -> {
                                when {
                                    // Otherwise, a delivered tag opens the delivery status screen,
                                    // and any other tag opens the confirmation screen through
                                    // requestConfirmationLauncher.a with REQUEST_CODE 376. Each is
                                    // followed by applyTransition.
                                    tagDashboardActivity.tagDelivered -> {
                                        tagDashboardActivity.startActivity(Intent(tagDashboardActivity, TagDeliveryStatusActivity::class.java).putExtra("tagOrderId", tagDashboardActivity.tagOrderId))
                                        tagDashboardActivity.applyTransition()
                                    }
                                    else -> {
                                        tagDashboardActivity.requestConfirmationLauncher.a(Intent(tagDashboardActivity, TagRequestConfirmationActivity::class.java).putExtra("tagOrderId", tagDashboardActivity.tagOrderId).putExtra("REQUEST_CODE", 376))
                                        tagDashboardActivity.applyTransition()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
