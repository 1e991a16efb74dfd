/*
 * Runs one of many screen callbacks through a single function type: the integer kind fixed at
 * construction picks a branch in invoke, and that branch casts the captured object and the single
 * argument to the types it expects. A wrong captured value or argument fails with
 * ClassCastException at the first cast. Most branches do side effects, such as starting
 * activities, emitting lazy-list items, posting events or tracking analytics, and return Unit.
 * Kinds 2 and 11 return a Boolean for predicate use, and kind 0 returns a String. Instances share
 * no state; everything a branch changes lives in the captured object.
 */
package app.sets

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.text.style.URLSpan
import android.util.Log
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester
import app.api.callback.IdParamsRequest
import app.base.LinkType
import app.base.SubMenuItemsContent
import app.callbacks.ServicesSheetContent
import app.compose.CheckTextBulletComposables
import app.session2.SessionManager2
import app.coroutine.InsuranceIOFHead
import app.coroutine.InsurerProcessingHeader
import app.dispatch.AnalyticsTracker
import app.dispatch5.BaseZulFormActivity
import app.dispatch5.FormUiTask
import org.greenrobot.eventbus.EventBus
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.sync.Mutex
import ui.ComposeSpacers
import app.ui.lambda.ServiceOptionsFooter
import app.ui.lambda.ServiceOptionsHeader
import app.ui.lambda.ServiceOptionsItems
import androidx.core.os.bundleOf
import app.text.StringFormat
import br.com.dormerix.zonaazul.activity.BalanceListActivity
import br.com.dormerix.zonaazul.activity.BalanceValueActivity
import br.com.dormerix.zonaazul.activity.ReferralCodeActivity
import br.com.dormerix.zonaazul.activity.SubMenuHelpActivity
import br.com.dormerix.zonaazul.activity.booking.BookingAvailabilityDetailActivity
import br.com.dormerix.zonaazul.activity.booking.BookingDashboardActivity
import br.com.dormerix.zonaazul.activity.booking.BookingEditVehicleRegistrationPlateActivity
import br.com.dormerix.zonaazul.activity.booking.BookingFeatureActivity
import br.com.dormerix.zonaazul.activity.booking.BookingTicketCanceledActivity
import br.com.dormerix.zonaazul.activity.booking.BookingUserActivity
import br.com.dormerix.zonaazul.activity.magazine.MagazineArticleActivity
import br.com.dormerix.zonaazul.activity.magazine.MagazineSearchResultActivity
import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessStatementActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormDateActivity
import br.com.dormerix.zonaazul.model.Balance
import br.com.dormerix.zonaazul.model.BasicOption
import br.com.dormerix.zonaazul.model.FuelType
import br.com.dormerix.zonaazul.model.MagazineFeed
import br.com.dormerix.zonaazul.model.MagazineLink
import br.com.dormerix.zonaazul.model.TaxDebitInfo
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.booking.Booked
import br.com.dormerix.zonaazul.model.booking.BookedTicket
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem
import br.com.dormerix.zonaazul.model.form.InsurerProcessing
import br.com.dormerix.zonaazul.model.insurance.assistance.HiredAssistanceServices
import br.com.dormerix.zonaazul.utils.ActivityHelper
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.collections.AbstractMap

/** Shared callback; [kind] selects which behaviour runs against [captured]. */
class SwitchLambda(@JvmField val captured: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * Pairs the lock with kind 20, so invoking the lambda with any argument releases that Mutex.
     */
    constructor(controller: Mutex, waiter: CancellableContinuation<Unit>) : this(controller, 20)

    /**
     * Kinds without a branch fall to else and return null, so a caller expecting Unit or Boolean
     * must build the lambda with a handled kind.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kind 0 renders one entry as key=value and prints (this Map) wherever the key or
            // value is the captured map itself, so a self-containing map doesn't recurse into its
            // own string form; for example, entry ("a", 1) gives "a=1".
            0 -> {
                val map = captured as AbstractMap<*, *>
                val it = p1 as Map.Entry<*, *>
                buildString {
                    append(if (it.key === map) "(this Map)" else it.key)
                    append('=')
                    append(if (it.value === map) "(this Map)" else it.value)
                }
            }
            // Kind 1 fills a lazy list with the sheet content, the options header, one row per
            // hired service option and then the footer; with null items the header and footer
            // still appear, with nothing between them.
            1 -> {
                val services = captured as HiredAssistanceServices
                val scope = p1 as LazyListScope
                scope.item { ServicesSheetContent(services) }
                scope.item { ServiceOptionsHeader() }
                services.items?.let { options ->
                    scope.items(options) { option -> ServiceOptionsItems(option) }
                }
                scope.item { ServiceOptionsFooter() }
                Unit
            }
            // Kind 2 is a predicate that matches fuel types by their type field rather than by
            // identity, so a different instance with the same type counts as selected.
            2 -> {
                val selected = captured as FuelType
                val type = p1 as FuelType
                type.type == selected.type
            }
            // Kind 3 is a keyboard action handler that moves focus to the captured requester; the
            // action scope is only type-checked.
            3 -> {
                val focusRequester = captured as FocusRequester
                p1 as KeyboardActionScope
                focusRequester.requestFocus()
                Unit
            }
            // Kind 4 always emits the processing header and the IOF head, even for null
            // processing, and adds the bullet list only when contracting details exist.
            4 -> {
                val processing = captured as InsurerProcessing?
                val scope = p1 as LazyListScope
                scope.item { InsurerProcessingHeader() }
                scope.item { InsuranceIOFHead(processing) }
                processing?.contractingDetails?.let { details ->
                    scope.item { CheckTextBulletComposables(details) }
                }
                Unit
            }
            // Kind 5 forwards the typed text with the fixed field tag ZIPCODE; with a null
            // callback it returns null instead of Unit.
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val onChange = captured as ((String, String) -> Unit)?
                val value = p1 as String
                onChange?.invoke(value, "ZIPCODE")
            }
            // Kind 6 pushes each argument straight into the captured LiveData; assigning value,
            // unlike postValue, must happen on the main thread.
            6 -> {
                (captured as MediatorLiveData<Any?>).value = p1
                Unit
            }
            // Kind 7 ignores captured and only logs the clicked balance title.
            7 -> {
                val balance = p1 as Balance
                ComposeSpacers.log("itemClick: ", balance.title, "COMPOSE>>")
                Unit
            }
            // Kind 8 opens the balance value screen with no transition animation; the clicked
            // balance is cast but not passed to the new screen.
            8 -> {
                val activity = captured as BalanceListActivity
                p1 as Balance
                activity.startActivity(Intent(activity, BalanceValueActivity::class.java))
                activity.overridePendingTransition(0, 0)
                Unit
            }
            // Kind 9 compares the tapped tag with the terms and share LinkType values; any other
            // tag does nothing and still returns Unit.
            9 -> {
                val activity = captured as ReferralCodeActivity
                val to = p1 as String
                if (to == LinkType.TERMS_LINK.value) {
                    AnalyticsTracker.getInstance(activity)
                        .trackInteraction(activity.screenName, "button", "click", "terms", null, false)
                    // The terms page URL is the configured webview base URL plus a fixed path with
                    // a referral promo query.
                    val url = StringFormat.concat(
                        activity.getString(R.string.webview_url),
                        "/termos-de-uso.html?promo_code=REFERRAL"
                    )
                    ComposeSpacers.customTabs().openUrl(activity, Uri.parse(url))
                } else if (to == LinkType.SHARE.value) {
                    AnalyticsTracker.getInstance(activity)
                        .trackInteraction(activity.screenName, "button", "click", "share", null, false)
                    val user = SessionManager2.getCurrentUser()
                    val shareUrl = user?.referral?.shareUrl
                    // Sharing happens only when the current user has a referral share URL; a
                    // remote template "Join {url}" with URL u yields "Join u", and a missing or
                    // empty template falls back to the bare URL.
                    if (shareUrl != null) {
                        val subject = activity.getString(R.string.referral_share_subject)
                        val message = AppUtils.getRemoteString("referral_share_msg")
                        activity.share(subject, message?.ifEmpty { null }?.replace("{url}", shareUrl, false) ?: shareUrl, true)
                    }
                    // The vehicle is loaded lazily so the share event can report its plate; the
                    // event is tracked even when no share sheet was shown.
                    if (activity.vehicle == null) {
                        activity.vehicle = SessionManager2.getSelectedVehicle(activity)
                    }
                    val bundle = bundleOf("event_parameter_1" to "")
                    bundle.putString("event_parameter_2", activity.vehicle?.registrationPlate)
                    bundle.putString("event_parameter_3", "")
                    AnalyticsTracker.getInstance(activity).trackEvent(bundle, "share")
                }
                Unit
            }
            // Kind 10 emits one lazy item per help menu entry, giving each row the whole list plus
            // its index; a null menu adds no items.
            10 -> {
                val activity = captured as SubMenuHelpActivity
                val scope = p1 as LazyListScope
                activity.menuItems?.let { menuItems ->
                    scope.items(menuItems.size) { index -> SubMenuItemsContent(menuItems, activity)(this, index) }
                }
                Unit
            }
            // Kind 11 is true when the argument's order id equals the first grouped order id of
            // any captured info. An info with no groups maps to null, so an argument whose order
            // id is null then also matches.
            11 -> {
                val infos = captured as ArrayList<*>
                val info = p1 as TaxDebitInfo
                val orderIds = infos.map { (it as TaxDebitInfo).grouped?.firstOrNull()?.order?.id }
                orderIds.contains(info.order?.id)
            }
            // Kind 12 ignores its argument and schedules the form UI task on the activity's main
            // thread.
            12 -> {
                val activity = captured as BaseZulFormActivity
                activity.runOnUiThread(FormUiTask(activity, 0))
                Unit
            }
            // Kind 13 receives the picked date as epoch millis, stores it in a UTC calendar and
            // fills the day, month and year fields; a null argument throws at the !! assertion.
            13 -> {
                val activity = captured as ZulFormDateActivity
                val millis = p1 as Long?
                if (activity.selectedDate == null) {
                    activity.selectedDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                }
                activity.selectedDate?.timeInMillis = millis!!
                // Formatting in UTC keeps the same calendar day the millis encode in UTC; for 0
                // the string is 1970-01-01, and the substrings [0,4), [5,7) and [8,end) give 1970,
                // 01 and 01.
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                format.timeZone = TimeZone.getTimeZone("UTC")
                val date = format.format(activity.selectedDate?.time)
                val year = date.substring(0, 4)
                val month = date.substring(5, 7)
                val day = date.substring(8)
                activity.binding.dayText.setText(day)
                activity.binding.monthText.setText(month)
                activity.binding.yearText.setText(year)
                Unit
            }
            // Kind 14 opens any destination containing http in a custom tab and returns early
            // without touching the route state. Otherwise it stores the destination and lets the
            // installed navigation apps decide the flow.
            14 -> {
                val activity = captured as BookingAvailabilityDetailActivity
                val state = activity.routeDestination
                val destination = p1 as String?
                if (destination != null && destination.contains("http")) {
                    ComposeSpacers.customTabs().openUrl(activity, Uri.parse(destination))
                    return Unit
                }
                state.value = destination
                val hasWaze: Boolean = ActivityHelper.isAppInstalled(activity, "com.waze")
                val hasMaps: Boolean = ActivityHelper.isAppInstalled(activity, "com.google.android.apps.maps")
                val options = ArrayList<BasicOption>()
                if (hasMaps) {
                    options.add(BasicOption("MAPS", "Google Maps", ""))
                }
                if (hasWaze) {
                    options.add(BasicOption("WAZE", "Waze", ""))
                }
                // With both apps installed, the picker lists Maps before Waze and the route action
                // is tracked; only this path records the analytics action.
                if (hasMaps && hasWaze) {
                    val selector = activity.comboMapTypeSelectorView
                    selector.options = options
                    selector.show(activity, null)
                    AnalyticsTracker.getInstance(activity).trackAction("trace_route_button")
                } else {
                    // The direct-open choice tests hasMaps alone: MAPS when Maps is installed,
                    // otherwise WAZE.
                    activity.openNavigationApp(state.value, if (hasMaps) "MAPS" else "WAZE")
                }
                Unit
            }
            // Kind 15 opens the feature screen for the tapped item with its id and title as TYPE
            // and TITLE extras, then logs a reservation_intent event that carries the same two
            // values.
            15 -> {
                val activity = captured as BookingDashboardActivity
                val feature = p1 as BookingAvailabilityItem
                val intent = Intent(activity, BookingFeatureActivity::class.java)
                intent.putExtra("TYPE", feature.id)
                intent.putExtra("TITLE", feature.title)
                activity.startActivity(intent)
                activity.animateForward()
                val bundle = Bundle()
                bundle.putString("place_category", feature.id)
                bundle.putString("prebooking_event_name", feature.title)
                AnalyticsTracker.getInstance(activity).trackEvent(bundle, "reservation_intent")
                Unit
            }
            // Kind 16 marks loading, keeps the update request on the activity and posts it on the
            // default EventBus; a null vehicle sends a null plate.
            16 -> {
                val activity = captured as BookingEditVehicleRegistrationPlateActivity
                val vehicle = p1 as Vehicle?
                val params = HashMap<String, String?>()
                params["registrationPlate"] = vehicle?.registrationPlate
                activity.isLoading.value = true
                activity.updateRequest = IdParamsRequest(activity.bookingId, params)
                EventBus.getDefault().post(activity.updateRequest)
                Unit
            }
            // Kind 17 selects the tapped item and logs choose_place; its category comes from type,
            // whereas kind 15 uses id.
            17 -> {
                val activity = captured as BookingFeatureActivity
                val feature = p1 as BookingAvailabilityItem
                activity.selectFeature(feature, false)
                val bundle = Bundle()
                bundle.putString("place_category", feature.type)
                bundle.putString("prebooking_event_name", feature.title)
                AnalyticsTracker.getInstance(activity).trackEvent(bundle, "choose_place")
                Unit
            }
            // Kind 18 returns to the dashboard from a canceled ticket. With a ticket it attaches a
            // route bundle to the feature path for that ticket's type; without one the dashboard
            // opens plainly. The current screen then closes.
            18 -> {
                val activity = captured as BookingTicketCanceledActivity
                val ticket = p1 as BookedTicket?
                var route: Bundle? = null
                if (ticket != null) {
                    route = bundleOf("path" to "feature")
                    route.putString("TYPE", ticket.type)
                }
                AnalyticsTracker.getInstance(activity).trackAction("new_reservation")
                val intent = Intent(activity, BookingDashboardActivity::class.java)
                intent.flags = 67141632
                if (route != null) {
                    intent.putExtra("routeNotification", route)
                }
                activity.startActivity(intent)
                activity.closeScreen()
                Unit
            }
            // Kind 19 hands the possibly null booking straight to the activity.
            19 -> {
                val activity = captured as BookingUserActivity
                activity.openBooking(p1 as Booked?)
                Unit
            }
            // Kind 20 ignores its argument and unlocks the captured Mutex without an owner; the
            // mutex must be locked at that moment, or unlock throws IllegalStateException.
            20 -> {
                (captured as Mutex).unlock(null)
                Unit
            }
            // Kinds 21-23 were maps-compose camera-state and marker-delegate internals and okhttp's
            // DiskLruCache journal callback, merged in here; no app code builds them.
            24 -> {
                // Kind 24 handles magazine link taps. A URL "a|b" splits into type a and target b,
                // and the type chooses a custom tab, an article or search results.
                val activity = captured as MagazineArticleActivity
                val span = p1 as URLSpan?
                var result: Any? = null
                if (span != null) {
                    var url = span.url
                    if (url != null) {
                        // Links may carry their type as "type|target".
                        var type: String? = null
                        // Only parts[0] and parts[1] are read, so "a|b|c" loses c. A URL without
                        // "|" leaves type null, so no branch fires, yet the result is still Unit.
                        if (url.contains("|")) {
                            val parts = url.split("|")
                            type = parts[0]
                            url = parts[1]
                        }
                        if (type == MagazineLink.Type.EXTERNAL.value) {
                            ComposeSpacers.customTabs().openUrl(activity, Uri.parse(url))
                        } else if (type == MagazineLink.Type.ARTICLE.value) {
                            activity.openArticle(url)
                        } else if (type == MagazineLink.Type.CATEGORY.value
                            || type == MagazineLink.Type.TAG.value
                        ) {
                            activity.openSearchResults(type, url)
                        }
                        result = Unit
                    }
                }
                // Returns null only when the span or its URL is null; every other tap returns
                // Unit.
                result
            }
            // Kind 25 opens the tapped feed entry by its slug and ignores a null feed.
            25 -> {
                val activity = captured as MagazineSearchResultActivity
                val feed = p1 as MagazineFeed?
                if (feed != null) {
                    activity.openArticle(feed.slug)
                }
                Unit
            }
            // Kinds 26 and 27 (okhttp DiskLruCache journal flag, kotlinx.serialization polymorphic
            // descriptor builder) were library internals that no app code builds.
            28 -> {
                // Kind 28 stores the chosen filter, where null clears it, and then reloads the
                // statement with false.
                val activity = captured as ParkingAccessStatementActivity
                activity.selectedFilter = p1 as Int?
                activity.load(false)
                Unit
            }
            // The else branch was kotlinx.serialization's descriptor element printer (library internal).
            else -> null
        }
    }
}
