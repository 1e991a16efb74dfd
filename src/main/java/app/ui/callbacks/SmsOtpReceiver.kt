/*
 * Receives SMS Retriever broadcasts from Google Play services. On a success status it takes the
 * first run of four to six digits from the message. On a timeout status it only logs. Other
 * actions, a missing status and any other status code are ignored.
 */
package app.ui.callbacks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.common.api.Status
import kotlin.text.Regex

class SmsOtpReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && "com.google.android.gms.auth.api.phone.SMS_RETRIEVED" == intent.action) {
            val extras = intent.extras
            val status = extras?.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as? Status

            val statusCode = status?.statusCode
            // Status code 0 is the Play services success code, and 15 is its timeout code.
            if (statusCode != null && statusCode == 0) {
                val message = extras?.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE") as? String

                // Extract 4 to 6 digits
                val matchResult = Regex("\\d{4,6}").find(message ?: "")
                // find returns the first match, taking up to six digits, so "code 12345678" yields
                // "123456". A message with fewer than four digits in a row, or a null message
                // searched as an empty string, gives null.
                val otp = matchResult?.value

                if (otp != null) {
                    // Only the fact that a code arrived is logged, not its digits.
                    Log.d("SMS>>", "OTP Received")
                }
            } else if (statusCode != null && statusCode == 15) {
                Log.d("SMS", "SMS Retriever timed out.")
            }
        }
    }
}
