/*
 * Turns Retrofit callback results into bus events for many kinds of API request, with one class
 * serving all of them and the integer kind choosing the branch. Each branch casts one constructor
 * argument to a handler interface to reach its bus and casts the other to the request payload,
 * then posts one event. onFailure always posts the request's failure event carrying the Throwable.
 * onResponse checks the HTTP status against the one code each kind accepts, then posts either a
 * success event or the same failure event carrying the Response. The handler casts are redone on
 * every callback, so a wrong pairing of kind and arguments fails only when the reply arrives.
 */
package app.api.callback

import br.com.dormerix.zonaazul.model.FuelControlDashboard
import br.com.dormerix.zonaazul.model.Fueling
import br.com.dormerix.zonaazul.model.HistoryReceipt
import br.com.dormerix.zonaazul.model.InboxItem
import br.com.dormerix.zonaazul.model.InsuranceChatEnabled
import br.com.dormerix.zonaazul.model.InsuranceChatRequested
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.PagedResult
import br.com.dormerix.zonaazul.model.form.InsuranceHybrid
import br.com.dormerix.zonaazul.model.form.InsurerQuoteStatus
import br.com.dormerix.zonaazul.model.help.center.HelpCategories
import br.com.dormerix.zonaazul.model.help.center.HelpCategory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util.ResponseCodes

/**
 * One instance is handed to Retrofit as the Callback for exactly one call. kind fixes which branch
 * of onFailure and onResponse runs, and values outside 0 to 28 all fall into the else branch. For
 * kinds 0 to 9 and 17 to 28 source must be the handler and request the payload. For kinds 10 to 16
 * the roles swap: request is the handler and source the payload. A mismatch throws
 * ClassCastException inside the Retrofit callback rather than at construction.
 */
class ApiCallback2<T>(
    @JvmField val kind: Int,
    @JvmField val source: Any,
    @JvmField val request: Any
) : Callback<T> {
    // Same fields given in the other order; the flag only selects this overload.
    constructor(kind: Int, request: Any, reversed: Boolean, source: Any) : this(kind, source, request)

    /**
     * Handler for kinds 0 to 7. It is a getter, not a stored value, so the cast runs on each use
     * and throws if source is not an EventApiHandler.
     */
    private val handler: EventApiHandler get() = source as EventApiHandler
    /**
     * Handler for kinds 8 and 9, which post on its bus property rather than on an eventBus
     * property.
     */
    private val idHandler: LongIdEventHandler get() = source as LongIdEventHandler
    /**
     * Handler for kinds 10 to 13. It is read from request, not source, because these kinds take
     * their arguments in the swapped order.
     */
    private val historyHandler: HistoryEventHandler get() = request as HistoryEventHandler
    /**
     * Handler for kinds 14 to 16, also read from request. Like idHandler, it exposes its bus as
     * bus.
     */
    private val helpHandler: HelpSubscriber get() = request as HelpSubscriber
    /**
     * Handler for kind 17 and above, including every value that reaches the else branch, so an
     * unknown kind still needs an AddressEventHandler as source.
     */
    private val insuranceHandler: AddressEventHandler get() = source as AddressEventHandler

    /**
     * Called by Retrofit when no HTTP response came back, for example on a network error. Every
     * failure event here gets a null response and the Throwable, while onResponse builds the same
     * event types with the response and a null Throwable, so subscribers can tell which path
     * produced it.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        // Each branch mirrors the failure half of the onResponse branch with the same number, so
        // adding a kind means adding a branch with matching casts to both methods.
        when (kind) {
            0 -> {
                // The local request shadows the Any field with its typed payload, and the cast
                // throws if the caller paired kind 0 with another payload type.
                val request = this.request as ValueEventC
                val api = handler
                val eventBus = api.eventBus
                eventBus.post(FuelingOrderFailedEvent(request, null, t))
            }
            1 -> {
                val request = this.request as UserIdRequest
                val api = handler
                val eventBus = api.eventBus
                eventBus.post(UserIdRequestException(request, null, t))
            }
            2 -> {
                val request = this.request as BusinessCardRequest
                val api = handler
                val eventBus = api.eventBus
                eventBus.post(GasStationSearchFailedEvent(request, null, t))
            }
            3 -> {
                val request = this.request as FuelingListRequest
                val api = handler
                val eventBus = api.eventBus
                eventBus.post(ParkingListRequestException(request, null, t))
            }
            4 -> {
                val request = this.request as CountNameEvent
                val api = handler
                val eventBus = api.eventBus
                eventBus.post(FuelControlFailureException(request, null, t))
            }
            5 -> {
                val request = this.request as FuelControlRequest
                val api = handler
                val eventBus = api.eventBus
                eventBus.post(AddVehicleRequestException(request, null, t))
            }
            6 -> {
                val request = this.request as UserDataEvent
                val api = handler
                val eventBus = api.eventBus
                eventBus.post(DetailRequestException(request, null, t))
            }
            7 -> {
                val request = this.request as PaymentIdHolder
                val api = handler
                val eventBus = api.eventBus
                eventBus.post(ParkingRequestException(request, null, t))
            }
            // Kinds 8 and 9 use idHandler, so source must be a LongIdEventHandler here, not the
            // EventApiHandler that kinds 0 to 7 need.
            8 -> {
                val request = this.request as CategoriesRequest
                val api = idHandler
                val eventBus = api.bus
                eventBus.post(HelpCategoriesFailure(request, null, t))
            }
            9 -> {
                val request = this.request as IdLabel
                val api = idHandler
                val eventBus = api.bus
                eventBus.post(HelpCategoryFailure(request, null, t))
            }
            10 -> {
                // From kind 10 the payload is read from source, because request holds the
                // HistoryEventHandler in these kinds.
                val source = this.source as HistoryFilter
                val api = historyHandler
                val eventBus = api.eventBus
                eventBus.post(PagedResultFailed(source, null, t))
            }
            11 -> {
                val source = this.source as HistoryRequest
                val api = historyHandler
                val eventBus = api.eventBus
                eventBus.post(ReceiptRequestFailure(source, null, t))
            }
            12 -> {
                val source = this.source as ReceiptItemRequest
                val api = historyHandler
                val eventBus = api.eventBus
                // Kinds 12 and 13 call postSticky on both failure and success, whereas every other
                // kind calls plain post. Changing one of these calls alone would make delivery of
                // the two outcomes differ for that request.
                eventBus.postSticky(ReceiptItemEditFailure(source, null, t))
            }
            13 -> {
                val source = this.source as ReceiptDetailRequest
                val api = historyHandler
                val eventBus = api.eventBus
                eventBus.postSticky(ReceiptDetailRequestFailure(source, null, t))
            }
            14 -> {
                // Kinds 14 to 16 also take the payload from source, with request cast to
                // HelpSubscriber for the bus.
                val source = this.source as TextEventA
                val api = helpHandler
                val eventBus = api.bus
                eventBus.post(InboxItemFailedEvent(source, null, t))
            }
            15 -> {
                val source = this.source as KeyValue2
                val api = helpHandler
                val eventBus = api.bus
                eventBus.post(InboxReadFailedEvent(source, null, t))
            }
            16 -> {
                val source = this.source as InboxBodyHolder
                val api = helpHandler
                val eventBus = api.bus
                eventBus.post(ReceiptPaymentFailure(source, null, t))
            }
            17 -> {
                // Kinds 17 to 28 return to the normal order: payload from request, handler from
                // source.
                val request = this.request as TokenHolder
                val api = insuranceHandler
                val eventBus = api.eventBus
                eventBus.post(InsurerFormsRequestException(request, null, t))
            }
            18 -> {
                val request = this.request as InsurerFormRequest
                val api = insuranceHandler
                val eventBus = api.eventBus
                eventBus.post(InsuranceQuoteStartFailed(request, null, t))
            }
            19 -> {
                val request = this.request as FormAnswers
                val api = insuranceHandler
                val eventBus = api.eventBus
                eventBus.post(FormRequestException(request, null, t))
            }
            20 -> {
                val request = this.request as EmailHolder
                val api = insuranceHandler
                val eventBus = api.eventBus
                eventBus.post(InsurerQuotesRequestException(request, null, t))
            }
            21 -> {
                val request = this.request as StringPairEventA
                val api = insuranceHandler
                val eventBus = api.eventBus
                eventBus.post(InsuranceQuotesFailedEvent(request, null, t))
            }
            22 -> {
                val request = this.request as InsurerQuoteHolder
                val api = insuranceHandler
                val eventBus = api.eventBus
                eventBus.post(InsurerQuoteRequestException(request, null, t))
            }
            23 -> {
                val request = this.request as PairHolderHc
                val api = insuranceHandler
                val eventBus = api.eventBus
                eventBus.post(BpoInsuranceQuoteFailedEvent(request, null, t))
            }
            24 -> {
                val request = this.request as InsurerQuoteSelectHolder
                val api = insuranceHandler
                val eventBus = api.eventBus
                eventBus.post(InsurerQuoteVehiclesRequestException(request, null, t))
            }
            25 -> {
                val request = this.request as InsurerQuoteChatRequest
                val api = insuranceHandler
                val eventBus = api.eventBus
                eventBus.post(InsurerQuoteChatRequestException(request, null, t))
            }
            26 -> {
                val request = this.request as InsurerQuoteBodyEvent
                val api = insuranceHandler
                val eventBus = api.eventBus
                eventBus.post(InsurerQuoteSubmitRequestException(request, null, t))
            }
            27 -> {
                val request = this.request as KeyValuePair
                val api = insuranceHandler
                val eventBus = api.eventBus
                eventBus.post(InsurerQuoteChatEnabledException(request, null, t))
            }
            28 -> {
                val request = this.request as StringHolder
                val api = insuranceHandler
                val eventBus = api.eventBus
                eventBus.post(TransmissionStartFailedEvent(request, null, t))
            }
            else -> {
                // Any kind not matched above lands here, for example 29 or -1, so a mistyped kind
                // surfaces as a ClassCastException on InsurerFormRequest2 or AddressEventHandler
                // rather than being ignored.
                val request = this.request as InsurerFormRequest2
                val api = insuranceHandler
                val eventBus = api.eventBus
                eventBus.post(InsurerQuoteError(request, null, t))
            }
        }
    }

    /**
     * Called when the server replied with any HTTP status. Each branch treats exactly one status
     * as success and sends everything else, including other 2xx codes, to the failure event with
     * the response attached. For example, kind 5 accepts only 201, so a 200 reply for it is posted
     * as AddVehicleRequestException.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Branch numbers match onFailure one to one, and the payload and handler casts in each
        // pair of branches must stay the same.
        when (kind) {
            0 -> {
                val request = this.request as ValueEventC
                val api = handler
                val eventBus = api.eventBus
                // Kinds 0 to 9 and 17 to 28 get the status from ResponseCodes.codeOf(call,
                // response). Kinds 10 to 16 read response.raw().code directly.
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // response.body() is cast to a non-null type, so a success status with an
                    // empty body makes this cast throw instead of posting either event. The same
                    // holds for every success cast below.
                    val body = response.body() as Order
                    eventBus.post(FuelingOrderLoadedEvent(request, body))
                } else {
                    eventBus.post(FuelingOrderFailedEvent(request, response, null))
                }
            }
            1 -> {
                val request = this.request as UserIdRequest
                val api = handler
                val eventBus = api.eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // No body is read for this kind; the success event carries only the request
                    // and the same second argument used by every other body-less success event.
                    eventBus.post(ReadyEvent(request, 9))
                } else {
                    eventBus.post(UserIdRequestException(request, response, null))
                }
            }
            2 -> {
                val request = this.request as BusinessCardRequest
                val api = handler
                val eventBus = api.eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // The star-projected cast checks only that the body is a List, so element
                    // types are not verified here and subscribers get whatever the converter
                    // produced.
                    val body = response.body() as List<*>
                    eventBus.post(ContractListEvent(request, body))
                } else {
                    eventBus.post(GasStationSearchFailedEvent(request, response, null))
                }
            }
            3 -> {
                val request = this.request as FuelingListRequest
                val api = handler
                val eventBus = api.eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as List<*>
                    eventBus.post(ReceiptListEvent(request, body))
                } else {
                    eventBus.post(ParkingListRequestException(request, response, null))
                }
            }
            4 -> {
                val request = this.request as CountNameEvent
                val api = handler
                val eventBus = api.eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as FuelControlDashboard
                    eventBus.post(FuelDashboardEvent(request, body))
                } else {
                    eventBus.post(FuelControlFailureException(request, response, null))
                }
            }
            5 -> {
                val request = this.request as FuelControlRequest
                val api = handler
                val eventBus = api.eventBus
                // Success for this kind is 201, not 200. Tracing a reply: codeOf gives 201, so
                // PendingEvent is posted; codeOf gives 200, so the else branch posts
                // AddVehicleRequestException.
                if (ResponseCodes.codeOf(call, response) == 201) {
                    eventBus.post(PendingEvent(request, 9))
                } else {
                    eventBus.post(AddVehicleRequestException(request, response, null))
                }
            }
            6 -> {
                val request = this.request as UserDataEvent
                val api = handler
                val eventBus = api.eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    eventBus.post(FuelControlUpdatedEvent(request, 9))
                } else {
                    eventBus.post(DetailRequestException(request, response, null))
                }
            }
            7 -> {
                val request = this.request as PaymentIdHolder
                val api = handler
                val eventBus = api.eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as Fueling
                    eventBus.post(FuelingEvent(request, body))
                } else {
                    eventBus.post(ParkingRequestException(request, response, null))
                }
            }
            // Help category kinds post on idHandler.bus, so their subscribers must listen on that
            // handler's bus rather than on the eventBus of the other handlers.
            8 -> {
                val request = this.request as CategoriesRequest
                val api = idHandler
                val eventBus = api.bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as HelpCategories
                    eventBus.post(HelpCategoriesSuccess(request, body))
                } else {
                    eventBus.post(HelpCategoriesFailure(request, response, null))
                }
            }
            9 -> {
                val request = this.request as IdLabel
                val api = idHandler
                val eventBus = api.bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as HelpCategory
                    eventBus.post(HelpCategoryEvent(request, body))
                } else {
                    eventBus.post(HelpCategoryFailure(request, response, null))
                }
            }
            10 -> {
                val source = this.source as HistoryFilter
                val api = historyHandler
                val eventBus = api.eventBus
                // Kinds 10 to 16 take the status straight from the raw OkHttp response, so they
                // skip ResponseCodes. This branch returns early on failure, while kinds 11 to 16
                // use if and else with the same effect.
                if (response.raw().code != 200) {
                    eventBus.post(PagedResultFailed(source, response, null))
                    return
                }
                // Reached only when the raw status is exactly 200.
                eventBus.post(PagedResultLoaded(source, response.body() as PagedResult<*>))
            }
            11 -> {
                val source = this.source as HistoryRequest
                val api = historyHandler
                val eventBus = api.eventBus
                if (response.raw().code != 200) {
                    eventBus.post(ReceiptRequestFailure(source, response, null))
                } else {
                    eventBus.post(ReceiptHistoryEvent(source, response.body() as HistoryReceipt))
                }
            }
            12 -> {
                val source = this.source as ReceiptItemRequest
                val api = historyHandler
                val eventBus = api.eventBus
                if (response.raw().code != 200) {
                    // Sticky posts here as in onFailure; the success event also goes through
                    // postSticky.
                    eventBus.postSticky(ReceiptItemEditFailure(source, response, null))
                } else {
                    eventBus.postSticky(QueuedEvent(source, 9))
                }
            }
            13 -> {
                val source = this.source as ReceiptDetailRequest
                val api = historyHandler
                val eventBus = api.eventBus
                if (response.raw().code != 200) {
                    eventBus.postSticky(ReceiptDetailRequestFailure(source, response, null))
                } else {
                    eventBus.postSticky(SyncEvent(source, 9))
                }
            }
            14 -> {
                val source = this.source as TextEventA
                val api = helpHandler
                val eventBus = api.bus
                // Only a raw status of exactly 200 counts as success; any other status, including
                // another 2xx, posts InboxItemFailedEvent with the response.
                if (response.raw().code != 200) {
                    eventBus.post(InboxItemFailedEvent(source, response, null))
                } else {
                    eventBus.post(InboxItemEvent(source, response.body() as InboxItem))
                }
            }
            15 -> {
                val source = this.source as KeyValue2
                val api = helpHandler
                val eventBus = api.bus
                // This call succeeds only on 205. A 200 reply is posted as InboxReadFailedEvent.
                if (response.raw().code != 205) {
                    eventBus.post(InboxReadFailedEvent(source, response, null))
                } else {
                    eventBus.post(StatusEvent(source, 9))
                }
            }
            16 -> {
                val source = this.source as InboxBodyHolder
                val api = helpHandler
                val eventBus = api.bus
                // Success for this kind is a raw 200. The failure event here is
                // ReceiptPaymentFailure, the same type that onFailure posts for kind 16.
                if (response.raw().code != 200) {
                    eventBus.post(ReceiptPaymentFailure(source, response, null))
                } else {
                    eventBus.post(CancelEvent(source, 9))
                }
            }
            17 -> {
                val request = this.request as TokenHolder
                val api = insuranceHandler
                val eventBus = api.eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as InsurerQuoteStatus
                    // Insurance success events are built first and their result field is assigned
                    // before post, so the event already carries the body when the bus hands it on.
                    val event = InsurerQuoteStatusEvent(request, 9)
                    event.status = body
                    eventBus.post(event)
                } else {
                    eventBus.post(InsurerFormsRequestException(request, response, null))
                }
            }
            18 -> {
                val request = this.request as InsurerFormRequest
                val api = insuranceHandler
                val eventBus = api.eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as List<*>
                    // Same build, assign, then post order as kind 17, here with the list body
                    // stored in items.
                    val event = MutableListSuccess(request, 9)
                    event.items = body
                    eventBus.post(event)
                } else {
                    eventBus.post(InsuranceQuoteStartFailed(request, response, null))
                }
            }
            19 -> {
                val request = this.request as FormAnswers
                val api = insuranceHandler
                val eventBus = api.eventBus
                // Kind 19 accepts only 202. A 200 reply goes to FormRequestException, the same as
                // any error status.
                if (ResponseCodes.codeOf(call, response) == 202) {
                    eventBus.post(ReceiptSuccess(request, 9))
                } else {
                    eventBus.post(FormRequestException(request, response, null))
                }
            }
            20 -> {
                val request = this.request as EmailHolder
                val api = insuranceHandler
                val eventBus = api.eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // No body is read; the event carries only the request and the fixed second
                    // argument.
                    eventBus.post(InsuranceQuoteDeletedEvent(request, 9))
                } else {
                    eventBus.post(InsurerQuotesRequestException(request, response, null))
                }
            }
            21 -> {
                val request = this.request as StringPairEventA
                val api = insuranceHandler
                val eventBus = api.eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as List<*>
                    // The list body is stored in history before posting, in the same order as the
                    // other insurance kinds.
                    val event = HistoryListEvent(request, 9)
                    event.history = body
                    eventBus.post(event)
                } else {
                    eventBus.post(InsuranceQuotesFailedEvent(request, response, null))
                }
            }
            22 -> {
                val request = this.request as InsurerQuoteHolder
                val api = insuranceHandler
                val eventBus = api.eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // Kinds 22 and 23 both expect an InsuranceHybrid body but post different event
                    // types, so subscribers tell them apart by event class and not by payload.
                    val body = response.body() as InsuranceHybrid
                    val event = HybridQuoteSelectedEvent(request, 9)
                    event.insuranceHybrid = body
                    eventBus.post(event)
                } else {
                    eventBus.post(InsurerQuoteRequestException(request, response, null))
                }
            }
            23 -> {
                val request = this.request as PairHolderHc
                val api = insuranceHandler
                val eventBus = api.eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as InsuranceHybrid
                    val event = BpoQuoteLoadedEvent(request, 9)
                    event.insuranceHybrid = body
                    eventBus.post(event)
                } else {
                    eventBus.post(BpoInsuranceQuoteFailedEvent(request, response, null))
                }
            }
            24 -> {
                val request = this.request as InsurerQuoteSelectHolder
                val api = insuranceHandler
                val eventBus = api.eventBus
                // The vehicles list is assigned before the event is posted.
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as List<*>
                    val event = VehicleItemsEvent(request, 9)
                    event.vehicles = body
                    eventBus.post(event)
                } else {
                    eventBus.post(InsurerQuoteVehiclesRequestException(request, response, null))
                }
            }
            25 -> {
                val request = this.request as InsurerQuoteChatRequest
                val api = insuranceHandler
                val eventBus = api.eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // The chat request body is cast to InsuranceChatRequested and stored in
                    // chatRequest before posting.
                    val body = response.body() as InsuranceChatRequested
                    val event = InsuranceChatRequestedResultEvent(request, 9)
                    event.chatRequest = body
                    eventBus.post(event)
                } else {
                    eventBus.post(InsurerQuoteChatRequestException(request, response, null))
                }
            }
            26 -> {
                val request = this.request as InsurerQuoteBodyEvent
                val api = insuranceHandler
                val eventBus = api.eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // A 200 reply posts UserQuoteSentEvent without reading a body.
                    eventBus.post(UserQuoteSentEvent(request, 9))
                } else {
                    eventBus.post(InsurerQuoteSubmitRequestException(request, response, null))
                }
            }
            27 -> {
                val request = this.request as KeyValuePair
                val api = insuranceHandler
                val eventBus = api.eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // The body is cast to InsuranceChatEnabled, and chatEnabled is set before the
                    // event is posted.
                    val body = response.body() as InsuranceChatEnabled
                    val event = InsuranceChatEnabledResultEvent(request, 9)
                    event.chatEnabled = body
                    eventBus.post(event)
                } else {
                    eventBus.post(InsurerQuoteChatEnabledException(request, response, null))
                }
            }
            28 -> {
                val request = this.request as StringHolder
                val api = insuranceHandler
                val eventBus = api.eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // The plates list is stored in the event's plates field before posting.
                    val body = response.body() as List<*>
                    val event = PlateListEvent(request, 9)
                    event.plates = body
                    eventBus.post(event)
                } else {
                    eventBus.post(TransmissionStartFailedEvent(request, response, null))
                }
            }
            else -> {
                val request = this.request as InsurerFormRequest2
                val api = insuranceHandler
                val eventBus = api.eventBus
                // The else branch, like kind 19, accepts only 202. A 200 reply is posted as
                // InsurerQuoteError with the response attached.
                if (ResponseCodes.codeOf(call, response) == 202) {
                    eventBus.post(TransmissionSubmittedEvent(request, 9))
                } else {
                    eventBus.post(InsurerQuoteError(request, response, null))
                }
            }
        }
    }
}
