package otp

/** Where the phone-code request screen goes next, as its view model's navigation flow emits it. */
sealed class OtpRequestNavigation {
    /** Back to the code request: the current screen closes. */
    object GoToOTPRequestCode : OtpRequestNavigation()

    /** The code was sent: the code validation screen opens. */
    object GoToOTPValidationNew : OtpRequestNavigation()

    /** Nothing to do: the screen stays. */
    object KeepCurrentScreen : OtpRequestNavigation()
}
