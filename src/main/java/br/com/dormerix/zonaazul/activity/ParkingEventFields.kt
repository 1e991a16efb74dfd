package br.com.dormerix.zonaazul.activity

import app.api.callback.ActivationCompleteEvent
import app.api.callback.BillingAlreadyOkEvent
import app.api.callback.OrderEvent4
import app.api.callback.TagOrderFinishEvent
import app.api.callback.TaxDebitOrderEvent
import app.api.callback.BottomSheetInfoResultEvent
import app.api.callback.MonthlyOrderEvent
import app.api.callback.MonthlyParkingOrderLoaded
import app.api.callback.MonthlyPreCheckoutEvent
import app.api.callback.TicketNotFoundEvent
import app.api.callback.ParkingCheckoutEvent
import app.api.callback.CheckoutPaymentRequiredEvent
import app.api.callback.TicketAlreadyPaidEvent
import app.api.callback.TicketPaidAndExitedEvent
import app.api.callback.ParkingOrderPlacedEvent
import app.api.callback.ParkingOrderLoadedEvent
import app.builder.AttributeBuilder
import result.ApiResult

/*
 * The parking screens read an answer event's request as `request` and its payload as `data`:
 * they are the event's `target` (the request holder it answers, matched by identity) and the
 * event's own payload field.
 */

val AttributeBuilder.request: Any? get() = target

/** The same request under the names the ticket scan and cancellation screens read. */
val AttributeBuilder.tag: Any? get() = target
val AttributeBuilder.token: Any? get() = target

/** A failure's request, as the screens that match failures by `target` or `tag` read it. */
val ApiResult.target: Any? get() = request
val ApiResult.tag: Any? get() = request
val ApiResult.token: Any? get() = request

/** A failure's message and server response, as the ticket scan screen reads them. */
val ApiResult.errorMessage: String? get() = message
val ApiResult.checkout: retrofit2.Response<*>? get() = response
val ApiResult.originalCall: retrofit2.Response<*>? get() = response
val ApiResult.throwable: Throwable? get() = error

/** Fields of a failure's error-body meta that the Pix screen hands to the fueling error screen. */
val ApiResult.viewTitle: String? get() = meta?.get("viewTitle") as String?
val ApiResult.amount: String? get() = meta?.get("amount")?.toString()

/** A failure's error-body meta (its `link`, `linkLabel`...). */
@Suppress("UNCHECKED_CAST")
val ApiResult.metadata: Map<String, Any?>? get() = meta as Map<String, Any?>?

val ParkingCheckoutEvent.data get() = checkout
/** The checkout that asks for payment first (402), as the ticket scan screen reads it. */
val CheckoutPaymentRequiredEvent.checkout get() = parkingCheckout
val TicketAlreadyPaidEvent.data get() = parkingOrder
val TicketPaidAndExitedEvent.data get() = parkingOrder
val ParkingOrderPlacedEvent.data get() = parkingOrder
val ParkingOrderLoadedEvent.data get() = parkingOrder
val TicketNotFoundEvent.data get() = checkoutError

val MonthlyPreCheckoutEvent.response get() = monthlyParkingPreCheckoutResponse
val MonthlyOrderEvent.response get() = monthlyOrder
val MonthlyParkingOrderLoaded.response get() = order
val BillingAlreadyOkEvent.result get() = billingStatus
val BottomSheetInfoResultEvent.result get() = sheetInfo
val OrderEvent4.result get() = order
val ActivationCompleteEvent.result get() = completeActivation
val TagOrderFinishEvent.result get() = tagOrderFinish
val TaxDebitOrderEvent.result get() = taxDebitOrder
