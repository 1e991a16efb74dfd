package app.otp

import api.OtpApi
import br.com.dormerix.zonaazul.model.OTPAuth
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The phone-code request of OTPRequestCodeNewActivity's view model over OtpApi. [kind] is the tag
 * the view model factory builds it with (15).
 */
class OtpRepository(val api: OtpApi, val kind: Int) {

    /** Asks for a one-time code for [phoneNumber]: the code's OTPAuth, or null when the server refused or was not reached. */
    suspend fun requestCode(phoneNumber: String?): OTPAuth? = withContext(Dispatchers.IO) {
        try {
            val response = api.requestCode(phoneNumber).execute()
            if (response.isSuccessful) response.body() else null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
