/*
 * Turns the outcome of many Retrofit calls into EventBus events, using one Callback class whose
 * integer kind picks the branch. Retrofit calls onFailure when no HTTP response arrives and
 * onResponse for every response, so each kind has a branch in both methods, and both cast target
 * and payload the same way for that kind. Each branch takes the bus from one of the two and treats
 * the other as the request. It then posts either a success event built from the typed body or a
 * failure event carrying the Response or the Throwable. Some kinds update SessionManager2 first,
 * and some post sticky events.
 */
package app.api.callback

import events.TicketsRequest
import events.TicketsSuccessEvent
import events.TicketsErrorEvent
import events.UploadRequest
import events.UploadSuccessEvent
import events.UploadErrorEvent
import events.AddDocumentRequest
import events.AddDocumentSuccessEvent
import events.AddDocumentErrorEvent
import events.DocumentStatusRequest
import events.DocumentStatusSuccessEvent
import events.DocumentStatusErrorEvent
import events.CancelRequest
import events.CancelSuccessEvent
import events.CancelErrorEvent
import br.com.dormerix.zonaazul.model.DocumentStatus
import br.com.dormerix.zonaazul.model.DocumentValidation
import br.com.dormerix.zonaazul.model.UploadImage
import events.PaymentMethodRestoreRequest
import events.PaymentMethodRestoredEvent
import br.com.dormerix.zonaazul.model.BankDebitIssuer
import events.OrderCancelFailure
import events.OrderCancelRequest
import events.OrderSendBankSlipErrorEvent
import events.OrderSendBankSlipEvent
import events.OrderSendBankSlipRequest
import events.ParkingAccessCancelEvent
import events.ParkingAccessCancelFailure
import events.ParkingAccessCancelRequest
import events.ParkingAccessFetchEvent
import events.ParkingAccessFetchFailure
import br.com.dormerix.zonaazul.model.BusinessCard
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.OrderFundsAvailable
import br.com.dormerix.zonaazul.model.ParkingCheckout
import br.com.dormerix.zonaazul.model.ParkingCheckoutError
import br.com.dormerix.zonaazul.model.ParkingOrder
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.PaymentTypesResult
import br.com.dormerix.zonaazul.model.ProductAndPaymentTypeResult
import br.com.dormerix.zonaazul.model.ProductList
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessDashboard
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrder
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessPreCheckout
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessStatement
import br.com.dormerix.zonaazul.utils.AppUtils
import app.session2.SessionManager2
import app.util.ResponseCodes
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.Callback
import app.report.ErrorReporter

// One callback class serves many requests; kind selects which request's result is handled.
class ApiCallback6<T>(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Callback<T> {

    /**
     * Secondary constructor that only reorders its arguments into the primary one. It matches the
     * kinds (13 to 18 and 31) whose casts read payload as the ReceiptRequestHandler that owns the
     * bus and target as the request. That is the reverse of every other kind, and both methods
     * rely on the swap in their casts.
     */
    constructor(payload: ReceiptRequestHandler, target: Any?, kind: Int)
            : this(kind, target, payload)

    /**
     * Retrofit calls this when the request could not be executed or the response could not be
     * processed, so there is no Response here. Every failure event is built with a null response
     * and the Throwable t. Subscribers can use this to tell a transport failure from an HTTP error
     * status that onResponse posts with its Response.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        // The casts must match the kind: a target or payload of another type throws
        // ClassCastException. A null value fails every cast except kind 4's nullable Sentinel?
        // payload. Each kind here uses the same delivery as its onResponse branch, post or
        // postSticky, so a subscriber gets one delivery mode per kind.
        when (kind) {
            0 -> (target as EventRequestHandler2).eventBus.post(RefundRequestFailed(payload as TicketId, null, t))
            1 -> (target as EventRequestHandler2).eventBus.post(ErrorEventIl(payload as LongIdEvent, null, t))
            2 -> (target as EventRequestHandler2).eventBus.postSticky(ReceiptSendFailedEvent(payload as IdHolder2, null, t))
            3 -> (target as EventRequestHandler2).eventBus.postSticky(TollRequestFailed(payload as NameHolder, null, t))
            4 -> (target as EventRequestHandler2).eventBus.post(CheckoutFailure(payload as Sentinel?, null, t))
            5 -> (target as EventRequestHandler2).eventBus.post(ActivationFailure(payload as OrderContext, null, t))
            // The extra null and 0 are the same arguments onResponse passes for a status it has no
            // message for, since a transport failure has no status to map.
            6 -> (target as EventRequestHandler2).eventBus.postSticky(OrderCheckoutFailedEvent(payload as OrderCheckoutRequest, null, t, null, 0))
            7 -> (target as EventRequestHandler2).eventBus.post(ProductListFailedEvent(payload as StringPairEventB, null, t))
            8 -> (target as EventRequestHandler2).eventBus.post(CorporateFailure(payload as PaymentTypesRequest, null, t))
            9 -> (target as EventRequestHandler2).eventBus.post(ProductPaymentFailedEvent(payload as TripleHolder, null, t))
            10 -> (target as EventRequestHandler2).eventBus.postSticky(CodedFailure(payload as RouteIdNoteRequest, null, t, null, 0))
            11 -> (target as EventRequestHandler2).eventBus.postSticky(MaintenanceFailure(payload as IdentifierHolder, null, t))
            12 -> (target as EventRequestHandler2).eventBus.postSticky(ErrorWithMessageEvent(payload as TicketIdHolder, null, t, null, 0))
            13 -> {
                val receiptHandler = payload as ReceiptRequestHandler
                // Roles are swapped for this kind: the bus comes from the ReceiptRequestHandler in
                // payload, and the failure event wraps target, the request.
                receiptHandler.bus.post(ParseFailure(target as ParkingPreCheckoutHolder, null, t))
            }
            14 -> (payload as ReceiptRequestHandler).bus.post(ParkingAccessOrderFailed(target as ParkingAccessOrder2, null, t))
            15 -> {
                val bus = (payload as ReceiptRequestHandler).bus
                bus.post(ZoneFailure(target as ContractIdHolder, null, t))
                // Both failure types are posted for the one request, mirroring the pairs kind 15
                // posts in onResponse, so a subscriber to either type also hears of a transport
                // failure.
                bus.post(ParkingAccessFetchFailure(target, null, t))
            }
            16 -> (payload as ReceiptRequestHandler).bus.post(DebitFailureEvent(target as RecordIdEvent, null, t))
            17 -> (payload as ReceiptRequestHandler).bus.post(AccessDashboardFailedEvent(target as AccessDashboardRequest, null, t))
            18 -> (payload as ReceiptRequestHandler).bus.post(LinkFailedEvent(target as IntegerValue, null, t))
            // Kinds 19 to 27 take their bus from a ParkingCheckoutSubscriber and keep the usual
            // order of target as bus holder and payload as request.
            19 -> (target as ParkingCheckoutSubscriber).eventBus.post(ElectricRechargingPlacesFailed(payload as BusinessCard2, null, t))
            20 -> (target as ParkingCheckoutSubscriber).eventBus.post(ZoneListFailure(payload as InvoiceIdHolder, null, t))
            21 -> (target as ParkingCheckoutSubscriber).eventBus.post(NetworkFailureEvent(payload as CheckoutHolder, null, t))
            22 -> (target as ParkingCheckoutSubscriber).eventBus.post(ParkingCheckoutFailedEvent(payload as ParkingCheckoutHolder, null, t))
            23 -> (target as ParkingCheckoutSubscriber).eventBus.post(DeniedFailure(payload as ParkingOrderRequestHolder, null, t))
            24 -> (target as ParkingCheckoutSubscriber).eventBus.postSticky(MessageFailureEvent(payload as LongIdWrapper, null, t, null, 0))
            25 -> (target as ParkingCheckoutSubscriber).eventBus.post(GaragesFailedEvent(payload as BusinessCardRequest2, null, t))
            26 -> (target as ParkingCheckoutSubscriber).eventBus.post(BoardErrorEvent(payload as PhoneValue, null, t))
            27 -> (target as ParkingCheckoutSubscriber).eventBus.post(EstaparDashboardFailedEvent(payload as TextEventC, null, t))
            // Kinds 28 and 33, and the else branch below, take their bus from a
            // PaymentEventHandler. Kind 28 posts sticky here and kind 33 does not, even though
            // both build a LabelledFailure.
            28 -> (target as PaymentEventHandler).eventBus.postSticky(LabelledFailure(payload as FormData, null, t, null, 0))
            30 -> (target as EventRequestHandler2).eventBus.post(OrderCancelFailure(payload as OrderCancelRequest, null, t))
            31 -> (payload as ReceiptRequestHandler).bus.post(ParkingAccessCancelFailure(target as ParkingAccessCancelRequest, null, t))
            32 -> (target as EventRequestHandler2).eventBus.post(OrderSendBankSlipErrorEvent(payload as OrderSendBankSlipRequest, null, t))
            33 -> (target as PaymentEventHandler).eventBus.post(LabelledFailure(payload as PaymentMethodRestoreRequest, null, t, null, 0))
            // Kinds 35 to 39 read the bus from an ApiEventHandler3's bus property, not from an
            // eventBus property.
            35 -> (target as ApiEventHandler3).bus.post(TicketsErrorEvent(payload as TicketsRequest, null, t))
            36 -> (target as ApiEventHandler3).bus.post(UploadErrorEvent(payload as UploadRequest, null, t))
            37 -> (target as ApiEventHandler3).bus.post(AddDocumentErrorEvent(payload as AddDocumentRequest, null, t))
            38 -> (target as ApiEventHandler3).bus.post(DocumentStatusErrorEvent(payload as DocumentStatusRequest, null, t))
            39 -> (target as ApiEventHandler3).bus.post(CancelErrorEvent(payload as CancelRequest, null, t))
            else -> (target as PaymentEventHandler).eventBus.post(OrderFailure(payload as NumberBox, null, t))
        }
    }

    /**
     * Retrofit calls this for every HTTP response, including error statuses, so each branch
     * decides success itself. Most branches compare response.raw().code with exactly 200, so
     * another 2xx such as 204 takes the failure path. Kinds 32 and 39 use isSuccessful instead,
     * where any code from 200 to 299 succeeds. Failure events here carry the Response and a null
     * Throwable.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        when (kind) {
            // The success event carries only the request and the constant 9, and the body is never
            // read.
            0 -> {
                val ticketId = payload as TicketId
                val bus = (target as EventRequestHandler2).eventBus
                if (response.raw().code != 200) {
                    bus.post(RefundRequestFailed(ticketId, response, null))
                } else {
                    bus.post(TicketLoaded(ticketId, 9))
                }
            }
            1 -> {
                val jobEvent = payload as LongIdEvent
                val bus = (target as EventRequestHandler2).eventBus
                if (response.raw().code != 200) {
                    bus.post(ErrorEventIl(jobEvent, response, null))
                } else {
                    // A null body still posts JobOrderEvent, with a null order. Only a non-null
                    // order updates the user funds in SessionManager2, and that update runs before
                    // the event is posted.
                    val result = response.body() as Order?
                    result?.let { SessionManager2.updateUserFunds(it.userFunds) }
                    bus.post(JobOrderEvent(jobEvent, result))
                }
            }
            // Both outcomes of this kind are posted sticky. Greenrobot EventBus keeps the last
            // event of each class and delivers it to subscribers that register later, so the
            // result is still there for a subscriber that was not registered when the response
            // arrived.
            2 -> {
                val idEvent = payload as IdHolder2
                val bus = (target as EventRequestHandler2).eventBus
                if (response.raw().code != 200) {
                    bus.postSticky(ReceiptSendFailedEvent(idEvent, response, null))
                } else {
                    bus.postSticky(SyncEvent2(idEvent, 9))
                }
            }
            3 -> {
                val nameEvent = payload as NameHolder
                val bus = (target as EventRequestHandler2).eventBus
                if (response.raw().code != 200) {
                    bus.postSticky(TollRequestFailed(nameEvent, response, null))
                } else {
                    // The body is cast to a nullable BankDebitIssuer, so an empty 200 posts the
                    // event with null rather than failing.
                    bus.postSticky(BankDebitEvent(nameEvent, response.body() as BankDebitIssuer?))
                }
            }
            4 -> {
                // This is the only nullable payload cast, so kind 4 accepts a null payload and
                // passes it on in both its success and failure events.
                val sentinel = payload as Sentinel?
                val bus = (target as EventRequestHandler2).eventBus
                if (response.raw().code != 200) {
                    bus.post(CheckoutFailure(sentinel, response, null))
                } else {
                    bus.post(OrderFundsAvailableResultEvent(sentinel, response.body() as OrderFundsAvailable?))
                }
            }
            5 -> {
                val context = payload as OrderContext
                val bus = (target as EventRequestHandler2).eventBus
                if (response.raw().code != 200) {
                    bus.post(ActivationFailure(context, response, null))
                } else {
                    // Unlike kind 1, the body is handed to SessionManager2.setCurrentOrder even
                    // when it is null, and this happens before OrderEvent4 is posted.
                    val order = response.body() as Order?
                    SessionManager2.setCurrentOrder(order)
                    bus.post(OrderEvent4(context, order))
                }
            }
            6 -> {
                val request = payload as OrderCheckoutRequest
                val handler = target as EventRequestHandler2
                val bus = handler.eventBus
                // This runs before the status is checked, so it is set for every response of this
                // kind, success or error. A transport failure goes to onFailure instead, whose
                // branch does not touch SessionManager2.
                SessionManager2.setOrderUpdated(true)

                // Each listed error status passes a fixed message to the sticky failure event. A
                // status without a case, for example 500, passes a null message. On 200, user
                // funds are updated only when the body is not null, as in kind 1.
                when (response.raw().code) {
                    200 -> {
                        val order = response.body() as Order?
                        order?.let { SessionManager2.updateUserFunds(it.userFunds) }
                        bus.postSticky(OrderSuccess(request, order))
                    }
                    406 -> bus.postSticky(OrderCheckoutFailedEvent(request, response, null, "Problema para efetuar a transação com o cartão de crédito.", 0))
                    410 -> bus.postSticky(OrderCheckoutFailedEvent(request, response, null, "Produto não encontrado.", 0))
                    420 -> bus.postSticky(OrderCheckoutFailedEvent(request, response, null, "Problema com os créditos do distribuidor.", 0))
                    422 -> bus.postSticky(OrderCheckoutFailedEvent(request, response, null, "Autenticação não confere.", 0))
                    424 -> bus.postSticky(OrderCheckoutFailedEvent(request, response, null, "Meio de pagamento não encontrado.", 0))
                    451 -> {
                        // For 451, when the request has a tfa value, AppUtils.saveFingerprintKey
                        // is called with the handler's app, null and the string
                        // KEY_FINGERPRINT_CODE_VALUE before the failure is posted. Without a tfa,
                        // only the failure is posted. 451 and 422 carry the same message.
                        if (request.tfa != null) {
                            AppUtils.saveFingerprintKey(handler.app, null, "KEY_FINGERPRINT_CODE_VALUE")
                        }
                        bus.postSticky(OrderCheckoutFailedEvent(request, response, null, "Autenticação não confere.", 0))
                    }
                    else -> bus.postSticky(OrderCheckoutFailedEvent(request, response, null, null, 0))
                }
            }
            7 -> {
                val locationEvent = payload as StringPairEventB
                val bus = (target as EventRequestHandler2).eventBus
                if (response.raw().code != 200) {
                    bus.post(ProductListFailedEvent(locationEvent, response, null))
                } else {
                    bus.post(ProductListEvent(locationEvent, response.body() as ProductList?))
                }
            }
            8 -> {
                val request3 = payload as PaymentTypesRequest
                val bus = (target as EventRequestHandler2).eventBus
                if (response.raw().code != 200) {
                    bus.post(CorporateFailure(request3, response, null))
                } else {
                    bus.post(PaymentTypesEvent(request3, response.body() as PaymentTypesResult?))
                }
            }
            9 -> {
                val holder = payload as TripleHolder
                val bus = (target as EventRequestHandler2).eventBus
                if (response.raw().code != 200) {
                    bus.post(ProductPaymentFailedEvent(holder, response, null))
                } else {
                    bus.post(ProductPaymentEvent(holder, response.body() as ProductAndPaymentTypeResult?))
                }
            }
            // A 200 stores the body in SessionManager2 as kind 5 does, null included, then posts
            // sticky. Only 406 has its own message; any other status posts a null message.
            10 -> {
                val request4 = payload as RouteIdNoteRequest
                val bus = (target as EventRequestHandler2).eventBus
                when (response.raw().code) {
                    200 -> {
                        val order = response.body() as Order?
                        SessionManager2.setCurrentOrder(order)
                        bus.postSticky(OrderEvent3(request4, order))
                    }
                    406 -> bus.postSticky(CodedFailure(request4, response, null, "Ocorreu um erro ao gerar o boleto. Por favor tente novamente.", 0))
                    else -> bus.postSticky(CodedFailure(request4, response, null, null, 0))
                }
            }
            11 -> {
                val holder = payload as IdentifierHolder
                val bus = (target as EventRequestHandler2).eventBus
                if (response.raw().code != 200) {
                    bus.postSticky(MaintenanceFailure(holder, response, null))
                } else {
                    bus.postSticky(CountEventI(holder, 9))
                }
            }
            12 -> {
                val validityEvent = payload as TicketIdHolder
                val bus = (target as EventRequestHandler2).eventBus
                when (response.raw().code) {
                    200 -> {
                        // The setCurrentOrder(null) call is guarded: any exception it throws goes
                        // to ErrorReporter, and the sticky success event is still posted
                        // afterwards.
                        try {
                            SessionManager2.setCurrentOrder(null)
                        } catch (e: Exception) {
                            ErrorReporter.getInstance().report(e)
                        }
                        bus.postSticky(CountEventE(validityEvent, 9))
                    }
                    // Only 417 has a fixed message; any other non-200 status posts the same
                    // failure type with a null message.
                    417 -> bus.postSticky(ErrorWithMessageEvent(validityEvent, response, null, "Este pagamento está sendo processado e não pode ser cancelado no momento. Por favor aguarde mais alguns instantes.", 0))
                    else -> bus.postSticky(ErrorWithMessageEvent(validityEvent, response, null, null, 0))
                }
            }
            13 -> {
                val access = target as ParkingPreCheckoutHolder
                val bus = (payload as ReceiptRequestHandler).bus
                // These kinds read the status through ResponseCodes.codeOf with the call, not
                // through response.raw().code.
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(ParkingAccessPreCheckoutEvent(access, response.body() as ParkingAccessPreCheckout?))
                } else {
                    bus.post(ParseFailure(access, response, null))
                }
            }
            14 -> {
                val orderEvent = target as ParkingAccessOrder2
                val bus = (payload as ReceiptRequestHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(ParkingAccessUpdated(orderEvent, response.body() as ParkingAccessOrder?))
                } else {
                    bus.post(ParkingAccessOrderFailed(orderEvent, response, null))
                }
            }
            15 -> {
                val accessEvent = target as ContractIdHolder
                val bus = (payload as ReceiptRequestHandler).bus
                // ContractIdHolder is posted by ParkingAccessCheckoutActivity (ParkingAccessLoaded / ZoneFailure)
                // and PixPaymentActivity (ParkingAccessFetchEvent / Failure): each matches only its own request.
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // Both success events wrap the same request and the same cast body, which may
                    // be null when the response has no body.
                    bus.post(ParkingAccessLoaded(accessEvent, response.body() as ParkingAccessOrder?))
                    bus.post(ParkingAccessFetchEvent(accessEvent, response.body() as ParkingAccessOrder?))
                } else {
                    bus.post(ZoneFailure(accessEvent, response, null))
                    bus.post(ParkingAccessFetchFailure(accessEvent, response, null))
                }
            }
            16 -> {
                val catalogEvent = target as RecordIdEvent
                val bus = (payload as ReceiptRequestHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // Success posts RefreshRequested with the constant 9 and does not read the
                    // body.
                    bus.post(RefreshRequested(catalogEvent, 9))
                } else {
                    bus.post(DebitFailureEvent(catalogEvent, response, null))
                }
            }
            17 -> {
                val dashboardEvent = target as AccessDashboardRequest
                val bus = (payload as ReceiptRequestHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(AccessDashboardEvent(dashboardEvent, response.body() as ParkingAccessDashboard?))
                } else {
                    bus.post(AccessDashboardFailedEvent(dashboardEvent, response, null))
                }
            }
            18 -> {
                val issuerEvent = target as IntegerValue
                val bus = (payload as ReceiptRequestHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(ParkingAccessStatementEvent(issuerEvent, response.body() as ParkingAccessStatement?))
                } else {
                    bus.post(LinkFailedEvent(issuerEvent, response, null))
                }
            }
            19 -> {
                val preferenceEvent = payload as BusinessCard2
                val bus = (target as ParkingCheckoutSubscriber).eventBus
                if (response.raw().code != 200) {
                    bus.post(ElectricRechargingPlacesFailed(preferenceEvent, response, null))
                } else {
                    // The body is cast only to List<*>?, so its element type is not checked here.
                    // Because generics are erased, a wrong element type surfaces only where a
                    // subscriber reads an element as a specific type.
                    bus.post(ListResultEventD(preferenceEvent, response.body() as List<*>?))
                }
            }
            20 -> {
                val zoneIdEvent = payload as InvoiceIdHolder
                val bus = (target as ParkingCheckoutSubscriber).eventBus
                if (response.raw().code != 200) {
                    bus.post(ZoneListFailure(zoneIdEvent, response, null))
                } else {
                    bus.post(ParkingOrderLoadedEvent(zoneIdEvent, response.body() as ParkingOrder?))
                }
            }
            // For this kind the call's type T is ResponseBody, and the subscriber's orderRepo,
            // checkoutRepo and checkoutErrorRepo act as converters chosen by status. A status with
            // no case, such as 500, posts NetworkFailureEvent with the Response and no exception.
            // That is the same event type used for a parse error, but with a null exception.
            21 -> {
                val checkoutEvent = payload as CheckoutHolder
                val subscriber = target as ParkingCheckoutSubscriber
                val orderRepo = subscriber.orderRepo
                val checkoutRepo = subscriber.checkoutRepo
                val checkoutErrorRepo = subscriber.checkoutErrorRepo
                val bus = subscriber.eventBus
                // body() is read once before the switch. Retrofit fills it only for a 2xx, which
                // is why 200, 202 and 203 use it while 404 reads errorBody() instead. For example,
                // a 404 leaves body null, and its parse uses the error body.
                val body = response.body() as ResponseBody?

                when (response.raw().code) {
                    // 200 parses a checkout, and 202 and 203 parse an order into two distinct
                    // events. 404 parses the error body. A null body gives a null result without
                    // parsing. An IOException while parsing posts the failure event with the
                    // exception.
                    200 -> try {
                        val checkout = if (body != null) checkoutRepo.convert(body) as ParkingCheckout? else null
                        bus.post(ParkingCheckoutEvent(checkoutEvent, checkout))
                    } catch (e: IOException) { bus.post(NetworkFailureEvent(checkoutEvent, response, e)) }
                    202 -> try {
                        val order = if (body != null) orderRepo.convert(body) as ParkingOrder? else null
                        bus.post(TicketAlreadyPaidEvent(checkoutEvent, order))
                    } catch (e: IOException) { bus.post(NetworkFailureEvent(checkoutEvent, response, e)) }
                    203 -> try {
                        val order = if (body != null) orderRepo.convert(body) as ParkingOrder? else null
                        bus.post(TicketPaidAndExitedEvent(checkoutEvent, order))
                    } catch (e: IOException) { bus.post(NetworkFailureEvent(checkoutEvent, response, e)) }
                    404 -> try {
                        val errorBody = response.errorBody()
                        val error = if (errorBody != null) checkoutErrorRepo.convert(errorBody) as ParkingCheckoutError? else null
                        bus.post(TicketNotFoundEvent(checkoutEvent, error))
                    } catch (e: IOException) { bus.post(NetworkFailureEvent(checkoutEvent, response, e)) }
                    else -> bus.post(NetworkFailureEvent(checkoutEvent, response, null))
                }
            }
            // Unlike kind 21, every case except 202 reads errorBody(), which is fetched once
            // before the switch. 402 parses it as a ParkingCheckout, and 404 and every other
            // status parse it as a ParkingCheckoutError.
            22 -> {
                val checkoutHolder = payload as ParkingCheckoutHolder
                val subscriber = target as ParkingCheckoutSubscriber
                val checkoutErrorRepo = subscriber.checkoutErrorRepo
                val checkoutRepo = subscriber.checkoutRepo
                val orderRepo = subscriber.orderRepo
                val bus = subscriber.eventBus
                val raw = response.raw()
                val errorBody = response.errorBody()

                when (raw.code) {
                    202 -> try {
                        // 202 is the only case that reads body(), parsing it with orderRepo into
                        // the order posted with ParkingOrderEvent.
                        val body = response.body() as ResponseBody?
                        val order = if (body != null) orderRepo.convert(body) as ParkingOrder? else null
                        bus.post(ParkingOrderEvent(checkoutHolder, order))
                    } catch (e: IOException) { bus.post(ParkingCheckoutFailedEvent(checkoutHolder, response, e)) }
                    // A 402 carries a checkout in its error body, posted as
                    // CheckoutPaymentRequiredEvent. A missing error body posts a null checkout.
                    402 -> try {
                        val checkout = if (errorBody != null) checkoutRepo.convert(errorBody) as ParkingCheckout? else null
                        bus.post(CheckoutPaymentRequiredEvent(checkoutHolder, checkout))
                    } catch (e: IOException) { bus.post(ParkingCheckoutFailedEvent(checkoutHolder, response, e)) }
                    // 404 and the else branch post the same event from the same parse. They differ
                    // only in how a parse failure leaves the branch.
                    404 -> try {
                        val error = if (errorBody != null) checkoutErrorRepo.convert(errorBody) as ParkingCheckoutError? else null
                        bus.post(ParkingCheckoutErrorEvent(checkoutHolder, error))
                    } catch (e: IOException) { bus.post(ParkingCheckoutFailedEvent(checkoutHolder, response, e)) }
                    else -> {
                        // As in the other branches here, an IOException while parsing posts the
                        // failure event with the exception.
                        val error = try {
                            if (errorBody != null) checkoutErrorRepo.convert(errorBody) as ParkingCheckoutError? else null
                        } catch (e: IOException) {
                            bus.post(ParkingCheckoutFailedEvent(checkoutHolder, response, e))
                            // Returning ends onResponse, so a parse failure posts only
                            // ParkingCheckoutFailedEvent and never a ParkingCheckoutErrorEvent
                            // with a null error.
                            return
                        }
                        bus.post(ParkingCheckoutErrorEvent(checkoutHolder, error))
                    }
                }
            }
            23 -> {
                val orderRequest = payload as ParkingOrderRequestHolder
                val bus = (target as ParkingCheckoutSubscriber).eventBus
                if (response.raw().code != 200) {
                    bus.post(DeniedFailure(orderRequest, response, null))
                } else {
                    // Only an exact 200 succeeds, and the order is passed on even when the body is
                    // null.
                    bus.post(ParkingOrderPlacedEvent(orderRequest, response.body() as ParkingOrder?))
                }
            }
            24 -> {
                val requestEvent = payload as LongIdWrapper
                val bus = (target as ParkingCheckoutSubscriber).eventBus
                if (response.raw().code != 200) {
                    // Both outcomes are sticky. Success posts ExpiredEvent with the constant 9 and
                    // does not read the body.
                    bus.postSticky(MessageFailureEvent(requestEvent, response, null, null, 0))
                } else {
                    bus.postSticky(ExpiredEvent(requestEvent, 9))
                }
            }
            25 -> {
                val request2 = payload as BusinessCardRequest2
                val bus = (target as ParkingCheckoutSubscriber).eventBus
                if (response.raw().code != 200) {
                    bus.post(GaragesFailedEvent(request2, response, null))
                } else {
                    bus.post(AttachmentListEvent(request2, response.body() as List<*>?))
                }
            }
            26 -> {
                val phoneEvent = payload as PhoneValue
                val bus = (target as ParkingCheckoutSubscriber).eventBus
                if (response.raw().code != 200) {
                    bus.post(BoardErrorEvent(phoneEvent, response, null))
                } else {
                    bus.post(BusinessCardEvent(phoneEvent, response.body() as BusinessCard?))
                }
            }
            27 -> {
                val textEvent = payload as TextEventC
                val bus = (target as ParkingCheckoutSubscriber).eventBus
                if (response.raw().code != 200) {
                    bus.post(EstaparDashboardFailedEvent(textEvent, response, null))
                } else {
                    // As with kinds 19 and 25, the list's element type is not checked by this
                    // cast.
                    bus.post(PaymentListEvent(textEvent, response.body() as List<*>?))
                }
            }
            28 -> {
                val formData = payload as FormData
                val bus = (target as PaymentEventHandler).eventBus
                when (response.raw().code) {
                    200 -> bus.postSticky(PaymentMethodSelectEvent(formData, response.body() as PaymentMethod?))
                    // Only 409 gets a fixed message; any other non-200 status posts a null
                    // message. Both outcomes of this kind are sticky.
                    409 -> bus.postSticky(LabelledFailure(formData, response, null, "Já existe um meio de pagamento cadastrado com esses dados.", 0))
                    else -> bus.postSticky(LabelledFailure(formData, response, null, null, 0))
                }
            }
            30 -> {
                val request = payload as OrderCancelRequest
                val bus = (target as EventRequestHandler2).eventBus
                // Kind 30 reads the status through ResponseCodes.codeOf like kinds 13 to 18 and
                // 31, yet keeps target as the EventRequestHandler2 and payload as the request.
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(OrderCancelEvent(request, response.body() as Order?))
                } else {
                    bus.post(OrderCancelFailure(request, response, null))
                }
            }
            31 -> {
                val request = target as ParkingAccessCancelRequest
                val bus = (payload as ReceiptRequestHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // Success carries only the request, and the body is not read.
                    bus.post(ParkingAccessCancelEvent(request))
                } else {
                    bus.post(ParkingAccessCancelFailure(request, response, null))
                }
            }
            32 -> {
                val request = payload as OrderSendBankSlipRequest
                val bus = (target as EventRequestHandler2).eventBus
                // isSuccessful accepts any 2xx, so for example a 204 with no body still posts
                // OrderSendBankSlipEvent, which carries only the request.
                if (response.isSuccessful) {
                    bus.post(OrderSendBankSlipEvent(request))
                } else {
                    bus.post(OrderSendBankSlipErrorEvent(request, response, null))
                }
            }
            33 -> {
                // The undo of a card's removal: the restored method, or the screen's error dialog.
                val request = payload as PaymentMethodRestoreRequest
                val bus = (target as PaymentEventHandler).eventBus
                // The failure reuses LabelledFailure, the type kind 28 posts sticky, but posts it
                // normally, so it reaches only subscribers registered at that moment. No message
                // is given for any status.
                if (response.raw().code != 200) {
                    bus.post(LabelledFailure(request, response, null, null, 0))
                } else {
                    bus.post(PaymentMethodRestoredEvent(request, response.body() as PaymentMethod?))
                }
            }
            // ValidateDocumentActivity's document sending (ApiEventHandler3): 200 is success.
            35 -> {
                val request = payload as TicketsRequest
                val bus = (target as ApiEventHandler3).bus
                if (response.raw().code != 200) {
                    bus.post(TicketsErrorEvent(request, response, null))
                } else {
                    // approved == true turns a null body or a null approved into false, and a null
                    // body also gives a null documentStatus, so the success event always receives
                    // a non-null Boolean.
                    val validation = response.body() as DocumentValidation?
                    bus.post(TicketsSuccessEvent(request, validation?.documentStatus, validation?.approved == true))
                }
            }
            36 -> {
                val request = payload as UploadRequest
                val bus = (target as ApiEventHandler3).bus
                if (response.raw().code != 200) {
                    bus.post(UploadErrorEvent(request, response, null))
                } else {
                    bus.post(UploadSuccessEvent(request, response.body() as UploadImage?))
                }
            }
            37 -> {
                val request = payload as AddDocumentRequest
                val bus = (target as ApiEventHandler3).bus
                if (response.raw().code != 200) {
                    bus.post(AddDocumentErrorEvent(request, response, null))
                } else {
                    // Same mapping as kind 35: a null body gives a null status and false for
                    // approved.
                    val validation = response.body() as DocumentValidation?
                    bus.post(AddDocumentSuccessEvent(request, validation?.documentStatus, validation?.approved == true))
                }
            }
            38 -> {
                val request = payload as DocumentStatusRequest
                val bus = (target as ApiEventHandler3).bus
                if (response.raw().code != 200) {
                    bus.post(DocumentStatusErrorEvent(request, response, null))
                } else {
                    bus.post(DocumentStatusSuccessEvent(request, response.body() as DocumentStatus?))
                }
            }
            39 -> {
                val request = payload as CancelRequest
                val bus = (target as ApiEventHandler3).bus
                // As in kind 32, any 2xx counts as success, and the success event carries only the
                // request.
                if (!response.isSuccessful) {
                    bus.post(CancelErrorEvent(request, response, null))
                } else {
                    bus.post(CancelSuccessEvent(request))
                }
            }
            else -> {
                // Every kind without its own branch, such as 29, 34 or anything above 39, lands
                // here and in the else branch of onFailure. Its payload must therefore be a
                // NumberBox and its target a PaymentEventHandler. Success posts ScreenOpened with
                // the constant 9.
                val numberBox = payload as NumberBox
                val bus = (target as PaymentEventHandler).eventBus
                if (response.raw().code != 200) {
                    bus.post(OrderFailure(numberBox, response, null))
                } else {
                    bus.post(ScreenOpened(numberBox, 9))
                }
            }
        }
    }
}
