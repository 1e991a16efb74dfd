package app.phone

/**
 * What the phone-validation request screen shows: the phone form, whether a request is in flight,
 * and whether the continue button is enabled.
 */
data class OtpUiState(
    val form: OtpFormState = OtpFormState("", null, true),
    val isLoading: Boolean = false,
    val isContinueEnabled: Boolean = false
)
