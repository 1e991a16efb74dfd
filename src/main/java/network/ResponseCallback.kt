package network

import app.api.callback.LoginCommand
import app.api.callback.LoginDeviceValidationEvent
import app.api.callback.LoginFailedEvent
import app.api.callback.OrderEventHandler
import app.api.callback.PublicParkingLoginLoaded
import app.api.callback.ReceiptRequestFailed
import app.api.callback.SyncFailure
import app.api.callback.TokenValue
import app.api.callback.UserEvent
import br.com.dormerix.zonaazul.model.PublicParkingLogin
import br.com.dormerix.zonaazul.model.User
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The answer to OrderEventHandler's sign-in calls, by [kind]: 29 the login of a [request]
 * LoginCommand (200: UserEvent with the user, which SessionManager2 stores and hands on as
 * UserEvent2; 411 SyncFailure and 426 LoginDeviceValidationEvent, the device to validate by e-mail or
 * by a code; otherwise LoginFailedEvent), 28 the token login of a TokenValue (200:
 * PublicParkingLoginLoaded; otherwise ReceiptRequestFailed). A failure is posted [silent] or not.
 */
class ResponseCallback<T>(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
    @JvmField val silent: Boolean,
    @JvmField val request: Any,
) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val bus = (owner as OrderEventHandler).eventBus
        when (kind) {
            29 -> {
                // 411 and 426 ask to validate this device first (as the social login's answer does): by
                // e-mail (SyncFailure) or by a code (LoginDeviceValidationEvent), the sheet in the error's meta.
                when (response.code()) {
                    200 -> bus.post(UserEvent(request as LoginCommand, response.body() as User?))
                    411 -> bus.post(SyncFailure(request, response, null))
                    426 -> bus.post(LoginDeviceValidationEvent(request, response, null))
                    else -> bus.post(LoginFailedEvent(request, response, null).also { it.silent = silent })
                }
            }
            28 -> {
                if (response.code() == 200) bus.post(PublicParkingLoginLoaded(request as TokenValue, response.body() as PublicParkingLogin?))
                else bus.post(ReceiptRequestFailed(request, response, null).also { it.silent = silent })
            }
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        val bus = (owner as OrderEventHandler).eventBus
        when (kind) {
            29 -> bus.post(LoginFailedEvent(request, null, t).also { it.silent = silent })
            28 -> bus.post(ReceiptRequestFailed(request, null, t).also { it.silent = silent })
        }
    }
}
