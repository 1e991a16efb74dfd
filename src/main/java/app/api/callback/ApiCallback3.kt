package app.api.callback

import app.util.ResponseCodes
import br.com.dormerix.zonaazul.model.Message
import br.com.dormerix.zonaazul.model.UploadStatus
import br.com.dormerix.zonaazul.model.UploadUrl
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleBrandModel
import br.com.dormerix.zonaazul.model.VehicleBrandModelYears
import br.com.dormerix.zonaazul.model.booking.BookedTicket
import br.com.dormerix.zonaazul.model.booking.BookingAvailability
import br.com.dormerix.zonaazul.model.booking.BookingCheckout
import br.com.dormerix.zonaazul.model.booking.BookingLocal
import br.com.dormerix.zonaazul.model.booking.BookingOrder
import okhttp3.ResponseBody
import tz.c_2
import tz.f_2
import tz.p0_2

/**
 * One callback class serves many requests. `kind` picks the branch, and that branch fixes the
 * runtime types expected for owner and context. A mismatched pair throws ClassCastException at the
 * first cast, before any event is posted. For kinds 0, 1 and 17 onward, owner is the handler that
 * holds the bus and context is the request event. For kinds 2 to 16 the roles are reversed, and
 * the bus comes from context.
 */
class ApiCallback3(
    val kind: Int,
    val owner: Any,
    val context: Any,
) : f_2<Any> {

    /**
     * This constructor reorders its arguments: handler becomes context, owner stays owner, and
     * kind moves to the front. Example: ApiCallback3(h, e, 4) gives kind 4, owner e, context h,
     * which matches what kinds 2 to 16 expect.
     */
    constructor(handler: ProductRequestHandler, owner: Any, kind: Int) : this(kind, owner, handler)

    /**
     * Every branch posts exactly one event. On an accepted status it posts a success event.
     * Otherwise it posts a failure event carrying the response and a null throwable. Which codes
     * count as success differs per kind: most accept 200, some also accept 204, and 17 and 19
     * accept only 201.
     */
    override fun onResponse(call: c_2<Any>, response: p0_2<Any>) {
        when (kind) {
            0 -> {
                val handler = owner as OrderEventHandler
                val event = context as StringPair
                val bus = handler.eventBus
                // Kinds 0 and 1, and 17 onward, read the code from response.a directly. Kinds 2 to
                // 16 use ResponseCodes.codeOf(call, response) instead.
                if (response.a.code == 200) {
                    bus.f(RetryEvent(event, 9))
                } else {
                    bus.f(ApiFailureEventS(event, response, null))
                }
            }
            1 -> {
                val handler = owner as OrderEventHandler
                val event = context as NameValueEvent
                val bus = handler.eventBus
                if (response.a.code == 200) {
                    // The nullable cast lets a missing body through as null rather than throwing,
                    // so the success event may carry no message.
                    val msg = response.b as Message?
                    val success = MessageEvent(event, 9)
                    success.message = msg
                    bus.f(success)
                } else {
                    bus.f(ApiFailureEventA(event, response, null))
                }
            }
            2 -> {
                val handler = owner as BookingLocalHolder
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus
                // Here both the bus and the status check come from context and ResponseCodes, not
                // from owner.
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val parsedList = response.b as BookingLocal?
                    bus.f(BookingLocalEvent(handler, parsedList))
                } else {
                    bus.f(BookingLocalFailure(handler, response, null))
                }
            }
            3 -> {
                val handler = owner as BookingLocalHolder2
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus
                val code = ResponseCodes.codeOf(call, response)
                if (code == 200) {
                    // The cast to a List type is unchecked for the element type at runtime. A
                    // wrongly typed element only fails when a subscriber reads it.
                    bus.f(ItemsEvent(handler, response.b as List<BookingLocalItem>?))
                } else {
                    bus.f(CallFailureO(handler, response, null))
                }
            }
            4 -> {
                val handler = owner as BookingAvailabilityRequest
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val parsedList = response.b as BookingCheckout?
                    bus.f(BookingCheckoutEvent(handler, parsedList))
                } else {
                    bus.f(UnlinkFailedEvent(handler, response, null))
                }
            }
            5 -> {
                val handler = owner as BookingOrderBodyEvent
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val parsedList = response.b as BookingOrder?
                    bus.f(BookingOrderUpdatedEvent(handler, parsedList))
                } else {
                    bus.f(ApiFailureEventL(handler, response, null))
                }
            }
            6 -> {
                val handler = owner as CardIdRequest
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val parsedList = response.b as BookingOrder?
                    bus.f(BookingOrderEvent(handler, parsedList))
                } else {
                    bus.f(GatewayFailure(handler, response, null))
                }
            }
            7 -> {
                val handler = owner as OrderIdHolder
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus
                val code = ResponseCodes.codeOf(call, response)
                if (code == 200) {
                    bus.f(DebitSuccess(handler, 9))
                } else {
                    bus.f(PendingRequestFailure(handler, response, null))
                }
            }
            8 -> {
                val handler = owner as BookingAvailabilityBodyEvent
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus
                val code = ResponseCodes.codeOf(call, response)
                // 204 counts as success here as well. Under HTTP a 204 carries no body, so
                // parsedList is then expected to be null.
                if (code == 200 || code == 204) {
                    val parsedList = response.b as BookingAvailability?
                    bus.f(BookingAvailabilityResultEvent(handler, parsedList))
                } else {
                    bus.f(AuthFailureEvent(handler, response, null))
                }
            }
            9 -> {
                val handler = owner as BookingAvailabilityHolder
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus
                val code = ResponseCodes.codeOf(call, response)
                // This kind accepts the same codes as kind 8. It also hands the event code == 204,
                // so subscribers can tell an empty reply from a 200 that may still have an empty
                // or null body.
                if (code == 200 || code == 204) {
                    val parsedList = response.b as BookingAvailability?
                    bus.f(
                        BookingAvailabilityEvent(
                            handler,
                            parsedList,
                            code == 204
                        )
                    )
                } else {
                    bus.f(TagFailure(handler, response, null))
                }
            }
            10 -> {
                val handler = owner as EmptyHolder2
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus
                val code = ResponseCodes.codeOf(call, response)
                // 204 is accepted, so the list handed on may be null rather than empty.
                if (code == 200 || code == 204) {
                    bus.f(ListResultEventF(handler, response.b as List<DurationResponse>?))
                } else {
                    bus.f(RequestFailure20(handler, response, null))
                }
            }
            11 -> {
                val handler = owner as ChargeIdHolder
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus
                val code = ResponseCodes.codeOf(call, response)
                if (code == 200) {
                    bus.f(BookedTicketSelected(handler, response.b as BookedTicket?))
                } else {
                    bus.f(UploadFailure2(handler, response, null))
                }
            }
            12 -> {
                val handler = owner as CancellationRequest
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val parsedList = response.b as BookedTicket?
                    bus.f(BookedTicketLoaded(handler, parsedList))
                } else {
                    bus.f(ServerErrorEvent(handler, response, null))
                }
            }
            13 -> {
                val handler = owner as IdParamsRequest
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val parsedList = response.b as BookedTicket?
                    bus.f(BookedTicketEvent(handler, parsedList))
                } else {
                    bus.f(UploadFailure(handler, response, null))
                }
            }
            14 -> {
                val handler = owner as CounterHolder
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // The OkHttp ResponseBody is forwarded unread and unclosed. Reading and
                    // closing it is left to whoever receives the event.
                    bus.f(ResponseBodyLoaded(handler, response.b as ResponseBody?))
                } else {
                    bus.f(UserFailure(handler, response, null))
                }
            }
            15 -> {
                val handler = owner as NameValue
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.f(AlertListEvent(handler, response.b as List<PaymentFailure>?))
                } else {
                    bus.f(PaymentRequestFailed(handler, response, null))
                }
            }
            16 -> {
                val handler = owner as BookingRequestToken
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.f(ListResultEventA(handler, response.b as List<OrderStatus>?))
                } else {
                    bus.f(SubscriptionRequestFailed(handler, response, null))
                }
            }
            17 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as LongIdEventB
                val bus = handler.bus
                val code = response.a.code
                // Only 201 is success for this kind. A plain 200 is reported through the failure
                // event.
                if (code != 201) {
                    bus.f(CallFailureC(event, response, null))
                } else {
                    bus.f(ResourceCreatedEvent(event, 9))
                }
            }
            18 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as VehiclePictureHolder2
                val bus = handler.bus
                val code = response.a.code
                if (code != 200) {
                    bus.f(BookingFailureEvent(event, response, null))
                } else {
                    val url = response.b as UploadUrl?
                    bus.f(UploadUrlEvent(event, url))
                }
            }
            19 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as VehiclePictureHolder
                val bus = handler.bus
                val code = response.a.code
                // As with kind 17, only 201 is success. A 200 from this call is posted as a
                // failure.
                if (code != 201) {
                    bus.f(PictureUploadStatusFailure(event, response, null))
                } else {
                    val status = response.b as UploadStatus?
                    bus.f(CountEventA(event, 9))
                }
            }
            20 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as LongStringPair
                val bus = handler.bus
                val code = response.a.code
                // Kinds 18 and 20 onward require exactly 200. Any other 2xx, including 201 and
                // 204, is posted as a failure.
                if (code != 200) {
                    bus.f(AccessRequestFailed(event, response, null))
                } else {
                    bus.f(CountEventG(event, 9))
                }
            }
            21 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as VehiclePriceRequest
                val bus = handler.bus
                val code = response.a.code
                if (code != 200) {
                    bus.f(RequestFailure29(event, response, null))
                } else {
                    val vehicle = response.b as VehicleBrandModel?
                    bus.f(VehicleBrandModelEvent(event, vehicle))
                }
            }
            22 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as SearchTermHolder
                val bus = handler.bus
                val code = response.a.code
                if (code != 200) {
                    bus.f(DecodeFailure(event, response, null))
                } else {
                    val error = response.b as List<LicensePlateRequest>?
                    bus.f(SearchTermResultsEvent(event, error))
                }
            }
            23 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as VehicleBrandBodyHolder
                val bus = handler.bus
                val code = response.a.code
                if (code != 200) {
                    bus.f(UploadFailedEvent(event, response, null))
                } else {
                    val brand = response.b as VehicleBrandModelYears?
                    bus.f(BrandModelYearsEvent(
                        event,
                        brand
                    ))
                }
            }
            24 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as BrandSearchEvent
                val bus = handler.bus
                val code = response.a.code
                if (code != 200) {
                    bus.f(ReceiptFailure(event, response, null))
                } else {
                    val model = response.b as List<String>?
                    bus.f(ListEventA(event, model))
                }
            }
            25 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as PlateHolder
                val bus = handler.bus
                val code = response.a.code
                if (code != 200) {
                    bus.f(DebitFailure(event, response, null))
                } else {
                    bus.f(ZoneListEvent(event, response.b as List<String>?))
                }
            }
            26 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as NamedValue
                val bus = handler.bus
                val code = response.a.code
                if (code != 200) {
                    bus.f(ApiFailureEventT(event, response, null))
                } else {
                    val vehicleList = response.b as List<TransactionData>?
                    bus.f(TicketsLoaded(event, vehicleList))
                }
            }
            27 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as EmptyMarker
                val bus = handler.bus
                val code = response.a.code
                if (code != 200) {
                    bus.f(ListRequestFailure(event, response, null))
                } else {
                    val parkingZones = response.b as List<ParkingZone>?
                    bus.f(ListSuccess(event, parkingZones))
                }
            }
            28 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as AttachmentHolder
                val bus = handler.bus
                val code = response.a.code
                if (code != 200) {
                    bus.f(AttachFailedEvent(event, response, null))
                } else {
                    val fuelOrders = response.b as List<ThirdPartyOrder>?
                    bus.f(ListResultEventG(event, fuelOrders))
                }
            }
            else -> {
                // The default branch takes every kind not listed above, including negatives and
                // values above 28. It expects owner VehicleEventSubscriber and context
                // VehicleDetailRequest, so a stray kind fails on these casts.
                val handler = owner as VehicleEventSubscriber
                val event = context as VehicleDetailRequest
                val bus = handler.bus
                val code = response.a.code
                if (code != 200) {
                    bus.f(ApiFailureEventB(event, response, null))
                } else {
                    val vehicle = response.b as Vehicle?
                    bus.f(VehicleDetailEvent(event, vehicle))
                }
            }
        }
    }

    /**
     * Mirrors the failure path of onResponse: each kind posts the same failure event type, but
     * with a null response and the throwable. Subscribers can tell a transport error from an HTTP
     * error by which of the two is null. Owner and context must follow the same per-kind types as
     * in onResponse.
     */
    override fun onFailure(call: c_2<Any>, t: Throwable) {
        when (kind) {
            0 -> {
                val handler = owner as OrderEventHandler
                val event = context as StringPair
                val bus = handler.eventBus
                bus.f(ApiFailureEventS(event, null, t))
            }
            1 -> {
                val handler = owner as OrderEventHandler
                val event = context as NameValueEvent
                val bus = handler.eventBus
                bus.f(ApiFailureEventA(event, null, t))
            }
            2 -> {
                // For kinds 2 to 16 context is cast first, so a wrong context type throws before
                // owner is checked. In onResponse the order is reversed.
                val ctx = context as ProductRequestHandler
                val handler = owner as BookingLocalHolder
                val bus = ctx.bus
                bus.f(BookingLocalFailure(handler, null, t))
            }
            3 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as BookingLocalHolder2
                val bus = ctx.bus
                bus.f(CallFailureO(handler, null, t))
            }
            4 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as BookingAvailabilityRequest
                val bus = ctx.bus
                bus.f(UnlinkFailedEvent(handler, null, t))
            }
            5 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as BookingOrderBodyEvent
                val bus = ctx.bus
                bus.f(ApiFailureEventL(handler, null, t))
            }
            6 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as CardIdRequest
                val bus = ctx.bus
                bus.f(GatewayFailure(handler, null, t))
            }
            7 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as OrderIdHolder
                val bus = ctx.bus
                bus.f(PendingRequestFailure(handler, null, t))
            }
            8 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as BookingAvailabilityBodyEvent
                val bus = ctx.bus
                bus.f(AuthFailureEvent(handler, null, t))
            }
            9 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as BookingAvailabilityHolder
                val bus = ctx.bus
                bus.f(TagFailure(handler, null, t))
            }
            10 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as EmptyHolder2
                val bus = ctx.bus
                bus.f(RequestFailure20(handler, null, t))
            }
            11 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as ChargeIdHolder
                val bus = ctx.bus
                bus.f(UploadFailure2(handler, null, t))
            }
            12 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as CancellationRequest
                val bus = ctx.bus
                bus.f(ServerErrorEvent(handler, null, t))
            }
            13 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as IdParamsRequest
                val bus = ctx.bus
                bus.f(UploadFailure(handler, null, t))
            }
            14 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as CounterHolder
                val bus = ctx.bus
                bus.f(UserFailure(handler, null, t))
            }
            15 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as NameValue
                val bus = ctx.bus
                bus.f(PaymentRequestFailed(handler, null, t))
            }
            16 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as BookingRequestToken
                val bus = ctx.bus
                bus.f(SubscriptionRequestFailed(handler, null, t))
            }
            17 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as LongIdEventB
                val bus = handler.bus
                bus.f(CallFailureC(event, null, t))
            }
            18 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as VehiclePictureHolder2
                val bus = handler.bus
                bus.f(BookingFailureEvent(event, null, t))
            }
            19 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as VehiclePictureHolder
                val bus = handler.bus
                bus.f(PictureUploadStatusFailure(event, null, t))
            }
            20 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as LongStringPair
                val bus = handler.bus
                bus.f(AccessRequestFailed(event, null, t))
            }
            21 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as VehiclePriceRequest
                val bus = handler.bus
                bus.f(RequestFailure29(event, null, t))
            }
            22 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as SearchTermHolder
                val bus = handler.bus
                bus.f(DecodeFailure(event, null, t))
            }
            23 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as VehicleBrandBodyHolder
                val bus = handler.bus
                bus.f(UploadFailedEvent(event, null, t))
            }
            24 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as BrandSearchEvent
                val bus = handler.bus
                bus.f(ReceiptFailure(event, null, t))
            }
            25 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as PlateHolder
                val bus = handler.bus
                bus.f(DebitFailure(event, null, t))
            }
            26 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as NamedValue
                val bus = handler.bus
                bus.f(ApiFailureEventT(event, null, t))
            }
            27 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as EmptyMarker
                val bus = handler.bus
                bus.f(ListRequestFailure(event, null, t))
            }
            28 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as AttachmentHolder
                val bus = handler.bus
                bus.f(AttachFailedEvent(event, null, t))
            }
            else -> {
                // This is the same default as in onResponse: any kind outside 0 to 28 expects a
                // VehicleDetailRequest as context.
                val handler = owner as VehicleEventSubscriber
                val event = context as VehicleDetailRequest
                val bus = handler.bus
                bus.f(ApiFailureEventB(event, null, t))
            }
        }
    }

}
