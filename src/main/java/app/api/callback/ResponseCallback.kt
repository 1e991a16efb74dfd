/*
 * Turns the outcome of asynchronous Retrofit calls into events on an EventBus. Retrofit invokes
 * onResponse when an HTTP reply arrives and onFailure when the call cannot complete. Both branch
 * on kind, cast owner to the handler that holds the bus and cast request to the event that started
 * the call, then post a result event carrying that same request object so subscribers can match
 * replies to requests. For most kinds a status of 200 posts a success event with the decoded body,
 * and any other status posts a failure event with the Response. onFailure posts that same failure
 * type with the Throwable instead.
 */
package app.api.callback

import app.util.ResponseCodes
import br.com.dormerix.zonaazul.model.InsuranceChatRequested
import br.com.dormerix.zonaazul.model.MaintenanceTimeline
import events.MaintenanceItemsResultEvent
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.UploadImage
import br.com.dormerix.zonaazul.model.VehicleModelDetail
import br.com.dormerix.zonaazul.model.form.DirectDebitCheckout
import br.com.dormerix.zonaazul.model.form.FormPorto
import br.com.dormerix.zonaazul.model.form.InsuranceHybrid
import br.com.dormerix.zonaazul.model.form.InsurerAddress
import br.com.dormerix.zonaazul.model.form.InsurerPreCheckout
import br.com.dormerix.zonaazul.model.form.InsurerProcessing
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts the result of an API call to the owner's event bus; [kind] selects the
 * request type and the events that are posted.
 */
class ResponseCallback<T>(@JvmField val kind: Int, @JvmField val owner: Any, @JvmField val request: Any) : Callback<T> {
    /**
     * Reached when Retrofit gets no HTTP reply at all, such as a network error or a cancelled
     * call. Each failure event is built with a null response and the Throwable. The failure branch
     * in onResponse does the reverse, passing the Response and a null cause, so the two failure
     * paths differ only in which of these two arguments is null.
     */
    override fun onFailure(call: Call<T>, cause: Throwable) {
        // A wrong pairing of kind with owner or request is caught nowhere earlier: the casts in
        // the chosen branch throw ClassCastException inside the callback. For example, kind 3 with
        // a request that is not an InsurerFormAnswersQuery fails at the cast before anything is
        // posted.
        when (kind) {
            // Kinds 0 to 27 require owner to be the insurance handler, AddressEventHandler. Kind 28
            // and every kind handled by the else branch require the maintenance handler,
            // ParkingEventHandler.
            0 -> (owner as AddressEventHandler).eventBus.post(InsuranceHybridFailed(request as InsuranceHybridRequest, null, cause))
            1 -> (owner as AddressEventHandler).eventBus.post(PreCheckoutFailed(request as PlateHolder3, null, cause))
            2 -> (owner as AddressEventHandler).eventBus.post(InsurerListFailed(request as CodeCountPair, null, cause))
            3 -> (owner as AddressEventHandler).eventBus.post(DirectDebitCheckoutFailed(request as InsurerFormAnswersQuery, null, cause))
            4 -> (owner as AddressEventHandler).eventBus.post(QuoteListFailed(request as IndexRequest, null, cause))
            // Kind 5 fails here like the others, although success for it in onResponse needs
            // status 202 rather than 200.
            5 -> (owner as AddressEventHandler).eventBus.post(ProposalSubmitFailed(request as InsurerCheckoutBodyHolder, null, cause))
            6 -> (owner as AddressEventHandler).eventBus.post(PaymentConfirmFailed(request as InsurerCheckoutRequest, null, cause))
            7 -> (owner as AddressEventHandler).eventBus.post(PolicyCancelFailed(request as AddedRequest, null, cause))
            8 -> (owner as AddressEventHandler).eventBus.post(InsurerProcessingFailed(request as InsurerProcessingRequest, null, cause))
            9 -> (owner as AddressEventHandler).eventBus.post(FormPortoFailed(request as TextCount, null, cause))
            10 -> (owner as AddressEventHandler).eventBus.post(CreatePaymentMethodFailed(request as InsurerFormAnswersEvent, null, cause))
            11 -> (owner as AddressEventHandler).eventBus.post(UpdateFailedEvent(request as TagRequest2, null, cause))
            12 -> (owner as AddressEventHandler).eventBus.post(AppealFailure(request as InsurerFormHolder, null, cause))
            13 -> (owner as AddressEventHandler).eventBus.post(CoverageListFailed(request as PreCheckoutQuotesEvent, null, cause))
            14 -> (owner as AddressEventHandler).eventBus.post(SelectPaymentMethodFailed(request as InsurerFormAnswersHolder, null, cause))
            15 -> (owner as AddressEventHandler).eventBus.post(VerifyPaymentMethodFailed(request as InsurerFormHolder2, null, cause))
            16 -> (owner as AddressEventHandler).eventBus.post(InsurerAddressFailed(request as DescriptionValue, null, cause))
            17 -> (owner as AddressEventHandler).eventBus.post(VehicleModelListFailed(request as TokenRequest, null, cause))
            18 -> (owner as AddressEventHandler).eventBus.post(VehicleModelDetailFailed(request as VehicleModelDetailRequest, null, cause))
            19 -> (owner as AddressEventHandler).eventBus.post(InsuranceSaveFailed(request as BpoQuoteEvent, null, cause))
            20 -> (owner as AddressEventHandler).eventBus.post(ProposalAcceptFailed(request as TextEventB, null, cause))
            // Kind 21 posts nothing when the call fails, so no subscriber learns of it. onResponse
            // also posts for this kind only on status 200, so a sticky InsuranceConfigLoaded is
            // the only event kind 21 can ever produce.
            21 -> {
            }
            22 -> (owner as AddressEventHandler).eventBus.post(PolicyListFailed(request as EmptyMarkerTwo, null, cause))
            23 -> (owner as AddressEventHandler).eventBus.post(DocumentDownloadFailed(request as VehicleDebitRequestEvent, null, cause))
            24 -> (owner as AddressEventHandler).eventBus.post(ImageUploadFailed(request as VehicleDebitHolder, null, cause))
            25 -> (owner as AddressEventHandler).eventBus.post(UploadFinishFailed(request as VehicleDebitHolder2, null, cause))
            26 -> (owner as AddressEventHandler).eventBus.post(ContactFailed(request as CodeText, null, cause))
            27 -> (owner as AddressEventHandler).eventBus.post(PaymentFailure(request as TextPair, null, cause))
            // Kind 28 reaches the other handler's bus through its bus property rather than
            // eventBus.
            28 -> (owner as ParkingEventHandler).bus.post(MaintenanceListFailed(request as FetchMaintenanceItemsEvent, null, cause))
            else -> (owner as ParkingEventHandler).bus.post(MaintenanceTimelineFailed(request as CodeHolder, null, cause))
        }
    }

    /**
     * Retrofit calls this for every HTTP reply, error statuses included, so each branch decides
     * success itself from ResponseCodes.codeOf(call, response). The expected code differs by kind,
     * and any other status, even another 2xx, counts as failure.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        when (kind) {
            // This shape is shared by most branches. The casts come first, so a wrong request or
            // owner fails before the status is read. On success the loaded event is built with the
            // request and the constant 9, and the body is assigned inside apply before posting, so
            // no subscriber ever sees the event without its payload.
            0 -> {
                val req = request as InsuranceHybridRequest
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // The nullable cast lets a null body, such as an empty 200 reply, through as
                    // null instead of throwing. A body of another type still throws
                    // ClassCastException.
                    val body = response.body() as InsuranceHybrid?
                    eventBus.post(InsuranceHybridLoaded(req, 9).apply {
                        insuranceHybrid = body
                    })
                } else {
                    // The failure event keeps the whole Response, so a subscriber can read its
                    // status and error body. The cause is null because no exception occurred.
                    eventBus.post(InsuranceHybridFailed(req, response, null))
                }
            }
            1 -> {
                val req = request as PlateHolder3
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as InsurerPreCheckout?
                    eventBus.post(PreCheckoutLoaded(req, 9).apply {
                        preCheckout = body
                    })
                } else {
                    eventBus.post(PreCheckoutFailed(req, response, null))
                }
            }
            2 -> {
                val req = request as CodeCountPair
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // List<*> checks only that the body is a List, not its element type. A
                    // mismatch in the elements would surface only where a subscriber casts them to
                    // a concrete type.
                    val body = response.body() as List<*>?
                    eventBus.post(InsurerListLoaded(req, 9).apply {
                        items = body
                    })
                } else {
                    eventBus.post(InsurerListFailed(req, response, null))
                }
            }
            3 -> {
                val req = request as InsurerFormAnswersQuery
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as DirectDebitCheckout?
                    eventBus.post(DirectDebitCheckoutLoaded(req, 9).apply {
                        checkout = body
                    })
                } else {
                    eventBus.post(DirectDebitCheckoutFailed(req, response, null))
                }
            }
            4 -> {
                val req = request as IndexRequest
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as List<*>?
                    eventBus.post(QuoteListLoaded(req, 9).apply {
                        items = body
                    })
                } else {
                    eventBus.post(QuoteListFailed(req, response, null))
                }
            }
            5 -> {
                val req = request as InsurerCheckoutBodyHolder
                val eventBus = (owner as AddressEventHandler).eventBus
                // Kind 5 accepts only 202. For example, a reply with status 200 goes to
                // ProposalSubmitFailed together with that response. On success no body is read,
                // and the event carries only the request and 9.
                if (ResponseCodes.codeOf(call, response) == 202) {
                    eventBus.post(ProposalSubmitted(req, 9))
                } else {
                    eventBus.post(ProposalSubmitFailed(req, response, null))
                }
            }
            6 -> {
                val req = request as InsurerCheckoutRequest
                val eventBus = (owner as AddressEventHandler).eventBus
                val code = ResponseCodes.codeOf(call, response)
                // Kind 6 accepts both 200 and 202. For example, 202 posts PaymentConfirmed, while
                // 204 or 400 posts PaymentConfirmFailed. The condition tests the failing case
                // first, so the else branch is the success path.
                if (code != 200 && code != 202) {
                    eventBus.post(PaymentConfirmFailed(req, response, null))
                } else {
                    eventBus.post(PaymentConfirmed(req, 9))
                }
            }
            7 -> {
                val req = request as AddedRequest
                val eventBus = (owner as AddressEventHandler).eventBus
                // As with kinds 5, 6, 19, 20, 25 and 26, the success event carries no body, and
                // whatever the reply contains is left unread.
                if (ResponseCodes.codeOf(call, response) == 200) {
                    eventBus.post(PolicyCancelled(req, 9))
                } else {
                    eventBus.post(PolicyCancelFailed(req, response, null))
                }
            }
            8 -> {
                val req = request as InsurerProcessingRequest
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as InsurerProcessing?
                    eventBus.post(InsurerProcessingLoaded(req, 9).apply {
                        processing = body
                    })
                } else {
                    eventBus.post(InsurerProcessingFailed(req, response, null))
                }
            }
            9 -> {
                val req = request as TextCount
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as FormPorto?
                    eventBus.post(FormPortoLoaded(req, 9).apply {
                        form = body
                    })
                } else {
                    eventBus.post(FormPortoFailed(req, response, null))
                }
            }
            10 -> {
                val req = request as InsurerFormAnswersEvent
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as PaymentMethod?
                    eventBus.post(PaymentMethodCreated(req, body))
                } else {
                    eventBus.post(CreatePaymentMethodFailed(req, response, null))
                }
            }
            11 -> {
                val req = request as TagRequest2
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as List<*>?
                    eventBus.post(ListEventC(req, 9).apply {
                        items = body
                    })
                } else {
                    eventBus.post(UpdateFailedEvent(req, response, null))
                }
            }
            12 -> {
                val req = request as InsurerFormHolder
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // Kinds 10, 12, 14 and 15 all decode a PaymentMethod but post it under
                    // different event types. A subscriber therefore tells the operations apart by
                    // event class and by the request object each carries.
                    val body = response.body() as PaymentMethod?
                    eventBus.post(PaymentMethodLoaded(req, body))
                } else {
                    eventBus.post(AppealFailure(req, response, null))
                }
            }
            13 -> {
                val req = request as PreCheckoutQuotesEvent
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as List<*>?
                    eventBus.post(CoverageListLoaded(req, 9).apply {
                        items = body
                    })
                } else {
                    eventBus.post(CoverageListFailed(req, response, null))
                }
            }
            14 -> {
                val req = request as InsurerFormAnswersHolder
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as PaymentMethod?
                    eventBus.post(PaymentMethodSelected(req, body))
                } else {
                    eventBus.post(SelectPaymentMethodFailed(req, response, null))
                }
            }
            15 -> {
                val req = request as InsurerFormHolder2
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as PaymentMethod?
                    eventBus.post(PaymentMethodVerified(req, body))
                } else {
                    eventBus.post(VerifyPaymentMethodFailed(req, response, null))
                }
            }
            16 -> {
                val req = request as DescriptionValue
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as InsurerAddress?
                    eventBus.post(InsurerAddressLoaded(req, 9).apply {
                        address = body
                    })
                } else {
                    eventBus.post(InsurerAddressFailed(req, response, null))
                }
            }
            17 -> {
                val req = request as TokenRequest
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as List<*>?
                    eventBus.post(VehicleModelListLoaded(req, 9).apply {
                        items = body
                    })
                } else {
                    eventBus.post(VehicleModelListFailed(req, response, null))
                }
            }
            18 -> {
                val req = request as VehicleModelDetailRequest
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as VehicleModelDetail?
                    eventBus.post(VehicleModelDetailEvent(req, 9).apply {
                        detail = body
                    })
                } else {
                    eventBus.post(VehicleModelDetailFailed(req, response, null))
                }
            }
            19 -> {
                val req = request as BpoQuoteEvent
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    eventBus.post(InsuranceSaved(req, 9))
                } else {
                    eventBus.post(InsuranceSaveFailed(req, response, null))
                }
            }
            20 -> {
                val req = request as TextEventB
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    eventBus.post(ProposalAccepted(req, 9))
                } else {
                    eventBus.post(ProposalAcceptFailed(req, response, null))
                }
            }
            21 -> {
                // Kind 21 reads the status before any cast, so on a non-200 reply neither owner
                // nor request is cast and nothing is posted.
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val eventBus = (owner as AddressEventHandler).eventBus
                    val req = request as EmptyEvent2
                    val body = response.body() as Map<*, *>?
                    eventBus.postSticky(InsuranceConfigLoaded(req, 9).apply {
                        values = body
                    })
                }
            }
            22 -> {
                val req = request as EmptyMarkerTwo
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as List<*>?
                    eventBus.post(PolicyListLoaded(req, 9).apply {
                        items = body
                    })
                } else {
                    eventBus.post(PolicyListFailed(req, response, null))
                }
            }
            23 -> {
                val req = request as VehicleDebitRequestEvent
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // The raw OkHttp ResponseBody is passed on unread, so the DocumentDownloaded
                    // subscriber gets the unconsumed stream. A ResponseBody can be read only once
                    // and holds its connection until it is closed.
                    val body = response.body() as ResponseBody?
                    eventBus.post(DocumentDownloaded(req, body))
                } else {
                    eventBus.post(DocumentDownloadFailed(req, response, null))
                }
            }
            24 -> {
                val req = request as VehicleDebitHolder
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // The body is decoded as UploadImage and handed to ImageUploaded. Kind 25 then
                    // has its own request type, VehicleDebitHolder2, and its success carries no
                    // body.
                    val body = response.body() as UploadImage?
                    eventBus.post(ImageUploaded(req, body))
                } else {
                    eventBus.post(ImageUploadFailed(req, response, null))
                }
            }
            25 -> {
                val req = request as VehicleDebitHolder2
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    eventBus.post(UploadFinished(req, 9))
                } else {
                    eventBus.post(UploadFinishFailed(req, response, null))
                }
            }
            26 -> {
                val req = request as CodeText
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    eventBus.post(ContactSent(req, 9))
                } else {
                    eventBus.post(ContactFailed(req, response, null))
                }
            }
            27 -> {
                val req = request as TextPair
                val eventBus = (owner as AddressEventHandler).eventBus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // Kind 27 posts InsuranceChatEvent with the decoded body on success. Its
                    // failures, here and in onFailure, are posted as PaymentFailure.
                    val body = response.body() as InsuranceChatRequested?
                    eventBus.post(InsuranceChatEvent(req, 9).apply {
                        chat = body
                    })
                } else {
                    eventBus.post(PaymentFailure(req, response, null))
                }
            }
            28 -> {
                val req = request as FetchMaintenanceItemsEvent
                // Kind 28 posts to ParkingEventHandler's bus, and its request must be a
                // FetchMaintenanceItemsEvent. The decoded list goes to
                // MaintenanceItemsResultEvent's constructor unchecked beyond being a List.
                val eventBus = (owner as ParkingEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    val body = response.body() as List<*>?
                    eventBus.post(MaintenanceItemsResultEvent(req, body))
                } else {
                    eventBus.post(MaintenanceListFailed(req, response, null))
                }
            }
            else -> {
                // Every kind not matched above lands here, including negative values and anything
                // above 28. For example, kind 29 and kind 100 both treat request as a CodeHolder
                // and decode a MaintenanceTimeline.
                val req = request as CodeHolder
                val eventBus = (owner as ParkingEventHandler).bus
                if (ResponseCodes.codeOf(call, response) == 200) {
                    // As elsewhere, a null body passes through the nullable cast.
                    // MaintenanceTimelineEvent then receives null rather than the branch failing.
                    val body = response.body() as MaintenanceTimeline?
                    eventBus.post(MaintenanceTimelineEvent(req, body))
                } else {
                    eventBus.post(MaintenanceTimelineFailed(req, response, null))
                }
            }
        }
    }

}
