package phone

import app.phone.PhoneEvent
import br.com.dormerix.zonaazul.model.OTPAuth

/** The one-time code was sent; otpAuth (its timing) goes on to the code validation screen. */
data class CodeRequested(val otpAuth: OTPAuth?) : PhoneEvent()
