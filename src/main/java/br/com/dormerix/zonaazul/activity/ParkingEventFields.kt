package br.com.dormerix.zonaazul.activity

import app.api.callback.MonthlyOrderEvent
import app.api.callback.MonthlyParkingOrderLoaded
import app.api.callback.MonthlyPreCheckoutEvent
import app.api.callback.ParkingCheckoutErrorEventHm
import app.api.callback.ParkingCheckoutEvent
import app.api.callback.ParkingOrderEvent2
import app.api.callback.ParkingOrderEvent3
import app.api.callback.ParkingOrderEvent4
import app.api.callback.ParkingOrderEvent5
import app.builder.AttributeBuilder
import result.ApiResult

/*
 * The parking screens read an answer event's request as `request` and its payload as `data`:
 * they are the event's `target` (the request holder it answers, matched by identity) and the
 * event's own payload field.
 */

val AttributeBuilder.request: Any? get() = target

/** The same request under the name the ticket scan screen reads. */
val AttributeBuilder.tag: Any? get() = target

/** A failure's request, as the screens that match failures by `target` or `tag` read it. */
val ApiResult.target: Any? get() = request
val ApiResult.tag: Any? get() = request

/** A failure's message and server response, as the ticket scan screen reads them. */
val ApiResult.errorMessage: String? get() = message
val ApiResult.checkout: retrofit2.Response<*>? get() = response

/** A failure's error-body meta (its `link`, `linkLabel`...). */
@Suppress("UNCHECKED_CAST")
val ApiResult.metadata: Map<String, Any?>? get() = meta as Map<String, Any?>?

val ParkingCheckoutEvent.data get() = checkout
val ParkingOrderEvent2.data get() = parkingOrder
val ParkingOrderEvent3.data get() = parkingOrder
val ParkingOrderEvent4.data get() = parkingOrder
val ParkingOrderEvent5.data get() = parkingOrder
val ParkingCheckoutErrorEventHm.data get() = checkoutError

val MonthlyPreCheckoutEvent.response get() = monthlyParkingPreCheckoutResponse
val MonthlyOrderEvent.response get() = monthlyOrder
val MonthlyParkingOrderLoaded.response get() = order
