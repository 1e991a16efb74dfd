/*
 * Turns the outcome of one Retrofit call into an event posted on a bus, with the integer kind
 * choosing how owner and argument are cast and which success or failure event is built. For kinds
 * 0 to 3 and 19 onward, owner holds the bus and argument is the request payload; for kinds 4 to 18
 * the roles are swapped, so argument holds the bus and owner the payload. Transport errors reach
 * onFailure, which posts the kind's failure event with a null response and the Throwable.
 * Completed exchanges reach onResponse, which checks the status and posts either a success event
 * or that same failure event with the response and a null Throwable. Any kind outside 0 to 28
 * falls to the price-check branch in both methods.
 */
package app.api.callback

import events.RegularizationFetchEvent
import events.RegularizationFetchFailure
import api.CcbPreviewFailure
import br.com.dormerix.zonaazul.model.CCBTerms
import br.com.dormerix.zonaazul.model.CRLVDetail
import br.com.dormerix.zonaazul.model.CheckPrice
import br.com.dormerix.zonaazul.model.HistoryReceipt
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.PagedResult
import br.com.dormerix.zonaazul.model.PaymentChallenge
import br.com.dormerix.zonaazul.model.PaymentFingerprint
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.Regularization
import br.com.dormerix.zonaazul.model.RequiredDocuments
import br.com.dormerix.zonaazul.model.UploadImage
import br.com.dormerix.zonaazul.model.User

import java.io.IOException

import okhttp3.ResponseBody

import api.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Converter
import app.util.ResponseCodes

/**
 * Shared callback for several API requests; [kind] selects which request it
 * belongs to and therefore which events are posted on the owner's bus.
 */
class ApiCallback4<T>(
    val kind : Int,
    val owner : Any,
    val argument : Any) : Callback<T> {

    // Same callback with the two objects passed in the opposite order; the flag only tells the overloads apart.
    constructor(kind : Int, argument : Any, flag : Boolean, owner : Any) : this(kind, owner, argument)

    /**
     * Retrofit calls this when no HTTP response was obtained, for example on a network error or a
     * cancelled call. Each branch builds the failure event of the matching onResponse branch,
     * passing null for the response and t as the cause. Whether a kind posts sticky or plain is
     * the same here as in its onResponse failure branch. Each as cast is checked at runtime, so a
     * kind whose owner or argument lacks the cast type throws ClassCastException inside the
     * callback.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        when (kind) {
            0 -> {
                // The bare cast only narrows owner to PaymentEventHandler for the next line. If
                // owner is some other type, it throws before anything is posted.
                owner as PaymentEventHandler
                owner.eventBus.post(ReportFailure(argument as PaymentMethodHolder, null, t))
            }
            1 -> {
                owner as PaymentEventHandler
                owner.eventBus.postSticky(WalletPaymentMethodFailed(argument as AmountRecord, null, t))
            }
            2 -> {
                owner as PaymentEventHandler
                owner.eventBus.postSticky(PaymentMethodConfirmFailed(argument as PaymentMethodViewModel, null, t))
            }
            3 -> {
                owner as PaymentEventHandler
                owner.eventBus.postSticky(ParseFailedEvent(argument as DraftHolder, null, t))
            }
            4 -> {
                // From kind 4 to kind 18, the bus is reached through argument and the payload
                // comes from owner, the reverse of kinds 0 to 3.
                argument as ApiEventHandler2
                argument.bus.postSticky(PixFailureEvent(owner as PaymentTransaction, null, t))
            }
            5 -> {
                argument as ApiEventHandler2
                argument.bus.postSticky(CallFailureK(owner as CardTokenData, null, t))
            }
            6 -> {
                argument as ApiEventHandler2
                argument.bus.post(ChargebackListFailedEvent(owner as NoOpMarker, null, t))
            }
            7 -> {
                argument as ApiEventHandler2
                argument.bus.post(BookingRequestFailed(owner as ReferenceWithAmount, null, t))
            }
            8 -> {
                argument as ApiEventHandler2
                argument.bus.post(ExportRequestFailed(owner as ChargebackRequest, null, t))
            }
            9 -> {
                argument as ApiEventHandler2
                argument.bus.post(LoginFailedEvent(owner as UserIdHolder2, null, t))
            }
            10 -> {
                argument as ApiEventHandler2
                argument.bus.post(SessionFailureEvent(owner as LongValueWrapper, null, t))
            }
            11 -> {
                argument as ApiEventHandler2
                argument.bus.post(ServerFailureEvent(owner as LongValueHolder, null, t))
            }
            12 -> {
                argument as ApiEventHandler2
                argument.bus.post(PaymentFingerprintFailed(owner as TimedText, null, t))
            }
            13 -> {
                argument as ApiEventHandler2
                argument.bus.post(FingerprintSubmitFailedEvent(owner as PaymentFingerprintEvent2, null, t))
            }
            14 -> {
                argument as ApiEventHandler2
                argument.bus.post(RetryFailedEvent(owner as TimedCode, null, t))
            }
            15 -> {
                // Kinds 15 to 18 take the bus from a PaymentRequestHandler, and every failure
                // among them is posted sticky.
                argument as PaymentRequestHandler
                argument.bus.postSticky(RegularizationSearchFailed(owner as MessageText, null, t))
            }
            16 -> {
                argument as PaymentRequestHandler
                argument.bus.postSticky(DebitRequestFailed(owner as RegularizationRequest, null, t))
            }
            17 -> {
                argument as PaymentRequestHandler
                argument.bus.postSticky(RegularizationFetchFailure(owner as TimestampValue, null, t))
            }
            18 -> {
                argument as PaymentRequestHandler
                argument.bus.postSticky(PaymentFailedEvent(owner as AmountHolder, null, t))
            }
            19 -> {
                // Kind 19 goes back to owner holding the bus, and so does every kind after it.
                owner as ApiEventForwarder
                owner.bus.post(ExportFailure(argument as RedeemCodeHolder, null, t))
            }
            20 -> {
                owner as ServiceEventSubscriberB
                owner.eventBus.post(SocialLoginFailedEvent(argument as SocialLoginForm, null, t))
            }
            21 -> {
                owner as ApiEventHandler3
                owner.bus.post(ApiFailureEventI(argument as IdNameEvent, null, t))
            }
            22 -> {
                owner as ApiEventHandler3
                owner.bus.post(CallFailureM(argument as VehicleDebitHolder3, null, t))
            }
            23 -> {
                owner as ApiEventHandler3
                owner.bus.post(UploadFailureEvent(argument as VehicleDebitHolder22, null, t))
            }
            24 -> {
                owner as ApiEventHandler3
                owner.bus.post(VehicleDebitCheckFailed(argument as VehicleDebitRequest2, null, t))
            }
            25 -> {
                owner as ApiEventHandler3
                owner.bus.post(StatementRequestFailed(argument as ProductEvent, null, t))
            }
            26 -> {
                owner as ApiEventHandler3
                owner.bus.post(ConflictingFailure(argument as Marker, null, t))
            }
            27 -> {
                owner as ApiEventHandler3
                owner.bus.post(CcbPreviewFailure(argument as CcbPreviewRequest, null, t))
            }
            28 -> {
                owner as ApiEventHandler3
                owner.bus.post(CancelFailedEvent(argument as TicketsRequestHolder, null, t))
            }
            else -> {
                // This branch is also reached by negative kinds and by any kind above 28, not only
                // by the price check.
                owner as ApiEventHandler3
                owner.bus.post(CheckPriceFailedEvent(argument as EmptyEventB2, null, t))
            }
        }
    }

    /**
     * Retrofit calls this for every completed exchange, including 4xx and 5xx, so each branch
     * decides success itself from a status code. Success events carry the payload plus the body
     * cast to the kind's result type; the cast lets a null body through as null. Failure events
     * carry the whole response, so receivers can read its code and error body.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        when (kind) {
            0 -> {
                argument as PaymentMethodHolder
                owner as PaymentEventHandler
                val bus = owner.eventBus

                // Kinds 0 to 3 and 19 onward test the raw HTTP code. Kinds 4 to 18 go through
                // ResponseCodes.codeOf with the call.
                if (response.raw().code != 200) {
                    bus.post(ReportFailure(argument, response, null))
                } else {
                    // On success the response body is never read; the event reuses the payment
                    // method already held by the request payload.
                    val type = argument.paymentMethod
                    bus.post(PaymentMethodEvent(argument, type))
                }
            }
            1 -> {
                argument as AmountRecord
                owner as PaymentEventHandler
                val bus = owner.eventBus

                if (response.raw().code != 200) {
                    bus.postSticky(WalletPaymentMethodFailed(argument, response, null))
                } else {
                    // as PaymentMethod? lets a null body through as null but throws if the body
                    // has another type.
                    val type = response.body() as PaymentMethod?
                    bus.postSticky(WalletPaymentMethodCreatedEvent(argument, type))
                }
            }
            2 -> {
                argument as PaymentMethodViewModel
                owner as PaymentEventHandler
                val bus = owner.eventBus

                if (response.raw().code != 200) {
                    bus.postSticky(PaymentMethodConfirmFailed(argument, response, null))
                } else {
                    val data = response.body() as PaymentMethod?
                    bus.postSticky(PaymentMethodChanged(argument, data))
                }
            }
            3 -> {
                argument as DraftHolder
                owner as PaymentEventHandler
                val bus = owner.eventBus

                if (response.raw().code != 200) {
                    bus.postSticky(ParseFailedEvent(argument, response, null))
                } else {
                    val data = response.body() as PaymentMethod?
                    bus.postSticky(DraftPaidEvent(argument, data))
                }
            }
            4 -> {
                owner as PaymentTransaction
                argument as ApiEventHandler2
                val bus = argument.bus

                // Here success means ResponseCodes.codeOf returned 200, not the raw status that
                // kinds 0 to 3 compare.
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.postSticky(OrderUpdateEvent(owner, response.body() as Order?))
                } else {
                    bus.postSticky(PixFailureEvent(owner, response, null))
                }
            }
            5 -> {
                owner as CardTokenData
                argument as ApiEventHandler2
                val bus = argument.bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    // The success event ignores the body and carries the fixed value 9.
                    bus.postSticky(CountEventF(owner, 9))
                } else {
                    bus.postSticky(CallFailureK(owner, response, null))
                }
            }
            6 -> {
                owner as NoOpMarker
                argument as ApiEventHandler2
                val bus = argument.bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    // The star projection checks only that the body is a PagedResult; its element
                    // type is not checked here.
                    bus.post(PagedResultEvent(owner, response.body() as PagedResult<*>?))
                } else {
                    bus.post(ChargebackListFailedEvent(owner, response, null))
                }
            }
            7 -> {
                owner as ReferenceWithAmount
                argument as ApiEventHandler2
                val bus = argument.bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(HistoryReceiptEvent(owner, response.body() as HistoryReceipt?))
                } else {
                    bus.post(BookingRequestFailed(owner, response, null))
                }
            }
            8 -> {
                owner as ChargebackRequest
                argument as ApiEventHandler2
                val bus = argument.bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(OrderEvent(owner, response.body() as Order?))
                } else {
                    bus.post(ExportRequestFailed(owner, response, null))
                }
            }
            9 -> {
                owner as UserIdHolder2
                argument as ApiEventHandler2
                val bus = argument.bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(OrderStatusEvent(owner, response.body() as Order?))
                } else {
                    bus.post(LoginFailedEvent(owner, response, null))
                }
            }
            10 -> {
                owner as LongValueWrapper
                argument as ApiEventHandler2
                val bus = argument.bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(ResetEvent(owner, 9))
                } else {
                    bus.post(SessionFailureEvent(owner, response, null))
                }
            }
            11 -> {
                owner as LongValueHolder
                argument as ApiEventHandler2
                val bus = argument.bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(EmptyEventB(owner, 9))
                } else {
                    bus.post(ServerFailureEvent(owner, response, null))
                }
            }
            12 -> {
                owner as TimedText
                argument as ApiEventHandler2
                val bus = argument.bus
                val code = ResponseCodes.codeOf(call, response)

                // Both 200 and 204 from codeOf count as success; any other code posts the failure
                // event.
                if (code != 200 && code != 204) {
                    bus.post(PaymentFingerprintFailed(owner, response, null))
                } else {
                    val body = response.body() as PaymentFingerprint?
                    val isTwoFactorRequired = response.raw().code == 204

                    // The flag comes from the raw HTTP status, not from codeOf. For example, a raw
                    // 204 gives a null body, since Retrofit returns no body for 204, and a flag of
                    // true. A raw 200 gives the parsed PaymentFingerprint and a flag of false.
                    bus.post(PaymentFingerprintEvent(owner, body, isTwoFactorRequired))
                }
            }
            13 -> {
                owner as PaymentFingerprintEvent2
                argument as ApiEventHandler2
                val bus = argument.bus
                val code = ResponseCodes.codeOf(call, response)

                // Every code other than 200, 406 included, posts FingerprintSubmitFailedEvent with the
                // response.
                when(code) {
                    200 -> {
                        val body = response.body() as Order?
                        bus.post(FingerprintSubmittedEvent(owner, body))
                    }
                    406 -> {
                        bus.post(FingerprintSubmitFailedEvent(owner, response, null))
                    }
                    else -> {
                        bus.post(FingerprintSubmitFailedEvent(owner, response, null))
                    }
                }
            }
            14 -> {
                owner as TimedCode
                argument as ApiEventHandler2
                val bus = argument.bus
                val code = ResponseCodes.codeOf(call, response)

                // The same 200-or-204 rule as kind 12 applies here.
                if (code == 200 || code == 204) {
                    val challenge = response.body() as PaymentChallenge?
                    val isDeviceOnly = response.raw().code == 204

                    // isDeviceOnly is true only when the raw status is 204, in which case
                    // challenge is null because Retrofit returns no body for 204.
                    bus.post(PaymentChallengeEvent(owner, challenge, isDeviceOnly))
                } else {
                    bus.post(RetryFailedEvent(owner, response, null))
                }
            }
            15 -> {
                owner as MessageText
                argument as PaymentRequestHandler
                val bus = argument.bus
                val code = ResponseCodes.codeOf(call, response)

                // A 402 is treated as a result carrying data, not as a failure, so it posts the
                // same success event as 200.
                when(code) {
                    200 -> {
                        val body = response.body() as Regularization?
                        bus.post(RegularizationEvent(owner, body))
                    }
                    402 -> {
                        // Retrofit's response.body() is null for non-2xx codes, so the
                        // Regularization must be parsed from errorBody with a converter taken from
                        // a Retrofit instance built by ApiClient.
                        val retrofit = ApiClient.createRetrofit()
                        val converter = retrofit.responseBodyConverter(
                            Regularization::class.java,
                            null,
                            null)
                        try {
                            val errorBody = response.errorBody()
                            // If there is no error body, the event is still posted, with a null
                            // Regularization. Only an IOException from the conversion falls
                            // through to the sticky failure event below.
                            val body : Regularization? = errorBody?.let {
                                (converter as Converter<ResponseBody, *>).convert(it) as Regularization?
                            }
                            // The 200 and 402 results are posted plainly, while every failure path
                            // of this kind is posted sticky.
                            bus.post(RegularizationEvent(owner, body))
                        } catch (e: IOException) {
                            e.printStackTrace()
                            bus.postSticky(RegularizationSearchFailed(owner, response, null))
                        }
                    }
                    else -> {
                        bus.postSticky(RegularizationSearchFailed(owner, response, null))
                    }
                }
            }
            16 -> {
                owner as RegularizationRequest
                argument as PaymentRequestHandler
                val bus = argument.bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    // Success is posted plainly and failure sticky, the same split that kinds 17
                    // and 18 use.
                    bus.post(OrderRefundEvent(owner, response.body() as Order?))
                } else {
                    bus.postSticky(DebitRequestFailed(owner, response, null))
                }
            }
            17 -> {
                owner as TimestampValue
                argument as PaymentRequestHandler
                val bus = argument.bus

                // The regularization order fetched again (PixPaymentActivity binds it).
                if (ResponseCodes.codeOf(call, response) == 200) {
                    bus.post(RegularizationFetchEvent(owner, response.body() as Order?))
                } else {
                    bus.postSticky(RegularizationFetchFailure(owner, response, null))
                }
            }
            18 -> {
                owner as AmountHolder
                argument as PaymentRequestHandler
                val bus = argument.bus

                if (ResponseCodes.codeOf(call, response) == 200) {
                    // Success ignores the body and carries the fixed value 9.
                    bus.post(RegularizationCancelEvent(owner, 9))
                } else {
                    bus.postSticky(PaymentFailedEvent(owner, response, null))
                }
            }
            19 -> {
                argument as RedeemCodeHolder
                owner as ApiEventForwarder
                val bus = owner.bus

                if (response.raw().code != 200) {
                    bus.post(ExportFailure(argument, response, null))
                } else {
                    // The ResponseBody is handed on unread. Its stream stays open until the
                    // receiver of RedeemCodeSentEvent consumes or closes it.
                    val data = response.body() as ResponseBody?
                    bus.post(RedeemCodeSentEvent(argument, data))
                }
            }
            20 -> {
                argument as SocialLoginForm
                owner as ServiceEventSubscriberB
                val bus = owner.eventBus

                // 411 and 426 each get a failure event of their own; every other non-200 code gets
                // SocialLoginFailedEvent.
                when(response.raw().code) {
                    200 -> {
                        val user = response.body() as User?
                        bus.post(UserProfileEvent(argument, user))
                    }
                    411 -> {
                        bus.post(ReceiptFailureEvent(argument, response, null))
                    }
                    426 -> {
                        bus.post(SocialLoginOtpRequiredEvent(argument, response, null))
                    }
                    else -> {
                        bus.post(SocialLoginFailedEvent(argument, response, null))
                    }
                }
            }
            21 -> {
                argument as IdNameEvent
                owner as ApiEventHandler3
                val bus = owner.bus

                if (response.raw().code != 200) {
                    bus.post(ApiFailureEventI(argument, response, null))
                } else {
                    // Success ignores the body and carries the fixed value 9.
                    bus.post(VehicleListEvent(argument, 9))
                }
            }
            22 -> {
                argument as VehicleDebitHolder3
                owner as ApiEventHandler3
                val bus = owner.bus

                if (response.raw().code != 200) {
                    bus.post(CallFailureM(argument, response, null))
                } else {
                    val data = response.body() as CRLVDetail?
                    bus.post(CrlvDetailEvent(argument, data))
                }
            }
            23 -> {
                argument as VehicleDebitHolder22
                owner as ApiEventHandler3
                val bus = owner.bus

                if (response.raw().code != 200) {
                    bus.post(UploadFailureEvent(argument, response, null))
                } else {
                    // The raw ResponseBody is passed on unread, so the event's receiver is left to
                    // consume or close it.
                    val data = response.body() as ResponseBody?
                    bus.post(ResponseBodyEvent3(argument, data))
                }
            }
            24 -> {
                argument as VehicleDebitRequest2
                owner as ApiEventHandler3
                val bus = owner.bus

                if (response.raw().code != 200) {
                    bus.post(VehicleDebitCheckFailed(argument, response, null))
                } else {
                    val data = response.body() as UploadImage?
                    bus.post(UploadImageEvent(argument, data))
                }
            }
            25 -> {
                argument as ProductEvent
                owner as ApiEventHandler3
                val bus = owner.bus

                if (response.raw().code != 200) {
                    bus.post(StatementRequestFailed(argument, response, null))
                } else {
                    // Success ignores the body and carries the fixed value 9.
                    bus.post(PlainEvent(argument, 9))
                }
            }
            26 -> {
                argument as Marker
                owner as ApiEventHandler3
                val bus = owner.bus

                if (response.raw().code != 200) {
                    bus.post(ConflictingFailure(argument, response, null))
                } else {
                    val data = response.body() as CCBTerms?
                    bus.post(CcbTermsEvent(argument, data))
                }
            }
            27 -> {
                argument as CcbPreviewRequest
                owner as ApiEventHandler3
                val bus = owner.bus

                if (response.raw().code != 200) {
                    bus.post(CcbPreviewFailure(argument, response, null))
                } else {
                    // As in kinds 19 and 23, the unread ResponseBody goes into the event, and its
                    // receiver must close it.
                    val data = response.body() as ResponseBody?
                    bus.post(ResponseBodyEvent2(argument, data))
                }
            }
            28 -> {
                argument as TicketsRequestHolder
                owner as ApiEventHandler3
                val bus = owner.bus
                val raw = response.raw()
                val code = raw.code

                // Unlike kinds 12 and 14, this kind compares the raw HTTP status directly,
                // accepting 200 and 204.
                if(code != 200 && code != 204) {
                    bus.post(CancelFailedEvent(argument, response, null))
                } else {
                    val requiredDocuments = response.body() as RequiredDocuments?
                    val isTwoFactorRequired =  raw.code == 204
                    // For example, a raw 204 posts (argument, null, true), because Retrofit gives
                    // no body for 204. A raw 200 posts the parsed RequiredDocuments with false.
                    bus.post(RequiredDocumentsEvent(argument, requiredDocuments, isTwoFactorRequired))
                }
            }
            else -> {
                argument as EmptyEventB2
                owner as ApiEventHandler3
                val bus = owner.bus

                // The check passes only for a raw 200; every other status, including 204, posts
                // CheckPriceFailedEvent with the response.
                if (response.raw().code != 200) {
                    bus.post(CheckPriceFailedEvent(argument, response, null))
                } else {
                    val data = response.body() as CheckPrice?
                    bus.post(PriceCheckEvent(argument, data))
                }
            }
        }
    }
}
