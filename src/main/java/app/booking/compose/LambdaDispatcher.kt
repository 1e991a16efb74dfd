/*
 * Routes many unrelated UI callbacks through one Function1: the integer kind picks a branch, the
 * two captured fields are cast to that branch's types, and the single call argument carries the
 * event value. Some branches fill a LazyList with fare rows, ticket sections or tax checkout rows.
 * Others handle events on the booking, parking access, monthly payment, fueling and toll tag
 * screens by changing Compose state, posting bus events, starting activities or launching
 * coroutine tasks on the activity scope. Each kind must be paired with captured values of exactly
 * the types its branch casts to, or the call throws ClassCastException. Most branches return Unit,
 * and kind 4 returns the WebView it builds.
 */
package app.booking.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.style.URLSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import app.api.callback.IdLongPair
import app.background.CoroutineStateMachine
import db.BillingOrigin
import app.dispatch.AnalyticsTracker
import app.fuel.actions.FuelingTab
import app.base.ActivityHolder
import kotlinx.coroutines.launch
import app.balance.BalanceSelectionListener
import accessstate.ParkingAccessState
import app.session.FuelingUiState
import app.tag.TagReleaseSheetHideJob
import app.tag.VehicleTaxesItem
import app.ui.widgets.TouchFilter
import br.com.dormerix.zonaazul.activity.BankSlipActivity
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.dormerix.zonaazul.activity.booking.BookingCheckoutActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingHomeActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyPaymentHistoryActivity
import br.com.dormerix.zonaazul.activity.tag.TagDashboardActivity
import br.com.dormerix.zonaazul.activity.tag.TagReleaseActivity
import br.com.dormerix.zonaazul.model.SubMenu
import br.com.dormerix.zonaazul.model.SubMenuRepo
import br.com.dormerix.zonaazul.model.TaxCheckout
import br.com.dormerix.zonaazul.model.TollTagDashboard
import br.com.dormerix.zonaazul.model.VehicleTaxes
import br.com.dormerix.zonaazul.model.booking.BookedTicket
import br.com.dormerix.zonaazul.model.booking.BookingFare
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessBalance
import br.com.dormerix.zonaazul.model.parking.monthly.CredentialDetails
import br.com.dormerix.zonaazul.utils.DeepLinkRouter
import br.com.dormerix.zonaazul.utils.PermissionUtils
import kotlin.jvm.internal.Ref

/**
 * Single-argument callback whose behaviour is selected by [kind]; [firstArg] and [secondArg]
 * hold the values captured for that behaviour.
 */
class LambdaDispatcher(
    @JvmField
    public val kind: Int,
    @JvmField
    public val firstArg: Any?,
    @JvmField
    public val secondArg: Any?,
) : Function1<Any?, Any?> {
    /**
     * Each kind is a distinct constant, so the order of branches in the when has no effect. Any
     * kind without its own branch, including 3, 8, 9 and anything above 16, falls into the tag
     * release branch at the end and is cast to that branch's types.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Kind 0 adds one FareItem per element of the captured list. The key is null, so rows
            // are keyed by position, and the content type lambda returns null for every row.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = this.firstArg as List<*>
                @Suppress("UNCHECKED_CAST")
                val onItemAction = this.secondArg as Function2<*, *, *>
                @Suppress("UNCHECKED_CAST")
                val items = p1 as LazyListScope
                // Rows read list[index] when they compose rather than when the scope is built, and
                // a null element reaches FareItem as a null fare.
                items.items(list.size, null, { null }, { index ->
                    FareItem(fare = list[index] as BookingFare?, onAction = onItemAction as (String, BookingFare?) -> Unit)
                })
            }
            // The ref is written before the callback runs, so code that reads it during or after
            // the callback sees the new taxes. A null callback still updates the ref.
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val taxesRef = this.firstArg as Ref.ObjectRef<VehicleTaxes?>
                @Suppress("UNCHECKED_CAST")
                val onCheckoutClick = this.secondArg as ((VehicleTaxes?) -> Unit)?
                @Suppress("UNCHECKED_CAST")
                val taxes = p1 as VehicleTaxes?
                taxesRef.element = taxes
                onCheckoutClick?.let { it(taxes) }
                Unit
            }
            // The link target comes from the badge's bottom card URL and not from the tapped span.
            // When the card or its URL is null, nothing runs and the branch returns null.
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val badge = this.firstArg as CredentialDetails
                @Suppress("UNCHECKED_CAST")
                val context = this.secondArg as Context
                @Suppress("UNCHECKED_CAST")
                val span = p1 as URLSpan
                badge.bottomCard?.url?.let { link ->
                    link.let {
                        val parsedUri = Uri.parse(it)
                        // Only ActivityNotFoundException is caught. A VIEW intent with no handler
                        // is ignored, while any other exception, such as a failed cast of the
                        // context to BaseActivity2, propagates to the caller.
                        try {
                            // The URL is checked in three steps. URLs containing the marker text
                            // go to the in-app deep link router, plain http or https URLs go to
                            // LinkOpener, and any other scheme becomes an ACTION_VIEW intent. For
                            // example, "tel:123" has scheme tel, so it reaches the intent branch.
                            if (it.contains("zul-digital")) {
                                DeepLinkRouter.routeDeepLink(
                                    context as BaseActivity2,
                                    parsedUri,
                                    false,
                                    true,
                                    false,
                                )
                            } else if (parsedUri.scheme == "http" || parsedUri.scheme == "https") {
                                links.LinkOpener.getInstance().open(context, parsedUri)
                            } else {
                                val intent = Intent(Intent.ACTION_VIEW, parsedUri)
                                context.startActivity(intent)
                            }
                        } catch (e: ActivityNotFoundException) {
                            // No activity can open the link
                        }
                    }
                    Unit
                }
            }
            // Kind 12 shows loading, stores a new IdLongPair of the hash and the tapped id on the
            // activity, and posts that same object on the default EventBus. A null hash skips all
            // three steps, and the branch then returns null.
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val hash = this.firstArg as String?
                @Suppress("UNCHECKED_CAST")
                val activity = this.secondArg as ParkingMonthlyPaymentHistoryActivity
                @Suppress("UNCHECKED_CAST")
                val id = p1 as Long
                hash?.let {
                    activity.showLoading()
                    activity.paymentRequest = IdLongPair(it, id)
                    org.greenrobot.eventbus.EventBus.getDefault().post(activity.paymentRequest)
                    Unit
                }
            }
            // Kind 1 opens discount selection. It rebuilds the discount menu, picks a bottom
            // sheet, launches a follow-up task and logs analytics. The fare argument is only
            // logged. The activity's current fare state drives every decision.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val activity = this.firstArg as BookingCheckoutActivity
                @Suppress("UNCHECKED_CAST")
                val code = this.secondArg as String
                @Suppress("UNCHECKED_CAST")
                val fare = p1 as BookingFare?
                val discountMenuList = activity.discountMenuList
                val selectedSheetState = activity.selectedSheet

                // The menu is cleared first because entries are appended below, so repeated taps
                // do not accumulate duplicates.
                discountMenuList.clear()

                Log.i(
                    "DISCOUNT>",
                    "applyDiscountClick-size: " +
                        activity.fare.value?.discounts?.size + ", " +
                        activity.originalDiscounts?.size + " - fare:" +
                        fare?.discounts?.size,
                )

                if (activity.fare.value?.discounts != null && activity.fare.value?.discounts != null) {
                    // originalDiscounts is replaced by a fresh copy of the fare's discounts on
                    // each tap. Each discount becomes a SubMenu whose id falls back to 0 when
                    // discountId is null and whose image is the prominence entry keyed by the
                    // captured code, or null when that key is absent.
                    activity.fare.value?.discounts?.let { discounts ->
                        activity.originalDiscounts = ArrayList()
                        activity.originalDiscounts?.addAll(discounts)
                        for (originalDiscount in discounts) {
                            discountMenuList.add(
                                SubMenu(
                                    id = originalDiscount.discountId?.toInt() ?: 0,
                                    null,
                                    title = originalDiscount.title,
                                    image = originalDiscount.imageProminence?.get(code),
                                ),
                            )
                        }
                    }
                }

                val supportsPromotion = activity.fare.value?.supportsPromotionCode == true
                if (supportsPromotion) {
                    // When the fare accepts promotion codes, the DISCOUNT entries from SubMenuRepo
                    // are appended after the fare's own discounts. A null list adds nothing.
                    val coupon = SubMenuRepo.getList("DISCOUNT")
                    coupon?.let { discountMenuList.addAll(it) }
                }

                Log.i("DISCOUNT>", "discountMenuList: " + discountMenuList.size)

                // With exactly one menu entry, the sheet is COUPON if promotion codes are
                // supported, and otherwise the sheet whose value equals that discount's
                // documentDiscountType. Zero or two or more entries open OPTIONS. For example, one
                // discount plus one coupon entry gives size 2, so the result is OPTIONS.
                if (discountMenuList.size == 1) {
                    if (activity.fare.value?.supportsPromotionCode == true) {
                        selectedSheetState.value = BookingSheetType.COUPON
                    } else {
                        // The single discount is found by the id of the fare's first discount. If
                        // its type is null, the sheet state is left as it was. If no discount
                        // matches, or the type matches none of the listed sheets, the state
                        // becomes null.
                        val originalDiscount =
                            activity.originalDiscounts?.firstOrNull { discount ->
                                discount.discountId == activity.fare.value?.discounts?.get(0)?.discountId
                            }
                        originalDiscount?.documentDiscountType?.let { type ->
                            selectedSheetState.value =
                                listOf(
                                    BookingSheetType.PICKER,
                                    BookingSheetType.WARNING,
                                    BookingSheetType.OPTIONS,
                                    BookingSheetType.DOCUMENT,
                                    BookingSheetType.REGISTRATION_PLATE,
                                    BookingSheetType.GENERIC,
                                ).firstOrNull { it.value == type }
                        }
                    }
                } else {
                    selectedSheetState.value = BookingSheetType.OPTIONS
                }

                // BookingCoroutineTask with selector 6 is launched only after the sheet state is
                // set. When the activity scope is null, no task is launched.
                activity.scope?.launch(
                    block = BookingCoroutineTask(activity, null, 6),
                )
                // isDiscountApplied is read before a new discount is chosen, so the event records
                // whether this tap replaces an existing discount or applies the first one.
                val trackerEvent =
                    if (activity.fare.value?.isDiscountApplied == true) "change_discount" else "apply_discount"
                AnalyticsTracker.getInstance(activity).logEvent(trackerEvent)
                Unit
            }
            // Kind 2 adds three fixed entries in this order: details, then promotion, then codes.
            // Only the codes entry receives the download callback.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val ticket = this.firstArg as BookedTicket
                @Suppress("UNCHECKED_CAST")
                val onDownloadPressed = this.secondArg as (String?) -> Unit
                @Suppress("UNCHECKED_CAST")
                val items = p1 as androidx.compose.foundation.lazy.LazyListScope
                items.item {
                    BookingDetailsItem(ticket)
                }
                items.item {
                    PromotionItem(ticket)
                }
                items.item {
                    BookingCodesItem(ticket, onDownloadPressed)
                }
            }
            // 3 was OkHttp's DiskLruCache editor-abort lambda (library internals; no app code creates it).
            4 -> {
                // Kind 4 is a WebView factory. It builds and configures a view for the given
                // context and returns it without loading any page.
                @Suppress("UNCHECKED_CAST")
                val tablet = this.firstArg as Ref.BooleanRef
                @Suppress("UNCHECKED_CAST")
                val isLoadingWebView = this.secondArg as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val context = p1 as Context
                val webView =
                    WebView(context).apply {
                        // The view starts GONE and this branch never makes it visible.
                        this.visibility = View.GONE
                        // The web view client below (ActivityHolder kind 2) receives the same state object, so both share
                        // one loading flag.
                        isLoadingWebView.value = true
                        // JavaScript and DOM storage are enabled for the loaded page. With
                        // useWideViewPort off, the layout width follows the view, and
                        // TEXT_AUTOSIZING adjusts text size within it.
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        settings.loadsImagesAutomatically = true
                        settings.loadWithOverviewMode = true
                        settings.defaultTextEncodingName = "UTF-8"
                        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                        settings.useWideViewPort = false
                        webChromeClient = WebChromeClient()
                        isHorizontalScrollBarEnabled = false
                        isVerticalScrollBarEnabled = false
                        isScrollContainer = false
                        this.setPadding(0, 0, 0, 0)
                        this.clipToPadding = false

                        // On tablets the view fills its parent in both directions. On other
                        // devices it wraps its content.
                        if (tablet.element) {
                            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        } else {
                            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                        setOnTouchListener(TouchFilter(3))
                        webViewClient =
                            ActivityHolder(
                                isLoadingWebView,
                                2,
                            )
                    }
                // The configured view is the branch result, so the caller receives the WebView
                // rather than Unit.
                webView
            }
            // The credit count is set to the chosen amount, and the balance is rebuilt from that
            // count and the current vehicle type, so the balance always matches both. For example,
            // amount 3 with type MOTORCYCLE gives ParkingAccessBalance(3, MOTORCYCLE). Analytics
            // is logged even when the access state is null.
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val accessState = this.firstArg as ParkingAccessState?
                @Suppress("UNCHECKED_CAST")
                val context = this.secondArg as Context
                @Suppress("UNCHECKED_CAST")
                val amount = p1 as Int
                accessState?.let {
                    accessState.credits.intValue = amount
                    accessState.balance.value = ParkingAccessBalance(accessState.credits.intValue, accessState.vehicleType.value)
                }
                AnalyticsTracker.getInstance(context).logEvent("add_access_credit")
                Unit
            }
            // Kind 6 keeps the credit count and replaces only the vehicle type, which becomes null
            // when no balance is passed. It then rebuilds the balance the same way kind 5 does and
            // clears focus whether or not the state exists.
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val accessState = firstArg as ParkingAccessState?
                @Suppress("UNCHECKED_CAST")
                val vehiclesFocusManager = secondArg as FocusManager
                @Suppress("UNCHECKED_CAST")
                val balance = p1 as ParkingAccessBalance?
                accessState?.let {
                    accessState.vehicleType.value = balance?.vehicleType
                    accessState.balance.value = ParkingAccessBalance(accessState.credits.intValue, accessState.vehicleType.value)
                }
                vehiclesFocusManager.clearFocus()
                Unit
            }
            // The selection is forwarded only when a listener exists, but analytics is always
            // logged.
            7 -> {
                val listener = this.firstArg as BalanceSelectionListener?
                val context = this.secondArg as Context
                val balance = p1 as ParkingAccessBalance?
                listener?.onBalanceSelected(balance)
                // Only MOTORCYCLE maps to "Moto". Every other type, including null, is reported as
                // "Carro".
                val vehicleType = balance?.vehicleType
                val data =
                    Bundle().apply {
                        putString(
                            "vehicle_type",
                            if (vehicleType == "MOTORCYCLE") "Moto" else "Carro",
                        )
                    }
                AnalyticsTracker.getInstance(context).logEventWithParams(data, "select_vehicle")
                Unit
            }
            // 8 and 9 were a serialization saver restore and a datastore edit (library internals under
            // obfuscated names; no app code creates them).
            13 -> {
                // FuelingCodeActivity: action selected by type
                val activity = this.firstArg as FuelingCodeActivity
                val uiState = this.secondArg as State<*>
                val action = p1 as String
                // The action string is not interpreted here. It goes, with the activity and the UI
                // state, to CoroutineStateMachine with selector 26 on the activity scope.
                activity.scope.launch(
                    block = CoroutineStateMachine(activity, action, uiState, null, 26),
                )
                Unit
            }
            14 -> {
                // FuelingHomeActivity: home actions
                @Suppress("UNCHECKED_CAST")
                val state = this.firstArg as State<app.session.FuelingUiState>
                val activity = this.secondArg as FuelingHomeActivity
                val action = p1 as String
                // Each action reads the state's current value at call time. "request" passes the
                // session id and treats a null serviceUnavailable as available. "help" selects the
                // HELP tab and shows the sheet. "pending" opens a payment screen for the pending
                // order. Any other string does nothing.
                when (action) {
                    "request" -> {
                        val isServiceUnavailable = state.value.fuelingHome?.serviceUnavailable == true
                        activity.requestFueling(state.value.fuelingHome?.sessionId, isServiceUnavailable)
                    }
                    "help" -> {
                        activity.selectedTab.value = FuelingTab.HELP
                        activity.isSheetVisible.value = true
                    }
                    "pending" -> {
                        state.value.fuelingHome?.pendingOrder?.let { pendingOrder ->
                            if (pendingOrder.paymentType != null) {
                                // BANKSLIP and PIX receive identical extras and request code 321,
                                // so their results return through onActivityResult with that code.
                                // Any other payment type, or a missing pending order, starts
                                // nothing.
                                when (pendingOrder.paymentType) {
                                    "BANKSLIP" -> {
                                        val i = Intent(activity, BankSlipActivity::class.java)
                                        i.putExtra("autoAsyncPayment", true)
                                        i.putExtra("pendingOrder", pendingOrder)
                                        // The vehicle state value is cast to Parcelable for the
                                        // extra. A null vehicle is stored as a null extra.
                                        i.putExtra("VEHICLE_EXTRA", activity.vehicle.value as Parcelable?)
                                        i.putExtra("paymentType", "FUEL")
                                        activity.startActivityForResult(i, 321)
                                        activity.applyOpenTransition()
                                    }
                                    "PIX" -> {
                                        val i = Intent(activity, PixPaymentActivity::class.java)
                                        i.putExtra("autoAsyncPayment", true)
                                        i.putExtra("pendingOrder", pendingOrder)
                                        i.putExtra("VEHICLE_EXTRA", activity.vehicle.value as Parcelable?)
                                        i.putExtra("paymentType", "FUEL")
                                        activity.startActivityForResult(i, 321)
                                        activity.applyOpenTransition()
                                    }
                                    else -> { /* ignore */ }
                                }
                            }
                        }
                    }
                    else -> { /* ignore unknown actions */ }
                }
                Unit
            }
            // The title row appears only when both the message and its title are non-null, and tax
            // rows appear only when items is non-null. The footer with the vehicle state is always
            // added last. For example, a null title with two items gives three entries: two tax
            // rows and the footer.
            15 -> {
                // TagCheckoutActivity: LazyList builder
                val checkout = this.firstArg as TaxCheckout
                val vehicle = this.secondArg as MutableState<*>
                val lazyListScope = p1 as LazyListScope
                checkout.message?.title?.let { title ->
                    lazyListScope.item {
                        TitleItem(title)
                    }
                }
                // Each row builds a VehicleTaxesItem over the whole list and renders only the
                // entry at its index.
                checkout.items?.let { taxItems ->
                    lazyListScope.items(taxItems.size) { index ->
                        with(VehicleTaxesItem(taxItems)) { Item(index) }
                    }
                }
                lazyListScope.item {
                    CheckoutFooterItem(vehicle)
                }
            }
            16 -> {
                // TagDashboardActivity: dashboard actions
                val activity = this.firstArg as TagDashboardActivity
                val tagDashboard = this.secondArg as TollTagDashboard
                val action = p1 as String
                // "request" opens the request flow with the TAG_REQUEST billing origin, "activate"
                // opens the tag scanner, and any other string does nothing.
                when (action) {
                    "request" -> activity.openRequest(tagDashboard, BillingOrigin.TAG_REQUEST.value, null)
                    "activate" -> activity.openTollTagScan()
                }
                Unit
            }
            else -> {
                // TagReleaseActivity: sheet option selected
                val activity = this.firstArg as TagReleaseActivity
                val sheetState = this.secondArg as SheetState
                val option = p1 as String
                // GALLERY and ARCHIVE share one launcher and differ only in MIME type, image or
                // PDF. CAMERA launches directly when permission is already granted and asks for it
                // otherwise. Any other option starts nothing.
                when (option) {
                    "GALLERY" -> {
                        activity.galleryLauncher.launch("image/*")
                    }
                    "CAMERA" -> {
                        if (PermissionUtils.hasCameraPermission(activity)) {
                            activity.launchCamera()
                        } else {
                            activity.requestCameraPermission()
                        }
                    }
                    "ARCHIVE" -> {
                        activity.galleryLauncher.launch("application/pdf")
                    }
                }
                // The sheet hide job, TagReleaseSheetHideJob with selector 3, is launched for
                // every option, including unknown ones, after any picker or permission request has
                // already been started.
                val contextCoroutineScope = activity.scope
                contextCoroutineScope.launch(
                    block = TagReleaseSheetHideJob(sheetState, activity, null, 3),
                )
                Unit
            }
        }
}
