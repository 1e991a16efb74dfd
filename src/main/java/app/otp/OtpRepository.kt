package app.otp

import api.OtpApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The phone-code request of OTPRequestCodeNewActivity's view model over OtpApi. [kind] is the tag
 * the view model factory builds it with (15).
 */
class OtpRepository(val api: OtpApi, val kind: Int) {

    /** Asks for a one-time code for [phoneNumber]; true when the server accepted the request. */
    suspend fun requestCode(phoneNumber: String?): Boolean = withContext(Dispatchers.IO) {
        try {
            api.request(phoneNumber).execute().isSuccessful
        } catch (e: Exception) {
            false
        }
    }
}
