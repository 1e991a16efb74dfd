package app.util

import android.content.Context
import com.google.android.gms.auth.api.phone.SmsRetriever

/**
 * The device's SMS-code session: the OTP screens start it right before they ask the server to
 * text a code, so that Play services' SMS Retriever is listening (for five minutes) when the SMS
 * arrives and the code screen's receiver can read it. [reset] starts a fresh listening window for
 * a code sent again.
 */
class DeviceSessionManager private constructor(private val context: Context) {

    fun start() {
        SmsRetriever.getClient(context).startSmsRetriever()
    }

    fun reset() = start()

    companion object {
        @Volatile
        private var instance: DeviceSessionManager? = null

        @JvmStatic
        fun getInstance(context: Context): DeviceSessionManager =
            instance ?: synchronized(this) {
                instance ?: DeviceSessionManager(context.applicationContext).also { instance = it }
            }

        @JvmStatic
        fun from(context: Context): DeviceSessionManager = getInstance(context)
    }
}
