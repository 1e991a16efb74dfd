/*
 * Turns the outcome of many Retrofit calls into EventBus events through one callback class. The
 * integer kind chosen at construction decides three things: which request type payload must hold,
 * which handler type owner must be, and which success and failure events are posted. Kinds 0 to 3
 * expect a ParkingEventHandler owner, 4 to 9 an EventRequestHandler and 10 to 28 an
 * ApiEventHandler, whose bus receives the result; any other kind reads the two fields the other
 * way round. Most kinds treat a status of 200 from ResponseCodes.codeOf as success and post the
 * typed body or a bare acknowledgement; otherwise they post a failure event carrying the response.
 * onFailure posts that same failure type with the throwable instead. A kind that does not match
 * the enqueued request makes the casts throw ClassCastException inside the callback.
 */
package app.api.callback

import api.ApiClient
import br.com.dormerix.zonaazul.model.MaintenanceItem
import br.com.dormerix.zonaazul.model.MicroInsurance
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.PurchaseToCancel
import br.com.dormerix.zonaazul.model.parking.monthly.Address
import br.com.dormerix.zonaazul.model.parking.monthly.BillingAlreadyOk
import br.com.dormerix.zonaazul.model.parking.monthly.BottomSheetInfo
import br.com.dormerix.zonaazul.model.parking.monthly.CancellationStatus
import br.com.dormerix.zonaazul.model.parking.monthly.CredentialDetails
import br.com.dormerix.zonaazul.model.parking.monthly.CredentialsLoaded
import api.MigrateConfirmFailedEvent
import api.MigrateConfirmedEvent
import api.MigrateSummaryFailedEvent
import api.MigrateSummaryLoadedEvent
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateBillingResponse
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateSummaryResponse
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingOrder
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPlans
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPreCheckoutResponse
import br.com.dormerix.zonaazul.model.parking.monthly.PaymentHistory
import app.util.ResponseCodes
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback shared by several API requests; [kind] selects which request it answers,
 * [owner] and [payload] hold the handler and the originating event.
 */
class ParkingApiCallback<T>(
    val kind: Int,
    val owner: Any,
    val payload: Any,
) : Callback<T> {
    /**
     * Builds kind 29 with the event stored in owner and the handler in payload. That is the order
     * the fallback branches of onResponse and onFailure cast them in, the opposite of every
     * numbered kind.
     */
    constructor(handler: EventRequestHandler2, event: ItemId) : this(29, event, handler)

    /**
     * Retrofit calls this for every HTTP response, error statuses included, so each branch decides
     * success itself. Most branches compare ResponseCodes.codeOf(call, response) against 200,
     * while kinds 11, 12, 14 and the fallback branch read response.raw().code directly. The casts
     * of owner and payload throw ClassCastException when the kind does not match the call that was
     * enqueued.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        when (kind) {
            // Kinds 0 to 3 take the bus from a ParkingEventHandler owner, the class that enqueues
            // exactly these four kinds.
            0 -> {
                val event = payload as MaintenanceHolder
                val bus = (owner as ParkingEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(MaintenanceUpdatedEvent(event, 9))
                } else {
                    // Failure events take the request, the response and a throwable: here the
                    // response is passed and the throwable is null, while onFailure passes a null
                    // response and the throwable.
                    bus.post(CheckoutFailureEvent(event, response, null))
                }
            }
            1 -> {
                val event = payload as MaintenanceAlertEvent
                val bus = (owner as ParkingEventHandler).bus
                when (ResponseCodes.codeOf(call, response)) {
                    // Both 200 and 204 count as success, but the boolean passed on is computed
                    // from the raw HTTP status. A raw 204 yields true and a raw 200 yields false;
                    // any other code posts MaintenanceAlertFailedEvent with the response.
                    200, 204 ->
                        bus.post(EnabledEvent(event, response.raw().code == 204))
                    else -> bus.post(MaintenanceAlertFailedEvent(event, response, null))
                }
            }
            2 -> {
                val event = payload as ReferenceWithId
                val bus = (owner as ParkingEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(MaintenanceItemEvent(event, response.body() as MaintenanceItem))
                } else {
                    bus.post(FuelRequestFailed(event, response, null))
                }
            }
            3 -> {
                val event = payload as NameDeadline
                val bus = (owner as ParkingEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(IdleEvent(event, 9))
                } else {
                    bus.post(NameDeadlineFailedEvent(event, response, null))
                }
            }
            // Kinds 4 to 9 read the bus from the eventBus property of an EventRequestHandler owner
            // rather than from bus.
            4 -> {
                val event = payload as CodeHolder4
                val bus = (owner as EventRequestHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(MicroInsuranceLoadedEvent(event, response.body() as MicroInsurance))
                } else {
                    bus.post(SaveFailedEvent(event, response, null))
                }
            }
            5 -> {
                val event = payload as PaymentRequest
                val bus = (owner as EventRequestHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(MicroInsuranceEvent(event, response.body() as MicroInsurance))
                } else {
                    bus.post(SignatureFailure(event, response, null))
                }
            }
            6 -> {
                val event = payload as MicroInsuranceRequest
                val bus = (owner as EventRequestHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(OrderDetailEvent(event, response.body() as Order))
                } else {
                    bus.post(OrderDetailFailedEvent(event, response, null))
                }
            }
            7 -> {
                val event = payload as IdentifierValue
                val bus = (owner as EventRequestHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(OrderUpdated(event, response.body() as Order))
                } else {
                    bus.post(OrderUpdateFailedEvent(event, response, null))
                }
            }
            8 -> {
                val event = payload as DurationHolder
                val bus = (owner as EventRequestHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(SyncRequested(event, 9))
                } else {
                    bus.post(SyncFailedEvent(event, response, null))
                }
            }
            9 -> {
                val event = payload as ParamsHolder
                val bus = (owner as EventRequestHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(DismissEvent(event, 9))
                } else {
                    bus.post(FormFailure(event, response, null))
                }
            }
            // Kinds 10 to 28 read bus from an ApiEventHandler owner.
            10 -> {
                val event = payload as IdWrapper
                val bus = (owner as ApiEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(MonthlyParkingPlansResultEvent(event, response.body() as MonthlyParkingPlans))
                } else {
                    bus.post(MonthlyParkingPlansFailedEvent(event, response, null))
                }
            }
            // For this kind the call's body type must be ResponseBody, because the callback
            // converts by hand: a 200 and a 419 are read as different types. Each converter comes
            // from a Retrofit instance built by ApiClient.createRetrofit(), and the !! throws if
            // that instance returns no converter for the class.
            11 -> {
                val event = payload as BillingFirst
                val bus = (owner as ApiEventHandler).bus
                val okConverter = ApiClient.createRetrofit().responseBodyConverter(BillingAlreadyOk::class.java, null, null)!!
                val infoConverter = ApiClient.createRetrofit().responseBodyConverter(BottomSheetInfo::class.java, null, null)!!
                // Nullable cast: with no body, a 200 posts BillingAlreadyOkEvent holding null
                // instead of attempting a conversion.
                val body = response.body() as ResponseBody?
                val errorBody = response.errorBody()
                // Matches on the raw HTTP status. Any exception from a converter, such as a body
                // that does not parse as the target type, lands in the catch and is reported as
                // BillingCheckFailedEvent with the response, the same event an unexpected status
                // produces. Example: a raw 419 with a readable error body posts
                // BottomSheetInfoResultEvent, while a raw 500 posts BillingCheckFailedEvent.
                try {
                    // 419 carries a bottom sheet description in the error body
                    when (response.raw().code) {
                        200 ->
                            bus.post(BillingAlreadyOkEvent(event, body?.let { okConverter.convert(it) as BillingAlreadyOk }))
                        419 ->
                            bus.post(BottomSheetInfoResultEvent(event, errorBody?.let { infoConverter.convert(it) as BottomSheetInfo }))
                        else -> bus.post(BillingCheckFailedEvent(event, response, null))
                    }
                } catch (e: Exception) {
                    bus.post(BillingCheckFailedEvent(event, response, null))
                }
            }
            // Uses the same manual conversion as kind 11, with MigrateBillingResponse as the 200
            // type and CertificateFailure for other statuses and for conversion errors.
            12 -> {
                val event = payload as MigrateBillingHolder
                val bus = (owner as ApiEventHandler).bus
                val okConverter = ApiClient.createRetrofit().responseBodyConverter(MigrateBillingResponse::class.java, null, null)!!
                val infoConverter = ApiClient.createRetrofit().responseBodyConverter(BottomSheetInfo::class.java, null, null)!!
                val body = response.body() as ResponseBody?
                val errorBody = response.errorBody()
                try {
                    when (response.raw().code) {
                        200 ->
                            bus.post(MigrateBillingEvent(event, body?.let { okConverter.convert(it) as MigrateBillingResponse }))
                        419 -> {
                            // the parsed info is not passed on
                            errorBody?.let { infoConverter.convert(it) as BottomSheetInfo }
                            // Reached only after the conversion above returns, so an unreadable
                            // 419 error body goes to CertificateFailure through the catch instead.
                            // A null error body skips the conversion and still arrives here.
                            bus.post(ResolvedEvent(event, 9))
                        }
                        else -> bus.post(CertificateFailure(event, response, null))
                    }
                } catch (e: Exception) {
                    bus.post(CertificateFailure(event, response, null))
                }
            }
            13 -> {
                val event = payload as MigrateSummaryEvent
                val bus = (owner as ApiEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(MigrateSummaryLoadedEvent(event, response.body() as MigrateSummaryResponse))
                } else {
                    bus.post(MigrateSummaryFailedEvent(event, response, null))
                }
            }
            // Success is the raw HTTP status 200, and no body is read. The catch forwards whatever
            // is thrown while building or posting the event as a failure with a null response and
            // the exception, the same shape onFailure produces.
            14 -> {
                val event = payload as MigrateConfirmHolder
                val bus = (owner as ApiEventHandler).bus
                try {
                    // Only the request is forwarded on success.
                    if (response.raw().code == 200) bus.post(MigrateConfirmedEvent(event))
                    else bus.post(MigrateConfirmFailedEvent(event, response, null))
                } catch (e: Exception) {
                    bus.post(MigrateConfirmFailedEvent(event, null, e))
                }
            }
            15 -> {
                val event = payload as CepQuery
                val bus = (owner as ApiEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(AddressEvent2(event, response.body() as Address))
                } else {
                    bus.post(CepAddressFailedEvent(event, response, null))
                }
            }
            16 -> {
                val event = payload as MonthlyPreCheckoutHolder
                val bus = (owner as ApiEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(MonthlyPreCheckoutEvent(event, response.body() as MonthlyParkingPreCheckoutResponse))
                } else {
                    bus.post(FuelFailure(event, response, null))
                }
            }
            17 -> {
                val event = payload as MonthlyParkingRequest
                val bus = (owner as ApiEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(MonthlyOrderEvent(event, response.body() as MonthlyParkingOrder))
                } else {
                    bus.post(UploadRequestFailed(event, response, null))
                }
            }
            18 -> {
                val event = payload as ParkingIdHolder
                val bus = (owner as ApiEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(MonthlyParkingOrderLoaded(event, response.body() as MonthlyParkingOrder))
                } else {
                    bus.post(SubmitFailedEvent(event, response, null))
                }
            }
            19 -> {
                val event = payload as LongIdHolder
                val bus = (owner as ApiEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(RefreshCompletedEvent(event, 9))
                } else {
                    bus.post(RefreshFailedEvent(event, response, null))
                }
            }
            20 -> {
                val event = payload as EmptyHolder
                val bus = (owner as ApiEventHandler).bus
                // Besides 200, only 404 produces a loaded event; the synthesized result sets
                // hasAny to false with an empty link list. Every other code fails.
                when (ResponseCodes.codeOf(call, response)) {
                    200 ->
                        bus.post(CredentialsLoadedEvent(event, response.body() as CredentialsLoaded))
                    // no credentials yet: report an empty result
                    404 ->
                        bus.post(CredentialsLoadedEvent(event, CredentialsLoaded(hasAny = false, links = emptyList())))
                    else -> bus.post(StatusFailure(event, response, null))
                }
            }
            21 -> {
                val event = payload as TimestampHolder
                val bus = (owner as ApiEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(CredentialDetailsResultEvent(event, response.body() as CredentialDetails))
                } else {
                    bus.post(DeleteFailedEvent(event, response, null))
                }
            }
            22 -> {
                val event = payload as CancellationHolder
                val bus = (owner as ApiEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(CancellationStatusResultEvent(event, response.body() as CancellationStatus))
                } else {
                    bus.post(CallFailureH(event, response, null))
                }
            }
            23 -> {
                val event = payload as IdLongPair
                val bus = (owner as ApiEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(PaymentHistoryEvent(event, response.body() as PaymentHistory))
                } else {
                    bus.post(OfflineFailure(event, response, null))
                }
            }
            24 -> {
                val event = payload as EmptyEventC2
                val bus = (owner as ApiEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // The cast checks only that the body is a List; its elements reach the
                    // subscriber without any type check.
                    bus.post(CancellationReasonsLoadedEvent(event, response.body() as List<*>))
                } else {
                    bus.post(InvoiceFailure(event, response, null))
                }
            }
            25 -> {
                val event = payload as BillingDayHolder
                val bus = (owner as ApiEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(BillingDayUpdatedEvent(event, 9))
                } else {
                    bus.post(BillingDayFailedEvent(event, response, null))
                }
            }
            26 -> {
                val event = payload as TimestampEntriesEvent
                val bus = (owner as ApiEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(TimestampEntriesSavedEvent(event, 9))
                } else {
                    bus.post(TimestampEntriesFailedEvent(event, response, null))
                }
            }
            27 -> {
                val event = payload as KeyParamsEvent
                val bus = (owner as ApiEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(CloseEvent(event, 9))
                } else {
                    bus.post(KeyParamsFailedEvent(event, response, null))
                }
            }
            28 -> {
                val event = payload as BusinessCardUpdate
                val bus = (owner as ApiEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // As in kind 24, only the List type is checked, not its elements.
                    bus.post(MonthlyListEvent(event, response.body() as List<*>))
                } else {
                    bus.post(OtpRequestFailed(event, response, null))
                }
            }
            else -> {
                // Handles kind 29, built by the secondary constructor, and any other unmatched
                // kind. Here owner is the ItemId and payload the EventRequestHandler2, the reverse
                // of every numbered branch, and success is the raw HTTP status 200 rather than
                // ResponseCodes.codeOf.
                val event = owner as ItemId
                val bus = (payload as EventRequestHandler2).eventBus
                if (response.raw().code == 200) {
                    val purchase = response.body() as PurchaseToCancel
                    // postSticky makes greenrobot EventBus keep this as the latest event of its
                    // type, so a subscriber that registers after the response still receives it.
                    // The body is stored in result through also before posting, so it is already
                    // set when any subscriber sees the event.
                    bus.postSticky(PurchaseCancelRequested(event, 9).also { it.result = purchase })
                } else {
                    // The failure is posted sticky as well and is retained under its own event
                    // type, apart from the success event.
                    bus.postSticky(PurchaseToCancelFailedEvent(event, response, null))
                }
            }
        }
    }

    /**
     * Retrofit calls this when no HTTP response was obtained, such as a network error or an
     * exception while creating the request or processing the response. Each numbered kind posts
     * the same failure event type as its failing branch in onResponse, but with a null response
     * and the throwable. The fallback keeps the reversed roles and posts sticky.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        when (kind) {
            0 -> (owner as ParkingEventHandler).bus.post(CheckoutFailureEvent(payload as MaintenanceHolder, null, t))
            1 -> (owner as ParkingEventHandler).bus.post(MaintenanceAlertFailedEvent(payload as MaintenanceAlertEvent, null, t))
            2 -> (owner as ParkingEventHandler).bus.post(FuelRequestFailed(payload as ReferenceWithId, null, t))
            3 -> (owner as ParkingEventHandler).bus.post(NameDeadlineFailedEvent(payload as NameDeadline, null, t))
            4 -> (owner as EventRequestHandler).eventBus.post(SaveFailedEvent(payload as CodeHolder4, null, t))
            5 -> (owner as EventRequestHandler).eventBus.post(SignatureFailure(payload as PaymentRequest, null, t))
            6 -> (owner as EventRequestHandler).eventBus.post(OrderDetailFailedEvent(payload as MicroInsuranceRequest, null, t))
            7 -> (owner as EventRequestHandler).eventBus.post(OrderUpdateFailedEvent(payload as IdentifierValue, null, t))
            8 -> (owner as EventRequestHandler).eventBus.post(SyncFailedEvent(payload as DurationHolder, null, t))
            9 -> (owner as EventRequestHandler).eventBus.post(FormFailure(payload as ParamsHolder, null, t))
            10 -> (owner as ApiEventHandler).bus.post(MonthlyParkingPlansFailedEvent(payload as IdWrapper, null, t))
            // For kind 11 this event type also covers unexpected statuses and conversion errors
            // from onResponse; those arrive with the response set and a null throwable, transport
            // failures with the reverse.
            11 -> (owner as ApiEventHandler).bus.post(BillingCheckFailedEvent(payload as BillingFirst, null, t))
            12 -> (owner as ApiEventHandler).bus.post(CertificateFailure(payload as MigrateBillingHolder, null, t))
            13 -> (owner as ApiEventHandler).bus.post(MigrateSummaryFailedEvent(payload as MigrateSummaryEvent, null, t))
            // The catch in kind 14's onResponse also sends a null response with the exception, so
            // for this kind both paths produce the same shape of event.
            14 -> (owner as ApiEventHandler).bus.post(MigrateConfirmFailedEvent(payload as MigrateConfirmHolder, null, t))
            15 -> (owner as ApiEventHandler).bus.post(CepAddressFailedEvent(payload as CepQuery, null, t))
            16 -> (owner as ApiEventHandler).bus.post(FuelFailure(payload as MonthlyPreCheckoutHolder, null, t))
            17 -> (owner as ApiEventHandler).bus.post(UploadRequestFailed(payload as MonthlyParkingRequest, null, t))
            18 -> (owner as ApiEventHandler).bus.post(SubmitFailedEvent(payload as ParkingIdHolder, null, t))
            19 -> (owner as ApiEventHandler).bus.post(RefreshFailedEvent(payload as LongIdHolder, null, t))
            20 -> (owner as ApiEventHandler).bus.post(StatusFailure(payload as EmptyHolder, null, t))
            21 -> (owner as ApiEventHandler).bus.post(DeleteFailedEvent(payload as TimestampHolder, null, t))
            22 -> (owner as ApiEventHandler).bus.post(CallFailureH(payload as CancellationHolder, null, t))
            23 -> (owner as ApiEventHandler).bus.post(OfflineFailure(payload as IdLongPair, null, t))
            24 -> (owner as ApiEventHandler).bus.post(InvoiceFailure(payload as EmptyEventC2, null, t))
            25 -> (owner as ApiEventHandler).bus.post(BillingDayFailedEvent(payload as BillingDayHolder, null, t))
            26 -> (owner as ApiEventHandler).bus.post(TimestampEntriesFailedEvent(payload as TimestampEntriesEvent, null, t))
            27 -> (owner as ApiEventHandler).bus.post(KeyParamsFailedEvent(payload as KeyParamsEvent, null, t))
            28 -> (owner as ApiEventHandler).bus.post(OtpRequestFailed(payload as BusinessCardUpdate, null, t))
            else -> (payload as EventRequestHandler2).eventBus.postSticky(PurchaseToCancelFailedEvent(owner as ItemId, null, t))
        }
    }
}
