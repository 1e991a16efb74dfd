/*
 * Routes the outcome of each Retrofit call to an event bus: one callback class serves many
 * endpoints, and the integer kind picks which branch casts owner and context to the types it
 * expects and which success or failure event it posts. onResponse checks the HTTP status for each
 * kind, then posts a success event carrying the parsed body or a failure event carrying the
 * Response with a null Throwable. onFailure posts the same failure event with a null Response and
 * the Throwable. Kinds 0 and 1 take their bus from an OrderEventHandler owner, kinds 2 to 16 from
 * a ProductRequestHandler context, and the rest from a VehicleEventSubscriber owner. Kind, owner
 * and context must agree, because every branch starts with casts that throw ClassCastException on
 * a mismatch.
 */
package app.api.callback

import api.TypeformEvent
import api.TypeformFailureEvent
import api.TypeformRequest
import app.util.ResponseCodes
import br.com.dormerix.zonaazul.model.Message
import br.com.dormerix.zonaazul.model.UploadStatus
import br.com.dormerix.zonaazul.model.UploadUrl
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleBrandModel
import br.com.dormerix.zonaazul.model.VehicleBrandModelYears
import br.com.dormerix.zonaazul.model.VehicleVersion
import br.com.dormerix.zonaazul.model.VehicleBrand
import events.VehicleVersionRequest
import br.com.dormerix.zonaazul.model.booking.Booked
import callables.VehicleFuelsErrorEvent
import callables.VehicleFuelsEvent
import callables.VehicleFuelsRequest
import callables.VehicleVersionsErrorEvent
import callables.VehicleVersionsEvent
import callables.VehicleVersionsRequest
import callables.VehicleYearsErrorEvent
import callables.VehicleYearsEvent
import callables.VehicleYearsRequest
import br.com.dormerix.zonaazul.model.booking.BookedTicket
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem
import br.com.dormerix.zonaazul.model.booking.BookingAvailability
import br.com.dormerix.zonaazul.model.booking.BookingCheckout
import br.com.dormerix.zonaazul.model.booking.BookingLocal
import br.com.dormerix.zonaazul.model.booking.BookingOrder
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Owner and context are held as Any and their real types depend on kind. For kinds 2 to 16 the
 * owner is the request object and the context is the ProductRequestHandler that supplies the bus.
 * For the other kinds the owner supplies the bus and the context is the request event.
 */
class ApiCallback3<T>(
    val kind: Int,
    val owner: Any,
    val context: Any,
) : Callback<T> {

    /**
     * Argument order is swapped so the handler lands in context and the request object in owner,
     * which is what kinds 2 to 16 cast them to. For example, ApiCallback3(handler, request, 5)
     * builds the same callback as ApiCallback3(5, request, handler).
     */
    constructor(handler: ProductRequestHandler, owner: Any, kind: Int) : this(kind, owner, handler)

    /**
     * Retrofit calls this for every HTTP reply, error statuses included. Success is decided here
     * from the status code and not from response.isSuccessful, so each branch names exactly which
     * codes count as success; any other code, even another 2xx, takes the failure path.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        when (kind) {
            0 -> {
                val handler = owner as OrderEventHandler
                val event = context as StringPair
                // Kinds 0 and 1 take the bus from the owner. The context is only the request that
                // gets echoed back in the event.
                val bus = handler.eventBus
                // Kinds 0 and 1, and 17 onward, read the code from response.raw() directly. Kinds 2 to
                // 16 use ResponseCodes.codeOf(call, response) instead.
                if (response.raw().code == 200) {
                    bus.post(RetryEvent(event, 9))
                } else {
                    // The Response goes in with a null Throwable. That is how subscribers tell an
                    // HTTP error from onFailure's version of the same event, which has a null
                    // Response and a Throwable.
                    bus.post(PasswordChangeFailedEvent(event, response, null))
                }
            }
            1 -> {
                val handler = owner as OrderEventHandler
                val event = context as NameValueEvent
                val bus = handler.eventBus
                if (response.raw().code == 200) {
                    // The cast only checks non-null values, so a 200 with an empty body still
                    // posts a success event, with its message left null.
                    val msg = response.body() as Message?
                    val success = MessageEvent(event, 9)
                    success.message = msg
                    bus.post(success)
                } else {
                    bus.post(ForgotPasswordFailedEvent(event, response, null))
                }
            }
            2 -> {
                val handler = owner as BookingLocalHolder
                val ctx = context as ProductRequestHandler
                // The !! throws NullPointerException when the handler's bus is unset, before
                // anything is posted. The same holds in every ProductRequestHandler branch of both
                // methods.
                val bus = ctx.bus!!
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val parsedList = response.body() as BookingLocal?
                    bus.post(BookingLocalEvent(handler, parsedList))
                } else {
                    bus.post(BookingLocalFailure(handler, response, null))
                }
            }
            3 -> {
                val handler = owner as BookingLocalHolder2
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus!!
                val code = ResponseCodes.codeOf(call, response)
                if (code == 200) {
                    // Because of type erasure, the cast to List<BookingAvailabilityItem>? checks
                    // only that the body is a List. Elements of another type pass here and fail
                    // only where a subscriber reads them. The same holds for every List cast
                    // below.
                    bus.post(ItemsEvent(handler, response.body() as List<BookingAvailabilityItem>?))
                } else {
                    bus.post(BookingLocalsFailedEvent(handler, response, null))
                }
            }
            4 -> {
                val handler = owner as BookingAvailabilityRequest
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus!!
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // A null body passes the nullable cast, so a 200 without content still counts
                    // as success and the event carries null.
                    val parsedList = response.body() as BookingCheckout?
                    bus.post(BookingCheckoutEvent(handler, parsedList))
                } else {
                    bus.post(UnlinkFailedEvent(handler, response, null))
                }
            }
            5 -> {
                val handler = owner as BookingOrderBodyEvent
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus!!
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val parsedList = response.body() as BookingOrder?
                    bus.post(BookingOrderUpdatedEvent(handler, parsedList))
                } else {
                    bus.post(BookingOrderFailedEvent(handler, response, null))
                }
            }
            6 -> {
                val handler = owner as CardIdRequest
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus!!
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val parsedList = response.body() as BookingOrder?
                    bus.post(BookingOrderEvent(handler, parsedList))
                } else {
                    bus.post(GatewayFailure(handler, response, null))
                }
            }
            7 -> {
                val handler = owner as OrderIdHolder
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus!!
                val code = ResponseCodes.codeOf(call, response)
                if (code == 200) {
                    // No body is read for this kind; the status code alone selects the event.
                    bus.post(DebitSuccess(handler, 9))
                } else {
                    bus.post(PendingRequestFailure(handler, response, null))
                }
            }
            8 -> {
                val handler = owner as BookingAvailabilityBodyEvent
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus!!
                val code = ResponseCodes.codeOf(call, response)
                // Both 200 and 204 count as success. Retrofit gives a null body for a 204, so on
                // that code parsedList is null and the success event carries null.
                if (code == 200 || code == 204) {
                    val parsedList = response.body() as BookingAvailability?
                    bus.post(BookingAvailabilityResultEvent(handler, parsedList))
                } else {
                    bus.post(AuthFailureEvent(handler, response, null))
                }
            }
            9 -> {
                val handler = owner as BookingAvailabilityHolder
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus!!
                val code = ResponseCodes.codeOf(call, response)
                // Here the event also receives the flag code == 204, so subscribers can tell "no
                // content" from a 200 whose body was null. For example, a 204 posts (handler,
                // null, true) and a 200 with data posts (handler, data, false).
                if (code == 200 || code == 204) {
                    val parsedList = response.body() as BookingAvailability?
                    bus.post(
                        BookingAvailabilityEvent(
                            handler,
                            parsedList,
                            code == 204
                        )
                    )
                } else {
                    bus.post(TagFailure(handler, response, null))
                }
            }
            10 -> {
                val handler = owner as EmptyHolder2
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus!!
                val code = ResponseCodes.codeOf(call, response)
                if (code == 200 || code == 204) {
                    // As in kind 8, a 204 posts this success event with a null list.
                    bus.post(BookedListLoadedEvent(handler, response.body() as List<Booked>?))
                } else {
                    bus.post(RequestFailure20(handler, response, null))
                }
            }
            11 -> {
                val handler = owner as ChargeIdHolder
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus!!
                val code = ResponseCodes.codeOf(call, response)
                // Unlike kinds 8 to 10, only 200 counts here, so a 204 posts BookedTicketFailed.
                if (code == 200) {
                    bus.post(BookedTicketSelected(handler, response.body() as BookedTicket?))
                } else {
                    bus.post(BookedTicketFailed(handler, response, null))
                }
            }
            12 -> {
                val handler = owner as CancellationRequest
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus!!
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val parsedList = response.body() as BookedTicket?
                    bus.post(BookedTicketLoaded(handler, parsedList))
                } else {
                    bus.post(ServerErrorEvent(handler, response, null))
                }
            }
            13 -> {
                val handler = owner as IdParamsRequest
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus!!
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val parsedList = response.body() as BookedTicket?
                    bus.post(BookedTicketEvent(handler, parsedList))
                } else {
                    bus.post(UploadFailure(handler, response, null))
                }
            }
            14 -> {
                val handler = owner as CounterHolder
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus!!
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // The body is forwarded as the raw ResponseBody, with no model conversion.
                    bus.post(ResponseBodyLoaded(handler, response.body() as ResponseBody?))
                } else {
                    bus.post(UserFailure(handler, response, null))
                }
            }
            15 -> {
                val handler = owner as NameValue
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus!!
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // The cast is the same as for kind 3; only the success and failure event types
                    // differ.
                    bus.post(AlertListEvent(handler, response.body() as List<BookingAvailabilityItem>?))
                } else {
                    bus.post(PaymentRequestFailed(handler, response, null))
                }
            }
            16 -> {
                val handler = owner as BookingRequestToken
                val ctx = context as ProductRequestHandler
                val bus = ctx.bus!!
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(LocalTypesLoadedEvent(handler, response.body() as List<BookingAvailabilityItem>?))
                } else {
                    bus.post(SubscriptionRequestFailed(handler, response, null))
                }
            }
            17 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as LongIdEventB
                val bus = handler.bus
                val code = response.raw().code
                // Only 201 counts as success here, so even a 200 from this endpoint posts
                // CallFailureC.
                if (code != 201) {
                    bus.post(CallFailureC(event, response, null))
                } else {
                    bus.post(ResourceCreatedEvent(event, 9))
                }
            }
            18 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as VehiclePictureHolder2
                val bus = handler.bus
                val code = response.raw().code
                // Only 200 counts here; a 201 or 204 posts BookingFailureEvent.
                if (code != 200) {
                    bus.post(BookingFailureEvent(event, response, null))
                } else {
                    val url = response.body() as UploadUrl?
                    bus.post(UploadUrlEvent(event, url))
                }
            }
            19 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as VehiclePictureHolder
                val bus = handler.bus
                val code = response.raw().code
                // Like kind 17, this kind requires 201, and a 200 takes the failure path.
                if (code != 201) {
                    bus.post(PictureUploadStatusFailure(event, response, null))
                } else {
                    val status = response.body() as UploadStatus?
                    bus.post(CountEventA(event, 9))
                }
            }
            20 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as LongStringPair
                val bus = handler.bus
                val code = response.raw().code
                // The success event carries only the request event and a constant, with no body.
                if (code != 200) {
                    bus.post(AccessRequestFailed(event, response, null))
                } else {
                    bus.post(CountEventG(event, 9))
                }
            }
            21 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as VehiclePriceRequest
                val bus = handler.bus
                val code = response.raw().code
                if (code != 200) {
                    bus.post(VehiclePriceFailed(event, response, null))
                } else {
                    // A 200 with no body posts the success event with a null model.
                    val vehicle = response.body() as VehicleBrandModel?
                    bus.post(VehicleBrandModelEvent(event, vehicle))
                }
            }
            22 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as SearchTermHolder
                val bus = handler.bus
                val code = response.raw().code
                if (code != 200) {
                    bus.post(DecodeFailure(event, response, null))
                } else {
                    // The body is cast to a list of VehicleBrand despite the variable's name.
                    val error = response.body() as List<VehicleBrand>?
                    bus.post(SearchTermResultsEvent(event, error))
                }
            }
            23 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as VehicleBrandBodyHolder
                val bus = handler.bus
                val code = response.raw().code
                if (code != 200) {
                    bus.post(UploadFailedEvent(event, response, null))
                } else {
                    val brand = response.body() as VehicleBrandModelYears?
                    bus.post(BrandModelYearsEvent(
                        event,
                        brand
                    ))
                }
            }
            24 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as BrandSearchEvent
                val bus = handler.bus
                val code = response.raw().code
                if (code != 200) {
                    bus.post(ReceiptFailure(event, response, null))
                } else {
                    // The body is read as plain strings, with no model conversion.
                    val model = response.body() as List<String>?
                    bus.post(BrandSearchResultEvent(event, model))
                }
            }
            25 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as PlateHolder
                val bus = handler.bus
                val code = response.raw().code
                if (code != 200) {
                    bus.post(DebitFailure(event, response, null))
                } else {
                    bus.post(ZoneListEvent(event, response.body() as List<String>?))
                }
            }
            26 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as NamedValue
                val bus = handler.bus
                val code = response.raw().code
                if (code != 200) {
                    bus.post(BrandModelFailedEvent(event, response, null))
                } else {
                    // List<*> fixes no element type, so the event receives whatever list the
                    // converter produced.
                    val vehicleList = response.body() as List<*>?
                    bus.post(TicketsLoaded(event, vehicleList))
                }
            }
            27 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as EmptyMarker
                val bus = handler.bus
                val code = response.raw().code
                if (code != 200) {
                    bus.post(ListRequestFailure(event, response, null))
                } else {
                    // Elements are declared Int, which erasure leaves unchecked here.
                    val parkingZones = response.body() as List<Int>?
                    bus.post(ListSuccess(event, parkingZones))
                }
            }
            28 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as VehicleVersionRequest
                val bus = handler.bus
                val code = response.raw().code
                if (code != 200) {
                    bus.post(AttachFailedEvent(event, response, null))
                } else {
                    // The same endpoint shape is reused by kinds 32 to 34, which reshape the list;
                    // this kind passes it whole.
                    val fuelOrders = response.body() as List<VehicleVersion>?
                    bus.post(VehicleVersionsLoadedEvent(event, fuelOrders))
                }
            }
            30 -> {
                // The vehicle's ad form answered (POST vehicle/{id}, as kind 17): only 201 is success.
                val handler = owner as VehicleEventSubscriber
                val event = context as TypeformRequest
                if (response.raw().code != 201) {
                    handler.bus.post(TypeformFailureEvent(event, response, null))
                } else {
                    handler.bus.post(TypeformEvent(event))
                }
            }
            31 -> {
                // The vehicle edit's years (the registration's brand-model answer, as kind 23): each year as text.
                val bus = (owner as VehicleEventSubscriber).bus
                val event = context as VehicleYearsRequest
                // Any status other than 200, 204 included, posts the error with the response
                // attached.
                if (response.raw().code != 200) {
                    bus.post(VehicleYearsErrorEvent(event, response, null))
                } else {
                    // A null body or a null years field becomes an empty list, so a 200 without
                    // content still posts success, with no years.
                    val years = (response.body() as VehicleBrandModelYears?)?.years.orEmpty()
                    // Entries whose year is null are dropped. For example, years 2019, null and
                    // 2020 are posted as ["2019", "2020"].
                    bus.post(VehicleYearsEvent(event, years.mapNotNull { it.year?.toString() }))
                }
            }
            32, 33 -> {
                // The versions of a model year (as kind 28): the version sheet's names (32), or the fuels of the
                // version chosen (33).
                val bus = (owner as VehicleEventSubscriber).bus
                // versions is null only when the status is not 200, and a 200 with a null body
                // becomes an empty list. So null marks failure for both kinds, and success may
                // carry an empty result.
                val versions = if (response.raw().code == 200) (response.body() as List<VehicleVersion>?).orEmpty() else null
                val event = context
                // Kinds 32 and 33 are told apart by the context's type, not by kind. A context of
                // neither type throws ClassCastException in the else path.
                if (event is VehicleVersionsRequest) {
                    // Rows with a null version are dropped, and duplicates collapse in first-seen
                    // order. For example, rows (A, F1), (A, F2), (B, F1) and (A, F1) post [A, B].
                    if (versions == null) bus.post(VehicleVersionsErrorEvent(event, response, null))
                    else bus.post(VehicleVersionsEvent(event, versions.mapNotNull { it.version }.distinct()))
                } else {
                    event as VehicleFuelsRequest
                    // Only rows whose version equals the requested one are kept, and their
                    // non-null fuel types are deduplicated. With the rows above and version A,
                    // this posts [F1, F2]. If the requested version is null, rows whose version is
                    // null are the ones that match.
                    if (versions == null) bus.post(VehicleFuelsErrorEvent(event, response, null))
                    else bus.post(VehicleFuelsEvent(event, versions.filter { it.version == event.version }.mapNotNull { it.fuelType }.distinct()))
                }
            }
            34 -> {
                // The older vehicle detail form's versions of a model year (as kind 28): the version rows themselves.
                val bus = (owner as VehicleEventSubscriber).bus
                // The request and both result events come from the events package, named in full
                // here.
                val event = context as events.VehicleInfoRequest
                // On success the list is never null: orEmpty turns an empty 200 into an empty
                // list.
                if (response.raw().code != 200) bus.post(events.InfoError(event, response, null))
                else bus.post(events.InfoResponse(event, (response.body() as List<VehicleVersion>?).orEmpty()))
            }
            else -> {
                // The default branch takes every kind not listed above, including negatives and
                // 29 and values above 34. It expects owner VehicleEventSubscriber and context
                // ValueEventA, so a stray kind fails on these casts.
                val handler = owner as VehicleEventSubscriber
                val event = context as ValueEventA
                val bus = handler.bus
                val code = response.raw().code
                if (code != 200) {
                    bus.post(VehicleDetailFailedEvent(event, response, null))
                } else {
                    val vehicle = response.body() as Vehicle?
                    bus.post(VehicleDetailEvent(event, vehicle))
                }
            }
        }
    }

    /**
     * Retrofit calls this when no HTTP reply was obtained, for example on an I/O error, a
     * cancellation or an exception while processing the response. Each branch posts the same
     * failure type as the matching onResponse branch, with a null Response and the Throwable, so
     * subscribers handle both failure paths through one event class.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        when (kind) {
            0 -> {
                val handler = owner as OrderEventHandler
                val event = context as StringPair
                val bus = handler.eventBus
                // The failure event is built from the request context, exactly as in onResponse's
                // non-200 path.
                bus.post(PasswordChangeFailedEvent(event, null, t))
            }
            1 -> {
                val handler = owner as OrderEventHandler
                val event = context as NameValueEvent
                val bus = handler.eventBus
                bus.post(ForgotPasswordFailedEvent(event, null, t))
            }
            2 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as BookingLocalHolder
                // As in onResponse, the !! throws NullPointerException inside Retrofit's callback
                // when the bus is unset, and then nothing is posted.
                val bus = ctx.bus!!
                bus.post(BookingLocalFailure(handler, null, t))
            }
            3 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as BookingLocalHolder2
                val bus = ctx.bus!!
                bus.post(BookingLocalsFailedEvent(handler, null, t))
            }
            4 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as BookingAvailabilityRequest
                val bus = ctx.bus!!
                bus.post(UnlinkFailedEvent(handler, null, t))
            }
            5 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as BookingOrderBodyEvent
                val bus = ctx.bus!!
                bus.post(BookingOrderFailedEvent(handler, null, t))
            }
            6 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as CardIdRequest
                val bus = ctx.bus!!
                bus.post(GatewayFailure(handler, null, t))
            }
            7 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as OrderIdHolder
                val bus = ctx.bus!!
                bus.post(PendingRequestFailure(handler, null, t))
            }
            8 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as BookingAvailabilityBodyEvent
                val bus = ctx.bus!!
                bus.post(AuthFailureEvent(handler, null, t))
            }
            9 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as BookingAvailabilityHolder
                val bus = ctx.bus!!
                bus.post(TagFailure(handler, null, t))
            }
            10 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as EmptyHolder2
                val bus = ctx.bus!!
                bus.post(RequestFailure20(handler, null, t))
            }
            11 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as ChargeIdHolder
                val bus = ctx.bus!!
                bus.post(BookedTicketFailed(handler, null, t))
            }
            12 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as CancellationRequest
                val bus = ctx.bus!!
                bus.post(ServerErrorEvent(handler, null, t))
            }
            13 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as IdParamsRequest
                val bus = ctx.bus!!
                bus.post(UploadFailure(handler, null, t))
            }
            14 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as CounterHolder
                val bus = ctx.bus!!
                bus.post(UserFailure(handler, null, t))
            }
            15 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as NameValue
                val bus = ctx.bus!!
                bus.post(PaymentRequestFailed(handler, null, t))
            }
            16 -> {
                val ctx = context as ProductRequestHandler
                val handler = owner as BookingRequestToken
                val bus = ctx.bus!!
                bus.post(SubscriptionRequestFailed(handler, null, t))
            }
            17 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as LongIdEventB
                val bus = handler.bus
                bus.post(CallFailureC(event, null, t))
            }
            18 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as VehiclePictureHolder2
                val bus = handler.bus
                bus.post(BookingFailureEvent(event, null, t))
            }
            19 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as VehiclePictureHolder
                val bus = handler.bus
                bus.post(PictureUploadStatusFailure(event, null, t))
            }
            20 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as LongStringPair
                val bus = handler.bus
                bus.post(AccessRequestFailed(event, null, t))
            }
            21 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as VehiclePriceRequest
                val bus = handler.bus
                bus.post(VehiclePriceFailed(event, null, t))
            }
            22 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as SearchTermHolder
                val bus = handler.bus
                bus.post(DecodeFailure(event, null, t))
            }
            23 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as VehicleBrandBodyHolder
                val bus = handler.bus
                bus.post(UploadFailedEvent(event, null, t))
            }
            24 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as BrandSearchEvent
                val bus = handler.bus
                bus.post(ReceiptFailure(event, null, t))
            }
            25 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as PlateHolder
                val bus = handler.bus
                bus.post(DebitFailure(event, null, t))
            }
            26 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as NamedValue
                val bus = handler.bus
                bus.post(BrandModelFailedEvent(event, null, t))
            }
            27 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as EmptyMarker
                val bus = handler.bus
                bus.post(ListRequestFailure(event, null, t))
            }
            28 -> {
                val handler = owner as VehicleEventSubscriber
                val event = context as VehicleVersionRequest
                val bus = handler.bus
                bus.post(AttachFailedEvent(event, null, t))
            }
            // Kinds 30 to 34 each fit in one expression, with the same casts as onResponse.
            30 -> (owner as VehicleEventSubscriber).bus.post(TypeformFailureEvent(context as TypeformRequest, null, t))
            31 -> (owner as VehicleEventSubscriber).bus.post(VehicleYearsErrorEvent(context as VehicleYearsRequest, null, t))
            // Here kinds 32 and 33 are split by kind, while onResponse splits them by context
            // type. A VehicleVersionsRequest must therefore go with kind 32 and a
            // VehicleFuelsRequest with kind 33, or one of the two paths fails its cast.
            32 -> (owner as VehicleEventSubscriber).bus.post(VehicleVersionsErrorEvent(context as VehicleVersionsRequest, null, t))
            33 -> (owner as VehicleEventSubscriber).bus.post(VehicleFuelsErrorEvent(context as VehicleFuelsRequest, null, t))
            34 -> (owner as VehicleEventSubscriber).bus.post(events.InfoError(context as events.VehicleInfoRequest, null, t))
            else -> {
                // This is the same default as in onResponse: any kind outside 0 to 28 and 30 to 34 expects a
                // ValueEventA as context.
                val handler = owner as VehicleEventSubscriber
                val event = context as ValueEventA
                val bus = handler.bus
                bus.post(VehicleDetailFailedEvent(event, null, t))
            }
        }
    }

}
