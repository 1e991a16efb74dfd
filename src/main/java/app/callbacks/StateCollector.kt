/*
 * Routes each value a collected flow emits to one of many handlers, chosen by the integer kind
 * fixed at construction, with target being the screen, state holder or channel that handler acts
 * on. emit switches on kind, casts target (and, in several branches, the value) to the types that
 * branch expects, then shows banners or dialogs, starts activities, launches view model work or
 * forwards the value. Several screen branches read details from the view model's current uiState
 * instead of the event, so the view model must update its state before it emits. In every screen
 * branch except kinds 2 and 3, error events are acted on only when AppUtils reports a network
 * connection.
 */
package app.callbacks

import actions.DelayedAction
import app.dispatch.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.k1_2
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.activity.clube.ClubeDashboardActivity
import br.com.dormerix.zonaazul.activity.clube.ClubeDetailsActivity
import br.com.dormerix.zonaazul.activity.clube.ClubeThankYouActivity
import br.com.dormerix.zonaazul.activity.FuelDashboardActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingHomeActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingReceiptActivity
import br.com.dormerix.zonaazul.activity.insurer.assistance.AssistanceCheckoutActivity
import br.com.dormerix.zonaazul.activity.insurer.assistance.HiredAssistanceActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerDashboardActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerSavedActivity
import br.com.dormerix.zonaazul.activity.tag.TagCheckoutActivity
import br.com.dormerix.zonaazul.activity.tag.TagDashboardActivity
import br.com.dormerix.zonaazul.activity.tag.TagDeliveryStatusActivity
import br.com.dormerix.zonaazul.activity.tag.TagPortabilityActivity
import br.com.dormerix.zonaazul.activity.tag.TagRechargeActivity
import br.com.dormerix.zonaazul.activity.tag.TagReleaseActivity
import br.com.dormerix.zonaazul.activity.tag.TagRequestActivity
import br.com.dormerix.zonaazul.activity.tag.TagRequestConfirmationActivity
import br.com.dormerix.zonaazul.activity.user.ForgotPasswordNewActivity
import br.com.dormerix.zonaazul.activity.user.OTPRequestCodeNewActivity
import br.com.dormerix.zonaazul.activity.user.OTPValidateCodeActivity
import br.com.dormerix.zonaazul.model.TagCheckoutBody
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import clube.ClubeError
import clube.ClubeEvent
import clube.ClubeSubscribed
import com.google.gson.Gson
import content.ContentLoader
import content.ContentRequest
import content.LoadReason
import forgotpassword.ForgotPasswordDialogData
import forgotpassword.ForgotPasswordDialogType
import br.com.dormerix.zonaazul.api.FuelApi
import fuel.FuelError
import fuel.FuelLoaded
import app.session.FuelingCodeStep
import fuel.MileageSaved
import fuel.NavigateBack
import fuel.SessionReady
import fuel.SessionUpdated
import fuel.ShellboxFailed
import insurer.AssistanceCheckoutError
import insurer.AssistanceOrderUpdated
import app.insurance.ErrorEffect
import app.insurance.ErrorEvent
import app.insurance.InsuranceConfirmedEvent
import app.insurance.InsuranceSavedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import lambdas.NavOptionsLambda
import analytics2.DashboardLauncher
import listeners.InputListenerLambda
import app.media.MediaServices
import phone.CodeRequested
import phone.ConfirmationReady
import app.phone.Error
import phone.NewRegisterRequested
import app.phone.PasswordSent
import app.phone.PhoneError
import app.phone.PhoneEvent
import app.phone.SignUpEvent
import phone.SubmitRequested
import tag.CheckoutRequested
import db.LoadingState
import tag.OrderFinished
import tag.RetryCheckout
import tag.TagError
import tag.TagRequestLoaded
import tag.TagSuccess

/**
 * Flow collector shared by several screens and flows; [kind] selects the handler
 * and [target] is the object that handler acts on.
 */
class StateCollector(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Fixes kind at 8, so a collector built from a channel always takes the forwarding branch. The
     * channel's send suspends while it cannot accept a value, which holds back the upstream flow.
     * Unlike kind 9, a ClosedSendChannelException from this branch is not caught and leaves emit.
     */
    constructor(channel: SendChannel<*>) : this(channel, 8)

    /**
     * Each branch casts target with as, so a target of the wrong type throws ClassCastException on
     * its first use. Kinds 2, 3, 12, 13 and 14 also cast the value itself and throw on any other
     * type, while the other screen branches test with is and ignore values they do not know. Any
     * kind not listed, negative or above 25, falls to the last branch, which expects a
     * TagRequestConfirmationActivity.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Assistance checkout. The two if checks are independent, so a value is tested against
            // both types; the order branch reads the order from the view model's state, not from
            // the event.
            0 -> {
                // AssistanceCheckoutActivity
                val event = value
                val activity = target as AssistanceCheckoutActivity
                // An error seen while offline is dropped without logging.
                if (event is AssistanceCheckoutError && AppUtils.isNetworkAvailable(activity)) {
                    activity.handleError(event.error)
                }
                if (event is AssistanceOrderUpdated) {
                    // A null order, or a status other than the four below, makes this event do
                    // nothing.
                    val order = activity.viewModel.uiState.value.order

                    if (order != null) {
                        when (order.status) {
                            "AUTH_CHALLENGE" -> {
                                // The literal "FUEL" is passed as the category for both auth
                                // screens in this branch.
                                activity.openAuthChallenge(order.id, "FUEL")
                            }

                            "FINISHED" -> {
                                val title = order.title
                                    ?: activity.getString(R.string.global_payment_success_title)
                                val banner = MediaServices.createBanner(activity, null)
                                // Success banner uses 1000L, where the rejection banner below uses
                                // 300L.
                                banner.showNotification(
                                    title,
                                    order.message,
                                    1000L,
                                    "SUCCESS",
                                )
                                // Dismissing the success banner hands control to
                                // InputListenerLambda with code 12; nothing else happens for
                                // FINISHED until then.
                                banner.setOnDismissListener(InputListenerLambda(activity, 12))
                            }

                            "PAYMENT_REJECTED" -> {
                                val title = order.title
                                    ?: activity.getString(R.string.global_payment_denied_title)
                                MediaServices.createBanner(activity, null).showNotification(
                                    title,
                                    order.message,
                                    300L,
                                    "ERROR",
                                )
                            }

                            "AUTH_FINGERPRINT" -> {
                                activity.openAuthFingerprint(order.id, "FUEL")
                            }
                        }
                    }
                }
            }

            // Hired assistance. Only ErrorEvent is handled; any other value is ignored.
            1 -> {
                // HiredAssistanceActivity
                val activity = target as HiredAssistanceActivity
                when (val event = value) {
                    is ErrorEvent -> {
                        val error = event.errorEvent
                        // Logged before the network check, so offline errors still reach the log.
                        Log.e("HiredAssistance>>", "Error: ${error?.message}")

                        if (AppUtils.isNetworkAvailable(activity)) {
                            activity.handleError(error)
                        }
                    }
                    else -> {}
                }
            }

            // Forgot password. The value is cast to SignUpEvent, so any other type throws here.
            2 -> {
                // ForgotPasswordNewActivity
                val activity = target as ForgotPasswordNewActivity
                when (val event = value as SignUpEvent) {
                    is SubmitRequested -> {
                        val viewModel = activity.viewModel
                        // Runs submitPhone on the IO dispatcher inside the view model's scope, so
                        // the call is tied to the view model's lifetime rather than the
                        // activity's.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.submitPhone()
                        }
                    }

                    is ConfirmationReady -> {
                        // A JSON reason is built only for a problem report with a non-empty
                        // message; for example message "erro" gives {"message":"erro"}, and a
                        // confirmation or an empty message gives null.
                        val reason =
                            if (event.isProblem && event.message.isNotEmpty()) "{\"message\":\"${event.message}\"}" else null

                        // The dialog data is set before the flag below, so whatever reacts to
                        // showDialog becoming true already finds the new contents.
                        activity.dialogInfo.value = ForgotPasswordDialogData(
                            if (event.isProblem) ForgotPasswordDialogType.REPORT_PROBLEM else ForgotPasswordDialogType.CONFIRMATION,
                            event.title,
                            event.message,
                            reason,
                        )
                        activity.showDialog.value = true

                        // Screen tracking runs for both the problem and the confirmation dialog.
                        AnalyticsTracker.getInstance(activity)
                            .trackScreen(
                                activity,
                                AnalyticsTracker.screenName(
                                    null,
                                    R.string.screen_forgot_password_confirmation_dialog,
                                    activity,
                                ),
                            )
                    }

                    is NewRegisterRequested -> {
                        // Passes the "FORGOT_NEW_REGISTER" action with no payload to the
                        // activity's listener.
                        activity.actionListener.onAction("FORGOT_NEW_REGISTER", null)
                    }

                    is PasswordSent -> {
                        AnalyticsTracker.getInstance(activity).trackScreen(
                            activity,
                            AnalyticsTracker.screenName(null, R.string.screen_forgot_password_confirmation, activity),
                        )
                    }

                    is Error -> {
                        val code = event.code
                        val errorEvent = event.errorEvent
                        when {
                            // A 403 takes precedence: the fixed access-denied alert is shown even
                            // when an errorEvent is also present.
                            code != null && code == 403 -> {
                                DialogUtils.showSimpleAlert(
                                    activity,
                                    "Acesso negado.",
                                    "Certifique-se de desligar qualquer VPN que esteja ativa no momento " +
                                        "ou reinicie a sua conex\u00E3o com a internet.",
                                    1,
                                    activity.screenName,
                                )
                            }

                            // Reached only when code is not 403; with neither a 403 nor an
                            // errorEvent nothing is shown.
                            errorEvent != null -> {
                                DialogUtils.showResponseError(
                                    activity,
                                    errorEvent,
                                    1,
                                    activity.screenName,
                                )
                            }
                            else -> {}
                        }
                    }
                }
            }

            // OTP code request. The value is cast to PhoneEvent, so any other type throws here.
            3 -> {
                // OTPRequestCodeNewActivity
                val activity = target as OTPRequestCodeNewActivity
                when (val event = value as PhoneEvent) {
                    is CodeRequested -> {
                        val intent = Intent(activity, OTPValidateCodeActivity::class.java)
                        // Prefers the masked number for display and falls back to the raw number
                        // when no mask is set.
                        val phone = activity.viewModel.uiState.value.phone.maskedNumber
                            ?: activity.viewModel.uiState.value.phone.number
                        intent.putExtra("otpAuth", event.otpAuth)
                        intent.putExtra("phoneNumber", phone)
                        intent.putExtra("OTP_USER", activity.otpUser)
                        intent.putExtra("OTP_USER_REGISTER", activity.otpUserRegister)
                        // REQUEST_CODE 600 travels as an extra in the intent, not as a request
                        // code of the launcher.
                        intent.putExtra("REQUEST_CODE", 600)
                        activity.otpLauncher.launch(intent)
                        activity.applyEnterTransition()
                        // The request screen finishes after starting validation, so back
                        // navigation from the validate screen does not return here.
                        activity.finishAfterTransition()
                    }
                    is PhoneError -> {
                        val message = event.message
                        val errorEvent = event.errorEvent
                        when {
                            // A 409 only shows the banner and tracks the event when a message
                            // exists; a 409 without a message falls to the errorEvent dialog, and
                            // with no errorEvent either nothing happens.
                            event.code != null && event.code == 409 && message != null -> {
                                MediaServices.createBanner(activity, null).showError(
                                    300L,
                                    message,
                                )
                                val tracker = AnalyticsTracker.getInstance(activity)
                                // The error message itself is sent as the event label under
                                // "phone-validation".
                                tracker.trackEvent(activity.screenName, "phone-validation", "error", message)
                            }

                            errorEvent != null -> {
                                DialogUtils.showResponseError(
                                    activity,
                                    errorEvent,
                                    1,
                                    activity.screenName,
                                )
                            }
                        }
                    }
                }
            }

            // The incoming Boolean is inverted into the state: false sets true at once, while true
            // suspends 100 ms and then sets false. Because emit suspends during the delay, the
            // next value waits until that write is done.
            4 -> {
                // Visible right away, hidden after a short delay.
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<Boolean>
                val loading = value as Boolean
                if (!loading) {
                    state.value = true
                } else {
                    delay(100L)
                    state.value = false
                }
            }

            // Insurer dashboard. Only ErrorEffect and InsuranceSavedEvent are handled.
            5 -> {
                // InsurerDashboardActivity
                val activity = target as InsurerDashboardActivity
                when (val effect = value) {
                    is ErrorEffect -> {
                        val error = effect.errorEvent
                        // Logs the effect together with the error's message, cause, HTTP code,
                        // body and reportable flag before deciding whether to handle it.
                        Log.i(
                            "InsurerDashboard>>",
                            "\"lifecycleScope|state: $effect -> $error \n " +
                                "${error?.message}\n ${error?.error}\n ${error?.response?.raw()?.code}\n ${error?.errorBody}" +
                                "\n ${error?.reportable}",
                        )

                        if (AppUtils.isNetworkAvailable(activity)) {
                            activity.handleError(error)
                        }
                    }

                    is InsuranceSavedEvent -> {
                        // Starting a quotation wins: when a start is requested and a saved-insurer
                        // flag is also set, only startQuotation runs.
                        if (activity.startRequested || activity.autoOpenNewQuote) {
                            activity.startQuotation()
                        } else if (activity.autoOpenSavedInsurer || activity.openPolicyUpload) {
                            activity.openSavedInsurer()
                        }
                    }

                    else -> {}
                }
            }

            // Insurer saved screen. The target is cast only inside the matching branch, so other
            // values never touch it.
            6 -> {
                // InsurerSavedActivity
                when (value) {
                    is InsuranceConfirmedEvent -> {
                        val activity = target as InsurerSavedActivity
                        if (activity.autoOpenPolicyUpload) {
                            // Opens the insurance policy with a null argument, only when automatic
                            // policy upload was requested.
                            activity.openInsurancePolicy(null)
                        }
                    }

                    else -> {}
                }
            }

            7 -> {
                // The value must be an IndexedValue; any other type throws ClassCastException.
                emitIndexed(value as kotlin.collections.IndexedValue<*>)
            }

            8 -> {
                // Forwards every value to the channel.
                @Suppress("UNCHECKED_CAST")
                (target as SendChannel<Any?>).send(value)
            }

            9 -> {
                // A closed channel is ignored.
                try {
                    (target as n7.n2_2).a.send(value as n7.r0)
                } catch (ignored: ClosedSendChannelException) {
                }
            }

            // The value must be Unit; target is cast and passed that value.
            10 -> {
                (target as gv.j_2).e(value as kotlin.Unit)
            }

            // The value is cast and assigned as the target's state value, so each emission
            // replaces the previous one.
            11 -> {
                (target as o7.b_2).e.value = value as n7.g_2
            }

            // Clube dashboard. The value is cast to ClubeEvent, so any other type throws here;
            // other ClubeEvent subtypes are ignored.
            12 -> {
                // ClubeDashboardActivity
                val activity = target as ClubeDashboardActivity
                when (val event = value as ClubeEvent) {
                    is ClubeError -> {
                        if (AppUtils.isNetworkAvailable(activity)) {
                            DialogUtils.showResponseError(activity, event.error, 1, activity.screenName)
                        }
                    }

                    is ClubeSubscribed -> {
                        val intent = Intent(activity, ClubeThankYouActivity::class.java)
                        // NEW_TASK with CLEAR_TOP removes any activities above an existing
                        // thank-you screen instead of stacking a second one.
                        intent.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP,
                        )
                        // The dashboard passes its contentKey, where the details screen below
                        // passes its content field under the same "content" extra.
                        intent.putExtra("content", activity.contentKey)
                        activity.startActivity(intent)
                        activity.applyEnterTransition()
                    }
                }
            }

            // Clube details. Same handling as the dashboard branch, differing only in the value
            // sent as "content".
            13 -> {
                // ClubeDetailsActivity
                val activity = target as ClubeDetailsActivity
                when (val event = value as ClubeEvent) {
                    is ClubeError -> {
                        if (AppUtils.isNetworkAvailable(activity)) {
                            DialogUtils.showResponseError(activity, event.error, 1, activity.screenName)
                        }
                    }

                    is ClubeSubscribed -> {
                        val intent = Intent(activity, ClubeThankYouActivity::class.java)
                        intent.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP,
                        )
                        intent.putExtra("content", activity.content)
                        activity.startActivity(intent)
                        activity.applyEnterTransition()
                    }
                }
            }

            // The request is stored on the loader before any reset, so reset and load both see the
            // new request. needsReset is cleared first, so one flag triggers at most one reset
            // however many requests follow.
            14 -> {
                val state = value as ContentRequest
                val loader = target as ContentLoader
                loader.request = state
                if (loader.needsReset) {
                    loader.needsReset = false
                    loader.reset()
                }
                // Loads by the id of the request's source with LoadReason.GENERAL on every
                // emission, whether or not a reset ran.
                ContentLoader.load(loader, state.source.id, LoadReason.GENERAL)
            }

            // Fuel dashboard. Errors go to handleError while online; FuelLoaded only acts for one
            // provider.
            15 -> {
                // FuelDashboardActivity
                val activity = target as FuelDashboardActivity
                when (val event = value) {
                    is FuelError -> {
                        val error = event.error
                        Log.i(
                            "ScreenApi>",
                            "\"lifecycleScope|state: $event -> $error \n " +
                                "${error?.message}\n ${error?.error}\n ${error?.response?.raw()?.code}\n ${error?.errorBody}" +
                                "\n ${error?.reportable}",
                        )

                        if (AppUtils.isNetworkAvailable(activity)) {
                            activity.handleError(error)
                        }
                    }

                    is FuelLoaded -> {
                        // Only the provider "zletric" triggers the electric recharging launch; any
                        // other provider, or null, does nothing on load.
                        if (activity.provider == "zletric") {
                            DashboardLauncher(activity, "FIND_ELECTRIC_RECHARGING").launch(0)
                        }
                    }

                    else -> {}
                }
            }

            // Fueling code screen. Unlike the other fuel branches, errors may go to a dedicated
            // error screen instead of handleError.
            16 -> {
                // FuelingCodeActivity
                val activity = target as FuelingCodeActivity
                when (val event = value) {
                    is FuelError -> {
                        val error = event.error
                        Log.i(
                            "ScreenApi>",
                            "\"lifecycleScope|state: $event -> $error \n title: ${error?.title}\n" +
                                " message: ${error?.message}\n viewTitle: ${error?.viewTitle}\n " +
                                "throwable: ${error?.error}\n " +
                                "code: ${error?.response?.raw()?.code}\n " +
                                "data: ${error?.errorBody}\n " +
                                "source: ${error?.source}\n " +
                                "isReportable: ${error?.reportable}",
                        )

                        if (AppUtils.isNetworkAvailable(activity)) {
                            // An error screen is shown only when all hold: error is not null, it
                            // has no throwable, it has a title or a message, and its source is not
                            // FuelApi. For example, a title "Falha" with no throwable and another
                            // source shows the screen, while any throwable or a FuelApi source
                            // sends it to handleError. Offline, neither runs.
                            if (error != null && error.throwable == null &&
                                (error.title != null || error.message != null) &&
                                error.source != FuelApi::class.java
                            ) {
                                activity.showErrorScreen(error)
                            } else {
                                activity.handleError(error)
                            }
                        }
                    }

                    is SessionReady -> {
                        // Moves the nav graph to the Status step with the navigation options built
                        // by NavOptionsLambda(27).
                        activity.navController.navigate(
                            FuelingCodeStep.Status.route(),
                            NavOptionsLambda(27),
                        )
                    }

                    is SessionUpdated -> {
                        // The session is read now, at emit time, and captured in the delayed
                        // action, so a state change during the 1500 ms wait is not seen by that
                        // action.
                        val session = activity.viewModel.uiState.value.session
                        // Posting to the main looper keeps the delayed action on the UI thread
                        // whatever dispatcher this collector runs on.
                        Handler(Looper.getMainLooper()).postDelayed(
                            DelayedAction(16, activity, session),
                            1500L,
                        )
                    }

                    is ShellboxFailed -> {
                        // Shellbox failure always uses the two string resources, never text from
                        // the event.
                        activity.showErrorScreen(
                            title = activity.getString(R.string.fueling_error),
                            message = activity.getString(R.string.fuel_shellbox_error_default_text),
                        )
                    }

                    is NavigateBack -> activity.navController.popBackStack()

                    else -> {}
                }
            }

            // Fueling home. SessionReady starts fueling using the home data in the current state.
            17 -> {
                // FuelingHomeActivity
                val activity = target as FuelingHomeActivity
                when (val event = value) {
                    is FuelError -> {
                        val error = event.error
                        Log.i(
                            "ScreenApi>",
                            "\"lifecycleScope|state: $event -> $error \n " +
                                "${error?.message}\n ${error?.error}\n ${error?.response?.raw()?.code}\n ${error?.errorBody}" +
                                "\n ${error?.reportable}",
                        )

                        if (AppUtils.isNetworkAvailable(activity)) {
                            activity.handleError(error)
                        }
                    }

                    is SessionReady -> {
                        val home = activity.viewModel.uiState.value.home
                        // A null home yields a null session id and false for service unavailable,
                        // since only an explicit true counts.
                        val isServiceUnavailable = home?.serviceUnavailable == true
                        activity.startFueling(home?.sessionId, isServiceUnavailable)
                    }
                    else -> {}
                }
            }

            // Fueling receipt. Handles errors, the loaded receipt's feedback prompts and the
            // mileage-saved confirmation.
            18 -> {
                // FuelingReceiptActivity
                val activity = target as FuelingReceiptActivity
                when (val event = value) {
                    is FuelError -> {
                        val error = event.error
                        Log.i(
                            "ScreenApi>",
                            "\"lifecycleScope|state: $event -> $error \n " +
                                "${error?.message}\n ${error?.error}\n ${error?.response?.raw()?.code}\n ${error?.errorBody}" +
                                "\n ${error?.reportable}",
                        )

                        if (AppUtils.isNetworkAvailable(activity)) {
                            activity.handleError(error)
                        }
                    }

                    is FuelLoaded -> {
                        val receipt = activity.viewModel.uiState.value.receipt
                        val brandAmbassador = receipt?.showBrandAmbassador == true
                        val nps = receipt?.npsReview == true
                        // Feedback is shown when either flag is true, and both flags are passed so
                        // the screen can show one or both; a null receipt shows nothing.
                        if (brandAmbassador || nps) {
                            activity.showFeedback(brandAmbassador, nps)
                        }
                    }

                    is MileageSaved -> {
                        // The fixed confirmation text and a null title are shown before the
                        // receipt reload starts.
                        MediaServices.createBanner(activity, null).showNotification(
                            null,
                            "Quilometragem salva!",
                            300L,
                            "SUCCESS",
                        )

                        val viewModel = activity.viewModel
                        // The order id is read before the launch, so the reload uses the id at
                        // emit time; a null order passes null to loadReceipt.
                        val orderId = activity.order?.id
                        viewModel.viewModelScope.launch {
                            viewModel.loadReceipt(orderId)
                        }
                    }

                    else -> {}
                }
            }

            19 -> {
                // The emitted value is not read; each emission calls e with true unless the check
                // on store.h.w() finds a y3.i0_2.
                val store = target as y3.y_2
                if (store.h.w() !is y3.i0_2) {
                    y3.y_2.e(store, true)
                }
            }

            // Tag checkout. Handles errors, the finished order result and a retry of the checkout.
            20 -> {
                // TagCheckoutActivity
                val activity = target as TagCheckoutActivity
                when (val event = value) {
                    is TagError -> {
                        val error = event.error
                        Log.i(
                            "ScreenApi>",
                            "\"lifecycleScope|state: $event -> $error \n " +
                                "${error?.message}\n ${error?.error}\n ${error?.response?.raw()?.code}\n ${error?.errorBody}" +
                                "\n ${error?.reportable}",
                        )

                        if (AppUtils.isNetworkAvailable(activity)) {
                            activity.handleError(error)
                        }
                    }

                    is OrderFinished -> {
                        val response = activity.viewModel.uiState.value.orderFinish
                        // A null response or null status ends handling; other statuses reach the
                        // else and do nothing.
                        if (response != null && response.status != null) {
                            when (response.status) {
                                "PENDING", "PAYMENT_APPROVED" -> {
                                    // Planner route returns to the caller with the balance and
                                    // RESULT_OK on the activity's own intent; otherwise the tag
                                    // dashboard replaces the whole task.
                                    if (activity.isPlannerRoute) {
                                        activity.intent.putExtra("balance", response.balance)
                                        activity.setResult(Activity.RESULT_OK, activity.intent)
                                        activity.finish()
                                        activity.applyExitTransition()
                                    } else {
                                        val intent =
                                            Intent(activity, TagDashboardActivity::class.java)
                                        intent.putExtra(
                                            "orderStatus",
                                            response.status,
                                        )
                                        intent.putExtra(
                                            "tagOrderId",
                                            response.tagOrderId,
                                        )
                                        intent.putExtra(
                                            "automaticRechargeEnabled",
                                            response.automaticRechargeEnabled ?: false,
                                        )
                                        // setFlags replaces any flags already on the intent;
                                        // CLEAR_TASK with NEW_TASK clears the back stack so the
                                        // dashboard becomes its only activity.
                                        intent.setFlags(
                                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK,
                                        )
                                        activity.startActivity(intent)
                                        activity.applyExitTransition()
                                        activity.finishAfterTransition()
                                    }

                                    // Purchase tracking runs after either navigation path, and
                                    // only for PAYMENT_APPROVED, never for PENDING.
                                    if (response.status == "PAYMENT_APPROVED") {
                                        val registrationPlates =
                                            activity.tagCheckoutBody?.tagOrder?.plates
                                        // The tag quantity is the number of plates in the checkout
                                        // order; for example two plates give 2, and a missing
                                        // body, order or plate list gives 0.
                                        val tagQuantity = registrationPlates?.size ?: 0
                                        val order = BaseActivity2.buildProductOrder(
                                            null,
                                            tagQuantity,
                                            response.total,
                                            null,
                                            response.category,
                                        )
                                        val tracker = AnalyticsTracker.getInstance(activity)
                                        // The wallet argument is "GOOGLEPAY" whenever the checkout
                                        // payment has any wallet card type, and null otherwise.
                                        tracker.trackPurchase(
                                            order,
                                            response.id,
                                            response.category,
                                            response.paymentType,
                                            activity.vehicle?.registrationPlate,
                                            activity.tagCheckoutBody?.payment?.redeemCode,
                                            if (activity.tagCheckoutBody?.payment
                                                    ?.walletCardType != null
                                            ) "GOOGLEPAY" else null,
                                        )
                                    }
                                }

                                "PAYMENT_REJECTED" -> {
                                    // Falls back to the recharge error title when the response has
                                    // none; the message is shown as sent.
                                    val title = response.title
                                        ?: activity.getString(R.string.toll_tag_recharge_error_title)
                                    MediaServices.createBanner(activity, null).showNotification(
                                        title,
                                        response.message,
                                        300L,
                                        "ERROR",
                                    )
                                }

                                "AUTH_FINGERPRINT" -> {
                                    // Both auth screens receive the response id and the response's
                                    // own category.
                                    activity.openAuthFingerprint(response.id, response.category)
                                }

                                "AUTH_CHALLENGE" -> {
                                    activity.openAuthChallenge(response.id, response.category)
                                }

                                else -> {}
                            }
                        }
                    }

                    is RetryCheckout -> {
                        // The loading state is sent first, so the screen shows progress before the
                        // retried checkout starts.
                        activity.viewModel.sendEvent(LoadingState)
                        // Payment and tag request are cleared before retrying; the tag order is
                        // copied back from the checkout body only when the origin is
                        // "TAG_REQUEST". With no request body all these steps do nothing and
                        // checkout receives null.
                        activity.tagRequestBody?.payment = null
                        activity.tagRequestBody?.tagRequest = null
                        if (activity.tagRequestBody?.origin == "TAG_REQUEST") {
                            activity.tagRequestBody?.tagOrder = activity.tagCheckoutBody?.tagOrder
                        }
                        val viewModel = activity.viewModel
                        // The body is read before the launch, so the coroutine sends the body as
                        // it stands after the edits above.
                        val body = activity.tagRequestBody
                        viewModel.viewModelScope.launch {
                            viewModel.checkout(body)
                        }
                    }

                    else -> {}
                }
            }

            // Tag delivery status. Only TagError is handled; any other value is ignored.
            21 -> {
                // TagDeliveryStatusActivity
                val activity = target as TagDeliveryStatusActivity
                when (val event = value) {
                    is TagError -> {
                        val error = event.error
                        Log.i(
                            "InsurerDashboard>>",
                            "\"lifecycleScope|state: $event -> $error \n" +
                                " ${error?.message}\n ${error?.error}\n " +
                                "${error?.response?.raw()?.code}\n ${error?.errorBody}" +
                                "\n ${error?.reportable}",
                        )

                        if (AppUtils.isNetworkAvailable(activity)) {
                            activity.handleError(error)
                        }
                    }

                    else -> {}
                }
            }

            // Tag portability. Errors go to handleError while online; TagSuccess closes the screen
            // with a result.
            22 -> {
                // TagPortabilityActivity
                val activity = target as TagPortabilityActivity
                when (val event = value) {
                    is TagError -> {
                        val error = event.error
                        Log.i(
                            "InsurerDashboard>>",
                            "\"lifecycleScope|state: $event -> $error \n" +
                                " ${error?.message}\n ${error?.error}\n " +
                                "${error?.response?.raw()?.code}\n ${error?.errorBody}" +
                                "\n ${error?.reportable}",
                        )

                        if (AppUtils.isNetworkAvailable(activity)) {
                            activity.handleError(error)
                        }
                    }

                    is TagSuccess -> {
                        // The extra is put on the activity's own intent before setResult, so the
                        // caller receives portabilitySuccess true with RESULT_OK.
                        activity.intent.putExtra("portabilitySuccess", true)
                        activity.setResult(Activity.RESULT_OK, activity.intent)
                        activity.finish()
                        activity.applyExitTransition()
                    }

                    else -> {}
                }
            }

            // Tag recharge. The two if checks are independent, so an error and a checkout request
            // are each tested on every value.
            23 -> {
                // TagRechargeActivity
                val event = value
                val activity = target as TagRechargeActivity
                if (event is TagError) {
                    val error = event.error
                    Log.i(
                        "TagRequestViewModel>>",
                        "\"lifecycleScope|state: $event -> $error \n" +
                            " ${error?.message}\n ${error?.error}\n " +
                            "${error?.response?.raw()?.code}\n ${error?.errorBody}" +
                            "\n ${error?.reportable}",
                    )

                    if (AppUtils.isNetworkAvailable(activity)) {
                        activity.handleError(error)
                    }
                }
                if (event is CheckoutRequested) {
                    val intent = Intent(activity, TagCheckoutActivity::class.java)
                    intent.putExtra("REQUEST_CODE", 101)
                    // The checkout body is turned into JSON and read back as TagCheckoutBody, so
                    // only fields whose JSON names match TagCheckoutBody carry over and the rest
                    // are dropped.
                    val gson = Gson()
                    val jsonString = gson.toJson(activity.viewModel.buildCheckoutBody(true))
                    intent.putExtra("tagRequestBody", gson.fromJson(jsonString, TagCheckoutBody::class.java))
                    // REQUEST_CODE 101 goes as an extra; the result comes back through
                    // checkoutLauncher.
                    activity.checkoutLauncher.launch(intent)
                    activity.applyEnterTransition()
                }
            }

            // Tag release. TagSuccess copies the dispute upload settings from the view model's
            // state into the activity.
            24 -> {
                // TagReleaseActivity
                val activity = target as TagReleaseActivity
                when (val event = value) {
                    is TagError -> {
                        val error = event.error
                        Log.i(
                            "InsurerDashboard>>",
                            "\"lifecycleScope|state: $event -> $error \n" +
                                " ${error?.message}\n ${error?.error}\n " +
                                "${error?.response?.raw()?.code}\n ${error?.errorBody}" +
                                "\n ${error?.reportable}",
                        )

                        if (AppUtils.isNetworkAvailable(activity)) {
                            activity.handleError(error)
                        }
                    }

                    is TagSuccess -> {
                        val address = activity.viewModel.uiState.value.disputeUploadUrl
                        // A null upload address leaves the activity's upload fields unchanged and
                        // logs nothing.
                        if (address != null) {
                            activity.uploadUrl = address.url
                            activity.attachmentKey = address.key
                            // Missing limits fall back to 5 MB and to JPEG and PDF as the allowed
                            // types.
                            activity.maxFileSizeMb.intValue = address.maxFileSizeMB ?: 5
                            activity.allowedMimeTypes.value =
                                address.allowedTypes ?: listOf("image/jpeg", "application/pdf")

                            // The values are read back from the activity after assignment, so the
                            // log shows what the activity now holds, defaults included.
                            val url = activity.uploadUrl
                            val key = activity.attachmentKey
                            val maxFileSizeMB = activity.maxFileSizeMb.intValue
                            val allowedTypes = activity.allowedMimeTypes.value
                            Log.i(
                                "UPLOAD>",
                                "Fetched: uploadUrl: $url " +
                                    "\nattachmentKey: $key " +
                                    "\nmaxFileSizeMB: $maxFileSizeMB " +
                                    "\nallowedTypes: $allowedTypes",
                            )
                        }
                    }

                    else -> {}
                }
            }

            // Tag request. Errors go to handleError while online; a checkout request opens the
            // checkout screen.
            25 -> {
                // TagRequestActivity
                val event = value
                val activity = target as TagRequestActivity
                if (event is TagError) {
                    val error = event.error
                    Log.i(
                        "TagRequestViewModel>>",
                        "\"lifecycleScope|state: $event -> $error \n " +
                            "${error?.message}\n ${error?.error}\n ${error?.response?.raw()?.code}\n ${error?.errorBody}" +
                            "\n ${error?.reportable}",
                    )

                    if (AppUtils.isNetworkAvailable(activity)) {
                        activity.handleError(error)
                    }
                }
                if (event is CheckoutRequested) {
                    activity.openCheckout()
                }
            }

            else -> {
                // TagRequestConfirmationActivity
                val event = value
                // Tag request confirmation, also reached by any unlisted kind. Errors go to
                // handleError while online.
                val activity = target as TagRequestConfirmationActivity
                if (event is TagError) {
                    val error = event.error
                    Log.i(
                        "InsurerDashboard>>",
                        "\"lifecycleScope|state: $event -> $error \n" +
                            " ${error?.message}\n ${error?.error}\n " +
                            "${error?.response?.raw()?.code}\n ${error?.errorBody}" +
                            "\n ${error?.reportable}",
                    )

                    if (AppUtils.isNetworkAvailable(activity)) {
                        activity.handleError(error)
                    }
                }
                if (event is TagRequestLoaded) {
                    // The loaded data replaces the screen's request state on every
                    // TagRequestLoaded.
                    activity.request.value = event.data
                }
            }
        }
    }

    /** Re-emits the indexed value to the shared flow, then hands it to the second consumer. */
    suspend fun emitIndexed(value: kotlin.collections.IndexedValue<*>) {
        // The value is first emitted to the target's c collector and only after that suspend call
        // returns is it passed to b.v; if that emit throws, b.v is not called.
        @Suppress("UNCHECKED_CAST")
        ((target as k1_2).c as FlowCollector<Any?>).emit(value)
        ((target as k1_2).b as aw.y_2).v(value)
    }
}
