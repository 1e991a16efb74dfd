package otp

import br.com.dormerix.zonaazul.model.OTPAuth

/** Where the phone-code request screen goes next, as its view model's navigation flow emits it. */
sealed class OtpRequestNavigation {
    /** Back to the code request: the current screen closes. */
    object GoToOTPRequestCode : OtpRequestNavigation()

    /** The code was sent to [phoneNumber]: the code validation screen opens, with the code's [otpAuth]. */
    class GoToOTPValidationNew(val phoneNumber: String?, val otpAuth: OTPAuth?) : OtpRequestNavigation()

    /** Nothing to do: the screen stays. */
    object KeepCurrentScreen : OtpRequestNavigation()
}
