/*
 * Runs the send or resend password request for the number in the balanceState form and reports the
 * result on bookingEvent. Each branch marks the state loading, calls the PasswordApi held by
 * viewModel.writer, turns the response or a thrown exception into a ResultWrapper, then returns
 * the state to idle. Only after that is one event emitted. The send branch also copies the
 * returned title and body into state, while the resend branch sorts failures by status code.
 */
package app.phone

import api.PasswordApi
import common.ResponseParser
import br.com.dormerix.zonaazul.model.Message
import errors.ApiErrorBody
import kotlinx.coroutines.CoroutineScope
import result.ApiResult
import result.ResultFailure
import result.ResultSuccess
import result.ResultWrapper
import uistate.IdleState
import db.LoadingState

/** Sends (kind 0) or resends (any other kind) the password for the phone number in the form. */
class SubmitPhoneLambda(
    val viewModel: ContactSender,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 0 sends, and every other value, negative ones included, takes the resend branch.
        when (kind) {
            0 -> {
                val mutableSharedFlow = viewModel.bookingEvent
                val mutableStateFlow = viewModel.balanceState
                // Retries compareAndSet until the copy lands on the latest value, so concurrent
                // changes to other fields are not lost.
                do {
                    val value = mutableStateFlow.value
                } while (!mutableStateFlow.compareAndSet(value, value.copy(status = LoadingState)))
                val num = mutableStateFlow.value.form.phoneNumber
                val masked = mutableStateFlow.value.form.maskedPhoneNumber
                val resultWrapperFailure: ResultWrapper?
                val writer = viewModel.writer
                // Without a writer the result stays null, which matches neither branch below, so
                // no event is emitted and only the status toggles.
                if (writer != null) {
                    val api = writer.target as PasswordApi?
                    if (api != null) {
                        resultWrapperFailure = try {
                            // Any exception thrown by the call or the parser becomes a
                            // ResultFailure instead of escaping invoke.
                            ResponseParser.parse(api.sendPassword(num, masked).execute(), ApiErrorBody::class.java)
                        } catch (th: Throwable) {
                            ResultFailure(ApiResult(ApiErrorBody::class.java, null, th))
                        }
                    } else {
                        // A null api yields a failure with no error, which later emits Error(null,
                        // null, null).
                        resultWrapperFailure = ResultFailure(null)
                    }
                } else {
                    resultWrapperFailure = null
                }
                // The status moves to IdleState on every path, success included, before any
                // event is sent.
                do {
                    val value = mutableStateFlow.value
                } while (!mutableStateFlow.compareAndSet(value, value.copy(status = IdleState)))
                // Success produces an event only when the body is a Message with both title and
                // body set, and otherwise nothing is emitted.
                if (resultWrapperFailure is ResultSuccess) {
                    val converter = resultWrapperFailure.data as Message?
                    if (converter != null && (converter.title != null && converter.body != null)) {
                        val title = converter.title
                        val body = converter.body
                        // State gets the title and body before PasswordSent is emitted, so
                        // collectors reacting to the event already see them in balanceState.
                        do {
                            val value = mutableStateFlow.value
                        } while (!mutableStateFlow.compareAndSet(value, value.copy(title = title, body = body)))
                        mutableSharedFlow.emit(PasswordSent(title, body))
                    }
                } else if (resultWrapperFailure is ResultFailure) {
                    val failure = resultWrapperFailure.error
                    val response = failure?.response
                    // Code is the raw status when a response exists, else null.
                    val code = if (response != null) response.raw().code else null
                    // Only status 403 adds the fixed message "VPN Error", and every other code,
                    // null included, emits an Error without a message.
                    if (code != 403) {
                        mutableSharedFlow.emit(Error(failure, null, code))
                    } else {
                        mutableSharedFlow.emit(Error(failure, "VPN Error", code))
                    }
                }
            }
            else -> {
                // Resend repeats the loading, call and idle steps of kind 0 but maps outcomes
                // differently.
                val mutableSharedFlow2 = viewModel.bookingEvent
                val mutableStateFlow2 = viewModel.balanceState
                do {
                    val value = mutableStateFlow2.value
                } while (!mutableStateFlow2.compareAndSet(value, value.copy(status = LoadingState)))
                val phoneNumber = mutableStateFlow2.value.form.phoneNumber
                val masked = mutableStateFlow2.value.form.maskedPhoneNumber
                val resultWrapperFailure: ResultWrapper?
                val writer = viewModel.writer
                if (writer != null) {
                    val api2 = writer.target as PasswordApi?
                    if (api2 != null) {
                        resultWrapperFailure = try {
                            ResponseParser.parse(api2.resendPassword(phoneNumber, masked).execute(), ApiErrorBody::class.java)
                        } catch (th: Throwable) {
                            ResultFailure(ApiResult(ApiErrorBody::class.java, null, th))
                        }
                    } else {
                        resultWrapperFailure = ResultFailure(null)
                    }
                } else {
                    resultWrapperFailure = null
                }
                do {
                    val value = mutableStateFlow2.value
                } while (!mutableStateFlow2.compareAndSet(value, value.copy(status = IdleState)))
                if (resultWrapperFailure is ResultSuccess) {
                    // Any success, whatever its body, emits SubmitSucceeded and leaves title and
                    // body in state untouched.
                    mutableSharedFlow2.emit(SubmitSucceeded)
                } else if (resultWrapperFailure is ResultFailure) {
                    val failure3 = resultWrapperFailure.error
                    val response = failure3?.response
                    val code = if (response != null) response.raw().code else null
                    // Without a response there is no code or body to inspect, so a bare Error is
                    // sent.
                    if (response == null) {
                        mutableSharedFlow2.emit(Error(failure3, null, null))
                    } else {
                        // A null body leaves title and body as empty strings for the form
                        // messages.
                        val message = response.body as Message?
                        val title = message?.title ?: ""
                        val body = message?.body ?: ""
                        // Failure codes map to events: for example, 203 gives
                        // PhoneFormMessage(title, body, true), 206 gives the same with false, and
                        // 204 gives ResendLimitReached.
                        when (code) {
                            202, 206, 207 ->
                                mutableSharedFlow2.emit(PhoneFormMessage(title, body, false))
                            203 ->
                                mutableSharedFlow2.emit(PhoneFormMessage(title, body, true))
                            204 ->
                                mutableSharedFlow2.emit(ResendLimitReached)
                            else -> {
                                // Remaining codes follow the send branch rule, where only 403
                                // carries "VPN Error".
                                if (code != 403) {
                                    mutableSharedFlow2.emit(Error(failure3, null, code))
                                } else {
                                    mutableSharedFlow2.emit(Error(failure3, "VPN Error", code))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
