package app.activity.results

import androidx.activity.result.ActivityResult
import adapters.FormInputListener
import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.State
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteCreatePortoCardActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteCreditCardActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteDirectDebitActivity
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteExistingPortoCardActivity
import br.com.dormerix.zonaazul.activity.user.AccountUserActivity
import br.com.dormerix.zonaazul.activity.user.AccountUserEditActivity
import br.com.dormerix.zonaazul.activity.user.OTPRequestCodeNewActivity
import br.com.dormerix.zonaazul.model.Comparable
import br.com.dormerix.zonaazul.model.Dashboard
import br.com.dormerix.zonaazul.model.DashboardVehicle
import br.com.dormerix.zonaazul.model.FuelType
import br.com.dormerix.zonaazul.model.Funds
import br.com.dormerix.zonaazul.model.Banner
import br.com.dormerix.zonaazul.model.KeyValue
import br.com.jalravo.R
import br.com.dormerix.zonaazul.model.PaymentOption
import br.com.dormerix.zonaazul.model.Snooze
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.model.form.InsurerPaymentOption
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.view.combo.ItemComboOptions
import br.com.jalravo.typeform.FieldPropertyChoice
import androidx.camera.core.CameraX
import androidx.camera.core.ImageProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.delegates.TypedDelegate
import app.dispatch.AnalyticsTracker
import androidx.camera.core.ImageAnalysis
import androidx.core.view.ContentInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import java.util.ArrayList
import java.util.HashMap
import options.PaymentDelayedTask
import bottomsheet.PaymentOptionsInsuranceBottomSheet
import app.payment.PaymentPresenter
import options.TagDelayedTask
import app.ui.widgets.TagPagerState
import app.adapters2.CameraConfig
import app.sheet.AddressSearchSheet
import app.sheet.BannerCancelSheet
import app.sheet.DisputeTagSheet
import app.sheet.FuelQuestionSheet
import app.sheet.FuelTypeSheet
import com.google.common.util.concurrent.MoreExecutors
import app.sheet.VehicleCancelSheet
import com.google.android.gms.tasks.OnSuccessListener
import app.ui.widgets.ItemEventListener
import app.ui.widgets.LongPressCallback

/**
 * Shared callback whose behaviour is selected by [kind]; [target] is the object each case acts on.
 */
class CallbackRouter(val target: Any, val kind: Int)
    : ActivityResultCallback<Any>, ItemEventListener, OnSuccessListener<Any?>, LongPressCallback, FormInputListener, OnApplyWindowInsetsListener, ImageAnalysis.Analyzer, CallbackToFutureAdapter.Resolver<Void?>, InputConnectionCompat.OnCommitContentListener, Realm.Transaction {

    /**
     * Routes a launcher result by kind. Kinds 3 and 5 cast the result to ActivityResult and pass
     * it to the account screen or to the OTP screen's handler. Every other kind treats target as a
     * Compose State holding a function and invokes its current value, so the function stored when
     * the result arrives receives it, not the one present at construction.
     */
    override fun onActivityResult(result: Any) {
        when (kind) {
            3 -> (target as AccountUserActivity).handleUserResult(result as ActivityResult)
            5 -> OTPRequestCodeNewActivity.handleOtpResult(target as OTPRequestCodeNewActivity, result as ActivityResult)
            else -> (target as State<(Any) -> Unit>).value.invoke(result)
        }
    }

    /**
     * Runs inside a Realm write transaction. Kind selects the write, and target carries its input:
     * an activation id (24), a second Realm instance (25) or a Funds object (any other kind).
     */
    override fun execute(realm: Realm) {
        when (kind) {
            24 -> {
                // Kind 24 marks the Snooze for this activation id as snoozed, creating one if none
                // exists.
                val id: Long = target as Long
                var snooze = realm.where(Snooze::class.java)
                    .equalTo("activationId", id).findFirst()
                // When no Snooze matches the id, a fresh unmanaged object is built with the id
                // set, so the upsert below inserts it; a found, managed row is changed in place.
                if (snooze == null) {
                    snooze = Snooze()
                    snooze.activationId = id
                }
                snooze.snoozed = true
                // copyToRealmOrUpdate upserts by primary key, so repeated calls with the same id
                // leave one row. For example, calling twice with id 42 still yields a single
                // snoozed row.
                realm.copyToRealmOrUpdate(snooze)
            }
            25 -> {
                // Kind 25 clears every DashboardVehicle and every Dashboard row. Both queries run
                // on the Realm held in target, not on the realm passed to execute.
                val realm2: Realm = target as Realm
                val vehicles: RealmResults<DashboardVehicle>? = realm2.where(DashboardVehicle::class.java).findAll()
                // findAll returns a result set that may be empty; deleting from an empty set
                // removes nothing.
                vehicles?.deleteAllFromRealm()
                val tags: RealmResults<Dashboard>? = realm2.where(Dashboard::class.java).findAll()
                tags?.deleteAllFromRealm()
            }
            else -> {
                // Any other kind replaces the stored user's funds with the Funds in target, using
                // the first User found.
                val funds: Funds = target as Funds
                val realmUser = realm.where(User::class.java).findFirst()
                // With no stored User, nothing is written and the given funds are dropped.
                if (realmUser != null) {
                    if (realmUser.funds != null) {
                        val res: RealmObject? = realmUser.funds
                        // The old Funds row is deleted before the new one is linked, so each
                        // replacement leaves no unlinked Funds object behind.
                        res?.deleteFromRealm()
                    }
                    // copyToRealm stores a managed copy, and that copy, not the passed object,
                    // becomes the user's funds.
                    realmUser.funds = realm.copyToRealm(funds)
                }
            }
        }
    }

    /**
     * Long-press confirmation for three sheets. Kind 7 tells the banner sheet's listener to toggle
     * on, if a listener exists, then dismisses the sheet. Kind 8 and every other kind set confirm
     * on the vehicle or dispute sheet before hide(), so confirm already holds true when the sheet
     * closes.
     */
    override fun onLongPress() {
        when (kind) {
            7 -> { val self = target as BannerCancelSheet
                val callback = self.listener
                callback?.onToggle(true)
                self.dismiss() }
            8 -> { val self = target as VehicleCancelSheet
                self.confirm = true
                self.hide() }
            else -> { val self = target as DisputeTagSheet
                self.confirm = true
                self.hide() }
        }
    }

    /**
     * Handles a tap on an account-edit option. Target must be an AccountUserEditActivity and the
     * item a KeyValue. The action runs 300 ms later through DelayedTasks with the activity passed
     * in, and keys other than the three below do nothing.
     */
    override fun onItemSelected(view: View, comparable: Comparable) {
        val activity = target as AccountUserEditActivity
        val value = comparable as KeyValue
        DelayedTasks.postDelayed(activity, Runnable {
            val key = value.key
            when (key) {
                "DELETE" -> {
                    // DELETE turns the shared confirm sheet into a confirm-only prompt with no
                    // report option, a fixed confirm label and the delete-account banner. All
                    // setup happens before show().
                    activity.cancelSlideConfirmBottomSheet.setHasConfirm(true)
                    activity.cancelSlideConfirmBottomSheet.setHasReport(false)
                    activity.cancelSlideConfirmBottomSheet.setConfirmLabel("Sim, tenho certeza")
                    activity.cancelSlideConfirmBottomSheet.setBanner(
                        Banner(
                            activity.getString(R.string.profile_options_delete_account_title),
                            activity.getString(R.string.profile_delete_account_text)
                        )
                    )
                    activity.cancelSlideConfirmBottomSheet.show()
                }
                "PASSWORD", "LOGOUT" -> {
                    // PASSWORD and LOGOUT act nowhere in this method. They publish the key first
                    // and then raise actionRequested, so anything reacting to actionRequested
                    // already sees the matching actionKey.
                    activity.actionKey.value = value.key
                    activity.actionRequested.value = true
                }
            }
        }, 300L, false)
    }

    /**
     * Every frame from the analyzer is forwarded to the CameraConfig in target.
     */
    override fun analyze(q: ImageProxy) {
        (target as CameraConfig).update(q)
    }

    /**
     * Keeps the fuel sheet's confirm button and footer clear of the keyboard and navigation bar
     * whenever insets change. The insets are returned unchanged, so they are not consumed here.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val sheet = target as FuelQuestionSheet
        val keyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val keyboardInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val barInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        sheet.binding.confirmHolder.visibility = View.VISIBLE
        val binding = sheet.binding
        val confirmHolder = binding.confirmHolder
        val footer = binding.footer
        val scrollView = binding.scrollView
        val confirmParams = confirmHolder.layoutParams as ViewGroup.MarginLayoutParams
        // The confirm holder sits above the keyboard while it shows, and above the navigation bar
        // otherwise. For example, with a keyboard bottom of 800 px and a bar of 48 px, the margin
        // becomes 800 px while typing and 48 px after.
        confirmParams.bottomMargin = if (keyboardVisible) keyboardInsets.bottom else barInsets.bottom
        confirmHolder.layoutParams = confirmParams
        val scrollParams = scrollView.layoutParams as ViewGroup.MarginLayoutParams
        // While the keyboard is up, the scroll view's bottom margin is the bar height plus 100 dp
        // converted to pixels. With the keyboard down, the margin is 0.
        scrollParams.bottomMargin = if (keyboardVisible) barInsets.bottom + AppUtils.dpToPx(100.0f).toInt() else 0
        scrollView.layoutParams = scrollParams
        if (keyboardVisible) {
            // While the keyboard is open, the scroll view jumps to its end so the lowest content
            // stays in view.
            scrollView.fullScroll(View.FOCUS_DOWN)
        }
        // With the keyboard shown, the footer slides back to its place and fades fully in. With it
        // hidden, the footer slides down by its own height and fades out. Both run over 200 ms.
        footer.animate()
            .translationY(if (keyboardVisible) 0.0f else footer.height.toFloat())
            .alpha(if (keyboardVisible) 1.0f else 0.0f)
            .setDuration(200L)
            .start()
        return insets
    }

    /**
     * Bridges IME content commits into the receive-content pipeline of the View in target. It
     * returns true only when performReceiveContent hands back null, meaning the view consumed the
     * whole payload.
     */
    override fun onCommitContent(
        content: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        val view = target as View
        var extras = opts
        val sdk = Build.VERSION.SDK_INT
        // Flag 1 asks for read permission on the committed content URI
        if (sdk >= 25 && (flags and 1) != 0) {
            try {
                // requestPermission grants read access to the content URI. If it throws, the
                // commit is refused and nothing reaches the view.
                content.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            // The platform InputContentInfo object is attached under the extra key.
            val parcelable = content.unwrap() as Parcelable
            // A copy of opts is written, or a new Bundle when opts is null, so the caller's bundle
            // is never changed.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        // The committed URI is wrapped as a one-item clip labelled with the content's description.
        val data = ClipData(content.description, ClipData.Item(content.contentUri))
        // The compat builder takes the platform-backed builder on API 31 and later, and fills its
        // own fields with the same clip and source value below that.
        val builder = ContentInfoCompat.Builder(data, 2)
        // The link URI and the extras go along with the clip; either may be null.
        builder.setLinkUri(content.linkUri)
        builder.setExtras(extras)
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    /**
     * Success values are passed unchanged, null included, to the function in target. The when has
     * only an else branch, so kind has no effect here.
     */
    override fun onSuccess(o1: Any?) {
        when (kind) {
            else -> (target as Function1<Any?, Any?>).invoke(o1)
        }
    }

    /**
     * Item clicks from several lists, selected by kind. Each branch casts target and item to the
     * types its list uses, so a mismatched pair throws a ClassCastException.
     */
    override fun onItemClick(view: View?, item: Any?, position: Int) {
        when (kind) {
            10 -> {
                // Toggles the tapped fuel type in the selection list
                (target as FuelTypeSheet).run {
                    val type = item as FuelType?
                    val types = items?.firstOrNull { it.title == type!!.title }
                    // Kind 10 looks for a fuel type with the tapped title already in items. If
                    // none is found, the tapped type becomes selectedFuel and is added; if one is
                    // found, the selection clears and remove(type) is called. Only the tapped row
                    // is then refreshed.
                    selectedFuel = if (types == null) type else null
                    if (types != null) items?.remove(type) else items?.add(type!!)
                    adapter?.refreshItem(position)
                }
            }
            12 -> (target as AddressSearchSheet).run {
                // Kind 12 stores the chosen choice, hides the keyboard and marks the sheet hidden,
                // then posts searchTask on the sheet's handler to run after 300 ms.
                selectedChoice = item as FieldPropertyChoice
                hideKeyboard()
                hidden = true
                handler.postDelayed(searchTask, 300)
            }
            19 -> {
                // Kind 19 reaches the tag pager state through the combo's listener, which must be
                // a TypedDelegate wrapping a TagPagerState. With no listener, the tap is ignored.
                val option = item as KeyValue?
                val listener = (target as ItemComboOptions).listener
                if (listener != null) {
                    val state = (listener as TypedDelegate).delegate as TagPagerState
                    val pager = state.pager
                    when (option?.key) {
                        "TAG_CHANGE" -> {
                            // TAG_CHANGE and TAG_SOLD differ only in tagSold. Both clear the
                            // other-form flags and animate to page 2.
                            state.tagSold = false
                            state.showOtherForm = false
                            state.closeOnOther = false
                            pager.setCurrentItem(2, true)
                        }
                        "TAG_SOLD" -> {
                            state.tagSold = true
                            state.showOtherForm = false
                            state.closeOnOther = false
                            pager.setCurrentItem(2, true)
                        }
                        "TAG_OTHER" -> {
                            // TAG_OTHER goes to page 2 when showOtherForm is set. Otherwise, if
                            // closeOnOther is set, it dismisses the sheet and runs TagDelayedTask
                            // mode 1 after 300 ms. With both flags false, it does nothing.
                            if (state.showOtherForm) {
                                pager.setCurrentItem(2, true)
                            } else if (state.closeOnOther) {
                                state.dismiss(true)
                                Handler(Looper.getMainLooper()).postDelayed(TagDelayedTask(state, option, 1), 300L)
                            }
                        }
                        "REQUEST_TAG", "ACTIVATE_TAG", "TAG_IMPROPER_BILLING", "TAG_TERMS", "TAG_FAILED" -> {
                            // These keys dismiss the sheet first, then run TagDelayedTask mode 0
                            // on the main looper 300 ms later. Any other key, or a null option,
                            // runs mode 2 without dismissing.
                            state.dismiss(true)
                            Handler(Looper.getMainLooper()).postDelayed(TagDelayedTask(state, option, 0), 300L)
                        }
                        else -> Handler(Looper.getMainLooper()).postDelayed(TagDelayedTask(state, option, 2), 300L)
                    }
                }
            }
            20 -> {
                // Kind 20 stores the tapped option first. If it has a discount, service fee or
                // transaction cost, the listener is told and details are shown. Otherwise the
                // sheet dismisses and PaymentDelayedTask mode 0 runs after 200 ms.
                val state = target as PaymentPresenter
                val option = item as PaymentOption?
                state.selectedOption = option
                if (option?.discount != null || state.selectedOption?.serviceFee != null || state.selectedOption?.transactionCost != null) {
                    state.listener?.onPaymentOptionClicked(option)
                    state.showDetails(option!!)
                } else {
                    state.dismiss(true)
                    Handler(Looper.getMainLooper()).postDelayed(PaymentDelayedTask(state, 0), 200L)
                }
            }
            else -> {
                // Every remaining kind is the insurance payment sheet. Its listener must be a
                // TypedDelegate wrapping InsurerQuoteActivity, and the option type picks the flow.
                // An unknown or null type, or a missing listener, does nothing.
                val sheet = target as PaymentOptionsInsuranceBottomSheet
                val selectedPaymentOption = item as InsurerPaymentOption?
                val listener = sheet.listener
                if (listener != null) {
                    val activity = (listener as TypedDelegate).delegate as InsurerQuoteActivity
                    val res = activity.preCheckout
                    when (selectedPaymentOption?.type) {
                        "EXISTING_PORTO_CARD" -> {
                            // Each screen-launching branch starts its checkout screen with the
                            // pre-checkout id, which is null when preCheckout holds no value, and
                            // a REQUEST_CODE extra. It launches through the activity's launcher,
                            // starts the transition, then logs an event tagged with
                            // journeyVersion, or an empty string when that is null.
                            val k = InsurerQuoteExistingPortoCardActivity::class.java
                            val intent = Intent(activity, k)
                            intent.putExtra("PRE_CHECKOUT_ID_EXTRA", res.value?.id)
                            intent.putExtra("REQUEST_CODE", 207)
                            activity.activityResultLauncher.launch(intent)
                            activity.startTransition()
                            val bundle = Bundle();
                            bundle.putString("journey_version", activity.journeyVersion ?: "");
                            AnalyticsTracker.getInstance(activity).logEvent(bundle, "existing_porto_card")
                        }
                        "NEW_PORTO_CARD" -> {
                            // NEW_PORTO_CARD follows the same steps with code 205 and its own
                            // event name.
                            val k = InsurerQuoteCreatePortoCardActivity::class.java
                            val intent = Intent(activity, k)
                            intent.putExtra("PRE_CHECKOUT_ID_EXTRA", res.value?.id)
                            intent.putExtra("REQUEST_CODE", 205)
                            activity.activityResultLauncher.launch(intent)
                            activity.startTransition()
                            val bundle = Bundle();
                            bundle.putString("journey_version", activity.journeyVersion ?: "");
                            AnalyticsTracker.getInstance(activity).logEvent(bundle, "new_porto_card")
                        }
                        "PORTO_CARD" -> {
                            // PORTO_CARD opens no new screen. After 300 ms the same sheet shows
                            // this option's suboptions, updates its header and title, and tracks
                            // the screen view. The event is logged at once, before that switch
                            // runs.
                            DelayedTasks.postDelayed(activity, Runnable {
                                val optionsSheet = activity.paymentOptionsInsuranceBottomSheet
                                optionsSheet.activity = activity
                                optionsSheet.suboptionsVisible = true
                                optionsSheet.adapter?.submit(selectedPaymentOption.suboptions)
                                optionsSheet.header.setSuboptionsVisible(optionsSheet.suboptionsVisible)
                                optionsSheet.header.setTitle(selectedPaymentOption.title)
                                val screenName = AnalyticsTracker.screenName(
                                    "checkout/payment_options/porto", R.string.screen_insurance_quote, activity
                                )
                                AnalyticsTracker.getInstance(activity)
                                    .trackScreen(activity, screenName, activity.params as HashMap<*, *>)
                            }, 300L, false)
                            val bundle = Bundle();
                            bundle.putString("journey_version", activity.journeyVersion ?: "");
                            AnalyticsTracker.getInstance(activity).logEvent(bundle, "porto_card")
                        }
                        "DIRECT_DEBIT" -> {
                            // DIRECT_DEBIT follows the same launch steps with code 203.
                            val k = InsurerQuoteDirectDebitActivity::class.java
                            val intent = Intent(activity, k)
                            intent.putExtra("PRE_CHECKOUT_ID_EXTRA", res.value?.id)
                            intent.putExtra("REQUEST_CODE", 203)
                            activity.activityResultLauncher.launch(intent)
                            activity.startTransition()
                            val bundle = Bundle();
                            bundle.putString("journey_version", activity.journeyVersion ?: "");
                            AnalyticsTracker.getInstance(activity).logEvent(bundle, "direct_debit")
                        }
                        "BRADESCO_CARD", "CREDIT_CARD", "TOKIO_CREDIT_CARD" -> {
                            // TOKIO_CREDIT_CARD pays in place through webPaymentInfo and dismisses
                            // the sheet, logging no event. The other two types open the credit
                            // card screen.
                            if (selectedPaymentOption.type == "TOKIO_CREDIT_CARD") {
                                activity.startPayment(selectedPaymentOption.webPaymentInfo)
                                val bottomSheet = activity.paymentOptionsInsuranceBottomSheet
                                bottomSheet.dismiss(true)
                            } else {
                                val k = InsurerQuoteCreditCardActivity::class.java
                                val intent = Intent(activity, k)
                                // The request code follows the type: BRADESCO_CARD gets 208 and
                                // CREDIT_CARD gets 206. Since TOKIO_CREDIT_CARD took the other
                                // branch, only those two types reach this when.
                                val code = when (selectedPaymentOption.type) {
                                    "BRADESCO_CARD" -> 208
                                    "CREDIT_CARD" -> 206
                                    else -> 0
                                };

                                intent.putExtra("PRE_CHECKOUT_TYPE_EXTRA", selectedPaymentOption.type)
                                intent.putExtra("PRE_CHECKOUT_ID_EXTRA", res.value?.id)
                                intent.putExtra("REQUEST_CODE", code)
                                activity.activityResultLauncher.launch(intent)
                                activity.startTransition()
                                val bundle = Bundle();
                                bundle.putString("journey_version", activity.journeyVersion ?: "");
                                // Both card types log the same event name; only the
                                // PRE_CHECKOUT_TYPE_EXTRA tells their screens apart.
                                AnalyticsTracker.getInstance(activity).logEvent(bundle, "credit_card")
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Ignores kind. Target must be a CameraX instance. The completer is set to null once the
     * shutdown future finishes, and the direct executor runs that on whichever thread completes
     * it.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void?>): Any {
        val self = target as CameraX
        // CameraX.shutdown() stops the scheduler, deinits the camera repository (every camera is
        // released once, overlapping shutdowns share one deinit future) and completes on the
        // camera executor. Those members are private to CameraX, so the completer follows the
        // future it returns.
        self.shutdown().addListener({ completer.set(null) }, MoreExecutors.directExecutor())
        // CallbackToFutureAdapter uses this returned string only as a label in the future's
        // toString.
        return "CameraX shutdownInternal"
    }
}
