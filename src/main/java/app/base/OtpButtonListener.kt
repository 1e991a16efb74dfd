package app.base

import android.view.View
import br.com.dormerix.zonaazul.activity.OTPRequestCodeActivity

/** The code request screen's buttons: kind 0 help, 1 resend the SMS, 2 ask for a call instead. */
class OtpButtonListener(private val activity: OTPRequestCodeActivity, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.openHelpCenter("OTP", null)
            1 -> activity.sendOtpRequest()
            else -> activity.sendOtpRequest(true)
        }
    }
}
