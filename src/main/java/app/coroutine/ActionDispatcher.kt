/*
 * Wraps a numeric case selector and two untyped references so that one Function0 class can stand
 * in for many different no-argument callbacks. When invoked, kind picks a branch. That branch
 * casts target and argument to the types it expects, then forwards to a callback, records an
 * analytics event, builds a form or starts another activity. Callers must pair each kind with
 * objects of the matching types: nothing checks them when the object is built, so a mismatch only
 * fails with a cast exception when invoke runs. Most branches return Unit; a few return a
 * callback's result, a helper's result, a builder or null.
 */
package app.coroutine

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import androidx.compose.runtime.State

import address.AddressFormState
import db.AddressUiState
import app.base.ActivationActivity2
import app.booking.ui.BookingAvailabilityController
import ui.ComposeSpacers
import kotlinx.coroutines.launch
import app.counter.ItemCountHolder
import app.dispatch.AnalyticsTracker
import app.form.EnumChoiceForm
import app.form.builder.EnumFormBuilder
import app.form.builder.FormBuilder
import app.reader.ReaderSignal
import app.fields.InteractiveFieldComposables

import br.com.dormerix.zonaazul.activity.ActivationDetailActivity
import br.com.dormerix.zonaazul.activity.FineAppealCarouselActivity
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.dormerix.zonaazul.activity.booking.BookingAvailabilityActivity
import br.com.dormerix.zonaazul.activity.booking.BookingDateActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyCheckoutActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyEnterAddressActivity
import br.com.dormerix.zonaazul.model.Benefits
import br.com.dormerix.zonaazul.model.ButtonTarget
import br.com.dormerix.zonaazul.model.MagazineFeed
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.Terms
import br.com.dormerix.zonaazul.model.VehiclePlate
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem
import br.com.dormerix.zonaazul.model.booking.BookingDate
import br.com.dormerix.zonaazul.model.booking.BookingFare
import br.com.dormerix.zonaazul.model.booking.BookingGarage
import br.com.dormerix.zonaazul.model.booking.BookingOrder
import br.com.dormerix.zonaazul.model.debits.IpvaDetail
import br.com.dormerix.zonaazul.model.form.InsuranceQuote
import br.com.dormerix.zonaazul.model.form.InsurerDetailSection
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrder
import br.com.dormerix.zonaazul.model.parking.monthly.Address
import br.com.dormerix.zonaazul.model.parking.monthly.CancellationReason
import br.com.dormerix.zonaazul.model.parking.monthly.Info
import br.com.dormerix.zonaazul.model.parking.monthly.LegalPerson
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateSummaryResponse
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPreCheckoutResponse
import br.com.dormerix.zonaazul.model.parking.monthly.PageContent
import br.com.dormerix.zonaazul.model.parking.monthly.PaymentInvoice
import parking.monthly.ui.ModalSheetToggle

import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream

import kotlin.jvm.internal.Ref

/**
 * kind chooses the branch in invoke; target usually holds the callback, activity or context, and
 * argument holds the data passed to it, though some cases swap these roles.
 */
class ActionDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Function0<Any?> {

    /**
     * The when covers 0 to 28 explicitly; every other value, including negatives, falls to the
     * else branch at the end.
     */
    override fun invoke(): Any? {
        when (kind) {
            // Case 0 passes the section to the optional callback and discards its result, so a
            // null callback is a no-op that still returns Unit.
            0 -> {
                val function = target as Function1<Any?, Any?>?
                val section = argument as InsurerDetailSection?
                if (function != null) {
                    function.invoke(section)
                }
                return Unit
            }
            // Unlike case 0, the callback's own result is returned, and a null callback makes
            // invoke return null.
            1 -> {
                val function = target as Function1<Any?, Any?>?
                val quote = argument as InsuranceQuote?
                return function?.invoke(quote)
            }
            2 -> {
                // Case 2 opens the activation detail screen for the given id and then closes the
                // current activity.
                val activationActivity2 = target as ActivationActivity2
                val d = argument as Double?
                val intent = Intent(activationActivity2, ActivationDetailActivity::class.java)
                // FLAG_ACTIVITY_CLEAR_TOP
                intent.setFlags(67108864)
                // The id arrives as a Double and toLong truncates it toward zero, so 42.9 becomes
                // 42; a null id stays null.
                intent.putExtra("activationId", if (d != null) d.toLong() else null)
                activationActivity2.startActivityForResult(intent, 0)
                // finish runs right after the start, so the current activity is not left on the
                // back stack behind the detail screen.
                activationActivity2.finish()
                return Unit
            }
            3 -> {
                val fineAppealCarouselActivity = target as FineAppealCarouselActivity
                val str = argument as String?
                fineAppealCarouselActivity.openWhatsApp(str, null)
                // The event is logged only after the chat call returns, so it is skipped if that
                // call throws.
                AnalyticsTracker.getInstance(fineAppealCarouselActivity).logEvent("whatsapp_interaction")
                return Unit
            }
            4 -> {
                val function = target as Function1<Any?, Any?>?
                val bookingOrder = argument as BookingOrder?
                if (function != null) {
                    // Expose the booking as a generic order to the callback
                    val order = Order()
                    // Case 4 copies only these six fields into a fresh Order, and all other Order
                    // fields keep their defaults. The !! throws a NullPointerException when a
                    // callback is present but the booking is null.
                    order.id = bookingOrder!!.id
                    order.qrCode = bookingOrder.qrCode
                    order.status = bookingOrder.status
                    order.category = bookingOrder.category
                    order.paymentType = bookingOrder.paymentType
                    order.remainingTime = bookingOrder.remainingTime
                    function.invoke(order)
                }
                return Unit
            }
            5 -> {
                val function = target as Function1<Any?, Any?>?
                val fare = argument as BookingFare?
                return function?.invoke(fare)
            }
            6 -> {
                // Case 6 works out the reservation window from the controller's picked dates and
                // times, logs it to analytics and opens the availability screen with it.
                val controller = target as BookingAvailabilityController
                val activity = argument as BookingDateActivity
                // These default values are overwritten below for the DATE type, and for FIXED when
                // a day is selected.
                var initialDateTime: String? = BookingDateActivity.formatDateTime(
                    controller.initialDate(), controller.initialTime.value as String?, false)
                var finishDateTime: String? = BookingDateActivity.formatDateTime(
                    controller.finishDate(), controller.finishTime.value as String?, false)
                val bundle = Bundle()
                // The analytics values join the date and time with a hyphen, so date D with time T
                // gives "D-T", and a null time gives "D-null".
                bundle.putString("check_in", controller.initialDate() + "-" + controller.initialTime.value)
                bundle.putString("check_out", controller.finishDate() + "-" + controller.finishTime.value)
                val a1 = activity.availabilityItem
                val value = a1.value as BookingAvailabilityItem?
                bundle.putString("place_category", value?.type)
                val value2 = a1.value as BookingAvailabilityItem?
                bundle.putString("prebooking_event_name", value2?.title)
                val dateType = activity.dateType
                // For DATE, both ends are built from the initial date, starting at 03:00 and
                // ending at 02:59:59 with the flag true only for the end. The analytics check_out
                // still uses the finish date.
                if (dateType == "DATE") {
                    initialDateTime = BookingDateActivity.formatDateTime(controller.initialDate(), "03:00", false)
                    finishDateTime = BookingDateActivity.formatDateTime(controller.initialDate(), "02:59:59", true)
                    bundle.putString("check_in", controller.initialDate() + "-03:00")
                    bundle.putString("check_out", controller.finishDate() + "-02:59:59")
                } else if (dateType == "FIXED") {
                    // FIXED takes the window from the item's date whose day equals the selected
                    // day. If no date matches, both times and both analytics values become null;
                    // if no day is selected, the default window stays.
                    val selectedDay = controller.selectedDay.value as Int?
                    if (selectedDay != null) {
                        val value3 = a1.value as BookingAvailabilityItem?
                        val date: BookingDate? = value3?.dates?.firstOrNull { it.day == selectedDay }
                        initialDateTime = date?.initialDateTime
                        finishDateTime = date?.finishDateTime
                        bundle.putString("check_in", date?.initialDateTime)
                        bundle.putString("check_out", date?.finishDateTime)
                    }
                }
                // The event is logged after the DATE or FIXED override, so it carries the final
                // check-in and check-out values.
                AnalyticsTracker.getInstance(activity).logEventWithParams(bundle, "choose_reservation_time")
                val value4 = a1.value as BookingAvailabilityItem?
                val timeZone = value4?.timeZone
                Log.i("BOOKING>>", "initialDateTime:" + initialDateTime + "\nfinishDateTime:" + finishDateTime + "\ntimeZone:" + timeZone)
                val intent2 = Intent(activity, BookingAvailabilityActivity::class.java)
                // The whole availability item travels as a Parcelable extra together with the two
                // computed times, which may be null.
                intent2.putExtra("FEATURE", a1.value as Parcelable?)
                intent2.putExtra("INITIAL_DATE_TIME", initialDateTime)
                intent2.putExtra("FINISH_DATE_TIME", finishDateTime)
                activity.startActivity(intent2)
                // The transition animation is applied after startActivity.
                activity.animateForwardTransition()
                return Unit
            }
            7 -> {
                // Case 7 logs the home event only when a callback exists, and only after that
                // callback has run.
                val onClick = target as Function0<Any?>?
                val context = argument as Context?
                if (onClick != null) {
                    onClick.invoke()
                    AnalyticsTracker.getInstance(context).logEvent("go_back_to_home")
                }
                return Unit
            }
            8 -> {
                val onGarageNavigate = target as Function1<Any?, Any?>?
                val garage = argument as BookingGarage?
                if (onGarageNavigate != null) {
                    // The callback receives only the route URL, which is null when the garage is
                    // null.
                    onGarageNavigate.invoke(garage?.urlGarageRoute)
                }
                return Unit
            }
            9 -> {
                val garage2 = target as BookingGarage?
                val onGarageAddressClick = argument as Function2<Any?, Any?, Any?>?
                val street = garage2?.street
                val number = garage2?.number
                val district = garage2?.district
                // Case 9 builds "street, number - district"; StringBuilder writes null parts as
                // "null". For example, street S with no number and district D gives "S, null - D",
                // and a null garage gives "null, null - null".
                val sb = StringBuilder()
                sb.append(street)
                sb.append(", ")
                sb.append(number)
                sb.append(" - ")
                sb.append(district)
                val address = sb.toString()
                if (onGarageAddressClick != null) {
                    // The callback gets a fixed title string and the composed address.
                    onGarageAddressClick.invoke("Endereço", address)
                }
                return Unit
            }
            10 -> {
                val function = target as Function1<Any?, Any?>?
                val plate = argument as VehiclePlate?
                if (function != null) {
                    function.invoke(plate)
                }
                return Unit
            }
            // Cases 11 to 13 forward straight to static helpers and return whatever those helpers
            // return.
            11 -> return ReaderSignal.signalFlag(target as ReaderSignal, argument as Ref.BooleanRef)
            12 -> return Http2Connection.ReaderRunnable.c(target as Http2Connection, argument as Http2Stream)
            13 -> return Http2Connection.ReaderRunnable.a(target as Http2Connection, argument as Ref.ObjectRef<Any?>)
            // Case 14 casts the target to a non-null function, so a null target throws here
            // instead of being skipped as in most other callback cases.
            14 -> {
                (target as Function1<Any?, Any?>).invoke(argument as MagazineFeed?)
                return Unit
            }
            15 -> {
                val function1 = target as Function1<Any?, Any?>?
                val parkingAccessOrder = argument as ParkingAccessOrder?
                if (function1 != null) {
                    function1.invoke(parkingAccessOrder)
                }
                return Unit
            }
            16 -> {
                val function2 = target as Function2<Any?, Any?, Any?>?
                val benefits = argument as Benefits?
                if (function2 != null) {
                    // Case 16 passes the key "confirm" with the button's target. The target falls
                    // back to null when the benefits or its button is null.
                    var buttonTarget: Any? = null
                    if (benefits != null) {
                        val button: ButtonTarget? = benefits.button
                        if (button != null) {
                            buttonTarget = button.target
                        }
                    }
                    function2.invoke("confirm", buttonTarget)
                }
                return Unit
            }
            17 -> {
                val function22 = target as Function2<Any?, Any?, Any?>?
                val terms = argument as Terms?
                if (function22 != null) {
                    // The !! throws when a callback is present but the terms are null; the
                    // callback receives the key "terms" and the terms URL.
                    function22.invoke("terms", terms!!.url)
                }
                return Unit
            }
            18 -> {
                // Case 18 returns a builder made from the given name and the number of enum
                // constants, then adds one entry per constant name, in array order, each with
                // false.
                val form = target as EnumChoiceForm
                val name = argument as String?
                val values = form.values as Array<Enum<*>>
                val builder: FormBuilder = EnumFormBuilder(name, values.size)
                for (value in values) {
                    builder.addElement(value.name, false)
                }
                return builder
            }
            19 -> {
                val function = target as Function1<Any?, Any?>
                val holder = argument as ItemCountHolder?
                var count = 0
                if (holder != null) {
                    val holderCount = holder.count
                    if (holderCount != null) {
                        count = holderCount
                    }
                }
                function.invoke(count)
                return Unit
            }
            20 -> {
                val function12 = target as Function1<Any?, Any?>?
                val ipvaDetail = argument as IpvaDetail?
                if (function12 != null) {
                    // Only the order id is passed, and it is null when the detail is null.
                    function12.invoke(ipvaDetail?.orderId)
                }
                return Unit
            }
            21 -> {
                val lambda = target as Function1<Any?, Any?>?
                val item = argument as CancellationReason?
                if (lambda != null) {
                    lambda.invoke(item)
                }
                return Unit
            }
            22 -> {
                // Case 22 logs the end of the flow, then picks the bottom sheet. "CNPJ_CONTRACT"
                // is chosen when the migrate summary's legal person has invoice info; otherwise,
                // including when the summary or person is null, "PAYMENT_METHOD_INFO" is chosen.
                val context = target as Context?
                val act = argument as ParkingMonthlyCheckoutActivity
                AnalyticsTracker.getInstance(context).logEvent("finish_monthly_parking_flow")
                val v1 = act.migrateSummary
                val v2 = act.bottomSheetType
                val summary = v1.value as MigrateSummaryResponse?
                val person: LegalPerson? = summary?.legalPerson
                val info: Info? = person?.invoiceInfo
                if (info != null) {
                    // The sheet type state is written before the toggle coroutine is launched on
                    // the activity's scope.
                    v2.value = "CNPJ_CONTRACT"
                    act.scope.launch(block = ModalSheetToggle(act, null, 10))
                } else {
                    v2.value = "PAYMENT_METHOD_INFO"
                    act.scope.launch(block = ModalSheetToggle(act, null, 11))
                }
                return Unit
            }
            23 -> {
                val context = target as Context?
                val terms = argument as Terms?
                AnalyticsTracker.getInstance(context).logEvent("read_terms")
                // Case 23 logs the event before checking anything. The !! throws on null terms,
                // and a null URL makes invoke return null instead of Unit without opening
                // anything.
                val url = terms!!.url
                if (url != null) {
                    ComposeSpacers.customTabs().openUrl(context, Uri.parse(url))
                    return Unit
                }
                return null
            }
            24 -> {
                val context = target as Context?
                val preCheckoutResponse = argument as MonthlyParkingPreCheckoutResponse?
                AnalyticsTracker.getInstance(context).logEvent("read_terms")
                // Case 24 follows case 23 with the terms taken from the pre-checkout response. A
                // null response throws, and missing terms or a missing URL return null after the
                // event is logged.
                val terms2 = preCheckoutResponse!!.terms
                if (terms2 != null) {
                    val url2 = terms2.url
                    if (url2 != null) {
                        ComposeSpacers.customTabs().openUrl(context, Uri.parse(url2))
                        return Unit
                    }
                }
                return null
            }
            25 -> {
                val context = target as Context
                val paymentInvoice = argument as PaymentInvoice?
                AnalyticsTracker.getInstance(context).logEvent("generate_pix_qr_code")
                // Case 25 turns the invoice's order into the extra for the payment screen and
                // hides its cancel option there; a null invoice throws at the !!.
                val order = InteractiveFieldComposables.toOrder(paymentInvoice!!.order)
                val intent3 = Intent(context, PixPaymentActivity::class.java)
                intent3.putExtra("pendingOrder", order)
                intent3.putExtra("showCancelOption", false)
                context.startActivity(intent3)
                return Unit
            }
            26 -> {
                val function13 = target as Function1<Any?, Any?>?
                val pendingOrderItem = argument as PageContent.PendingOrderItem?
                if (function13 != null) {
                    // The !! throws when a callback exists but the item is null; the callback gets
                    // the item's pending order.
                    function13.invoke(pendingOrderItem!!.pendingOrder)
                }
                return Unit
            }
            27 -> {
                val migrateGarage = target as Function1<Any?, Any?>?
                val migrateGarageItem = argument as PageContent.MigrationItem?
                if (migrateGarage != null) {
                    // Only the garage id reaches the callback, and a null item throws when a
                    // callback exists.
                    migrateGarage.invoke(migrateGarageItem!!.garage.garageId)
                }
                return Unit
            }
            28 -> {
                val act2 = target as ParkingMonthlyEnterAddressActivity
                val addressState = argument as State<*>
                // Case 28 copies seven form fields into an Address in constructor order, casting
                // the state value each time, so a state holding another type throws.
                val address2 = Address(
                    (addressState.value as AddressFormState).zipCode,
                    (addressState.value as AddressFormState).street,
                    (addressState.value as AddressFormState).number,
                    (addressState.value as AddressFormState).complement,
                    (addressState.value as AddressFormState).district,
                    (addressState.value as AddressFormState).city,
                    (addressState.value as AddressFormState).stateCode
                )
                // The extras carry the plan, billing, vehicle and migration data from the address
                // screen into checkout. The municipal tax number is read from the form state
                // separately from the Address.
                val intent4 = Intent(act2, ParkingMonthlyCheckoutActivity::class.java)
                intent4.putExtra("MONTHLY_PARK", act2.parkingPlans)
                intent4.putExtra("PLAN_ID", act2.planId)
                intent4.putExtra("BILLING_OK", act2.billingOk)
                intent4.putParcelableArrayListExtra("SELECTED_VEHICLES", act2.selectedVehicles)
                intent4.putExtra("BILLING_DAY", act2.billingDay)
                intent4.putExtra("ADDRESS", address2)
                intent4.putExtra("MUNICIPAL_TAX_NUMBER", (addressState.value as AddressFormState).municipalTaxNumber)
                intent4.putExtra("IS_MIGRATE_FLOW", act2.migrateFlow)
                intent4.putExtra("TRACKING_MIGRATION", act2.trackingMigration)
                intent4.putExtra("MIGRATE_BILLING_RESPONSE", act2.migrateBillingResponse)
                // The event is logged before the checkout screen starts, followed by the forward
                // animation.
                AnalyticsTracker.getInstance(act2).logEvent("add_address")
                act2.startActivity(intent4)
                act2.animateForwardTransition()
                return Unit
            }
            else -> {
                // The else branch runs the callback only when the state's enabled value is true. A
                // null enabled value fails the Boolean cast and throws, while a null callback is
                // skipped.
                val state = target as AddressUiState
                val function = argument as Function0<Any?>?
                if ((state.enabled.value as Boolean) && function != null) {
                    function.invoke()
                }
                return Unit
            }
        }
    }
}
